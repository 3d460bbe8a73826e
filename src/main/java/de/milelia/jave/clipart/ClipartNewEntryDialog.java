/*
 * Lets the user file a newly drawn clipart into the clipart library. The constructor decodes the
 * given code into a Clipart and lists the library's existing groups as tree entries to choose a
 * category from. It also shows a read-only preview and the clipart's size. The New Category button
 * only adds an entry to the tree, and nothing is written until OK. OK checks that a category entry
 * and a non-blank name are chosen, adds the clipart to the matching ClipartGroup (creating one if
 * the manager has none by that name), saves that group and tells the Jave window the cliparts
 * changed. Cancel and the close box just dispose the dialog.
 */
package de.milelia.jave.clipart;

import de.milelia.gui.FilenameTextField;
import de.milelia.gui.GBorderedPanel;
import de.milelia.gui.GDialog;
import de.milelia.gui.GErrorDialog;
import de.milelia.gui.GTextArea;
import de.milelia.gui.GTree;
import de.milelia.gui.GTreeEntry;
import de.milelia.gui.GuiTools;
import de.milelia.jave.Jave;
import de.milelia.jave.JaveGlobalRessources;
import de.milelia.javeplayer.AsciiPacker;
import de.milelia.text.TextTools;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

/**
 * Dialog to add a newly created clipart
 *
 */
public class ClipartNewEntryDialog
        extends Dialog
        implements WindowListener, ItemListener, ActionListener {
    /** title of this dialog */
    protected static final String TITLE = "Clipart - New Clipart";

    /** asciiPainter */
    protected Jave asciiPainter;

    /** text area that displays a preview of the new clipart */
    protected TextArea taPreview;
    /** tree with all the categories */
    protected GTree tree;

    /** OK button */
    protected Button bOK;

    /** close button */
    protected Button bClose;

    /** new folder button */
    protected Button bNewFolder;

    /** text field with author of entry */
    protected TextField tfAuthor;

    /** text field with size of entry */
    protected TextField tfSize;

    /** text field with name of entry */
    protected TextField tfName;

    /** clipart manager which represents clipart library */
    protected ClipartManager clipartManager;

    /** the new clipart which should be added to the library */
    protected Clipart newClipart;

    /**
     * Creates a new modal clipart new entry display dialog
     *
     * @param asciiPainter the JAVE object
     * @param code the encoded clipart string
     */
    public ClipartNewEntryDialog(Jave asciiPainter, String code) {
        // Modal (third argument true), so the caller's show() blocks until OK, Cancel or the close
        // box disposes the dialog.
        super(asciiPainter, TITLE, true);
        this.asciiPainter = asciiPainter;
        addWindowListener(this);

        // Built once from the code and kept for OK, which sets name and author on this same object
        // before adding it to a group; its width and height also fill the Size field.
        newClipart = new Clipart(code);

        // A manager of this dialog's own, used for the tree's initial categories, for the
        // duplicate check on New Category and for the group lookup on OK.
        clipartManager = new ClipartManager();
        String[] groupNames = clipartManager.getGroupNames();
        // The root is built without a reference to this dialog, while each category entry gets
        // one; OK compares the selected entry's user object with this dialog, which is how a
        // category is told apart from the root.
        GTreeEntry root = new GTreeEntry("Clipart Library", -1);
        for (int i = 0; i < groupNames.length; i++) {
            GTreeEntry ge = new GTreeEntry(groupNames[i], this, 0);
            root.add(ge);
        }
        root.expandAll(false);

        tree = new GTree(root);
        tree.setSize(130, 220);
        tree.setLabelsEditable(false);
        tree.addItemListener(this);
        tree.addActionListener(this);
        bNewFolder = new Button("New Category");
        bNewFolder.addActionListener(this);
        GBorderedPanel pt = new GBorderedPanel("Choose Category:");
        pt.setLayout(new BorderLayout(5, 5));
        pt.add(tree, BorderLayout.CENTER);
        pt.add(bNewFolder, BorderLayout.SOUTH);

        taPreview =
            new GTextArea("", 16, 45, GTextArea.SCROLLBARS_BOTH);
        taPreview.setFont(JaveGlobalRessources.FONT_SMALL_FIXEDWIDTH);
        taPreview.setEditable(false);
        GBorderedPanel pb = new GBorderedPanel("Preview:", GBorderedPanel.NONE);
        pb.setLayout(new BorderLayout());
        pb.add(taPreview, BorderLayout.CENTER);

        GBorderedPanel pInfo = new GBorderedPanel("Additional Clipart Information:");
        pInfo.setLayout(new GridLayout(0, 2, 4, 4));
        pInfo.add(new Label("Clipart Name:", Label.RIGHT));
        tfName = new TextField("", 15);
        tfName.setEditable(true);
        pInfo.add(tfName);
        pInfo.add(new Label("Author:", Label.RIGHT));
        tfAuthor = new TextField("", 15);
        tfAuthor.setEditable(true);
        pInfo.add(tfAuthor);
        pInfo.add(new Label("Size:", Label.RIGHT));
        tfSize = new TextField("", 9);
        tfSize.setEditable(false);
        pInfo.add(tfSize);
        Panel pe = new Panel();
        pe.setLayout(new BorderLayout(4, 4));
        pe.add(pInfo, BorderLayout.NORTH);
        pe.add(pb, BorderLayout.CENTER);

        Panel pc = new Panel();
        bOK = new Button("OK");
        bOK.addActionListener(this);
        pc.add(bOK);
        bClose = new Button("Cancel");
        bClose.addActionListener(this);
        pc.add(bClose);

        setLayout(new BorderLayout(5, 5));
        add(pt, BorderLayout.CENTER);
        add(pe, BorderLayout.EAST);
        add(pc, BorderLayout.SOUTH);
        // pack() fixes the dialog's size from the components' preferred sizes, which centring on
        // screen at the end needs.
        pack();

        // The preview shows the decoded code, the same content the Clipart was built from.
        taPreview.setText(TextTools.toString(AsciiPacker.decode(code)));
        // Shown as width x height, e.g. a clipart 40 wide and 12 high reads "40 x 12".
        tfSize.setText(newClipart.getWidth() + " x " + newClipart.getHeight());
        GuiTools.centerOnScreen(this);
    }

    /**
     * changes in Tree
     *
     * @param evt item event
     */
    public void itemStateChanged(ItemEvent evt) {
    }

    /**
     * ActionListener interface
     *
     * @param evt an action event
     */
    public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();
        // Cancel discards everything, including categories added only to the tree, since nothing
        // is saved before OK.
        if (source == bClose) {
            dispose();
        } else if (source == bOK) {
            // OK validates in order: first a category entry, then a non-blank name; each failure
            // shows an error and returns, leaving the dialog open for another try.
            GTreeEntry selectedEntry = tree.getSelectedItem();
            if (selectedEntry == null) {
                new GErrorDialog(asciiPainter, "JavE - Clipart library",
                        "Please choose a propriate category for the clipart.").show();
                return;
            } else if (selectedEntry.getUserObject() != this) {
                new GErrorDialog(asciiPainter, "JavE - Clipart library",
                        "Please choose a propriate category for the clipart.").show();
                return;
            }
            
            String name = tfName.getText();
            // Only blank names are refused; the name is stored untrimmed, so "  cat " is saved
            // exactly as typed.
            if (name.trim().length() == 0) {
                new GErrorDialog(asciiPainter, "JavE - Clipart library",
                        "Please choose a propriate name for the clipart.").show();
                return;
            }
            // The author is not checked and may be empty.
            String author = tfAuthor.getText();

            newClipart.setName(name);
            newClipart.setAuthor(author);

            // A category made with New Category has no group in the manager yet, so getGroup
            // returns null and a group named after the entry's text is created here; only save()
            // puts it into the library.
            ClipartGroup group = clipartManager.getGroup(selectedEntry.toString());
            if (group == null) {
                group = new ClipartGroup(selectedEntry.toString());
            }
            group.add(newClipart);
            group.save();

            // Lets the main window update whatever depends on the library before this dialog
            // closes.
            asciiPainter.clipartsChanged();
            dispose();
        } else if (source == bNewFolder) {
            TextField tfNewFolderName = new FilenameTextField("new category");

            Panel p = new Panel();
            p.add(new Label("Name for new Category:", Label.RIGHT));
            p.add(tfNewFolderName);
            GDialog d =
                new GDialog(
                    asciiPainter,
                    "JavE - Clipart library",
                    p,
                    GDialog.OK_CANCEL);
            d.show();

            // 0 is the answer for OK
            if (d.getAnswer() != 0)
                return;

            // The name is trimmed and lower-cased before the checks and for the new entry, so "
            // Animals " is checked and added as "animals".
            String newFolderName = tfNewFolderName.getText().trim().toLowerCase();
            // Categories added with New Category are in the tree only, until OK saves into one.
            Vector entries = tree.getVisibleEntries();
            boolean inTree = false;
            for (int i = 0; i < entries.size(); i++)
                inTree |= newFolderName.equals(entries.elementAt(i).toString());
            // Fewer than two characters after trimming is refused, e.g. "a" or a blank entry.
            if (newFolderName.length() < 2) {
                new GErrorDialog(
                    asciiPainter,
                    "JavE - Clipart library",
                    "You have not entered a valid folder name.")
                    .show();
                return; 
            } else if (clipartManager.hasGroupName(newFolderName) || inTree) {
                new GErrorDialog(
                    asciiPainter,
                    "JavE - Clipart library",
                    "The category '" + newFolderName + "' already exists.")
                    .show();
                return;
            }

            // Built with this dialog like the loaded categories, so OK's user-object check accepts
            // it.
            GTreeEntry ge = new GTreeEntry(newFolderName, this, 0);
            tree.add(tree.getRoot(), ge);
            // Selecting it means that pressing OK right away files the clipart under the new
            // category.
            tree.select(ge); 
        }
    }

    /**
     * @see java.awt.event.WindowListener#windowOpened(java.awt.event.WindowEvent)
     */
    public void windowOpened(WindowEvent e) {}

    /**
     * @see java.awt.event.WindowListener#windowClosing(java.awt.event.WindowEvent)
     */
    public void windowClosing(WindowEvent e) {
        // Closing the window acts like Cancel: nothing is saved.
        dispose();
    }

    /**
     * @see java.awt.event.WindowListener#windowClosed(java.awt.event.WindowEvent)
     */
    public void windowClosed(WindowEvent e) {}

    /**
     * @see java.awt.event.WindowListener#windowIconified(java.awt.event.WindowEvent)
     */
    public void windowIconified(WindowEvent e) {}

    /**
     * @see java.awt.event.WindowListener#windowDeiconified(java.awt.event.WindowEvent)
     */
    public void windowDeiconified(WindowEvent e) {}

    /**
     * @see java.awt.event.WindowListener#windowActivated(java.awt.event.WindowEvent)
     */
    public void windowActivated(WindowEvent e) {}

    /**
     * @see java.awt.event.WindowListener#windowDeactivated(java.awt.event.WindowEvent)
     */
    public void windowDeactivated(WindowEvent e) {}
}
