/*
 * Shows the current drawing converted to a chosen text format in a read-only, non-modal window.
 * The Format choice lists the CONVERTERS table in its own order, so the selected index picks the
 * converter. convert() runs that converter on the character plate, color plate and background
 * color stored at construction and replaces the text area's contents with the result. It runs once
 * in the constructor with the first format and again on every change of the choice. The whole text
 * can be copied to the system clipboard when the Jave parent reports that this is possible.
 */
package de.milelia.jave.export;

import de.milelia.gui.GTextArea;
import de.milelia.jave.CharacterPlate;
import de.milelia.jave.ColorPlate;
import de.milelia.jave.Jave;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/**
 * Result output dialog
 *
 */
public class ResultDialog
    extends Dialog
    implements ActionListener, WindowListener, ItemListener {
    /** known converters */
    protected static final ResultConverter[] CONVERTERS =
        new ResultConverter[] {
            new DefaultResultConverter("plain text", "", "", "", false),
            new DefaultResultConverter("HTML", "<pre>", "", "</pre>", true),
            new ColorHTMLResultConverter(),
            new DefaultResultConverter(
                "JavaDoc comment",
                "/**\n",
                "* ",
                "\n*/",
                true),
            new DefaultResultConverter("Java comment", "/*\n", "", "\n*/", false),
            new DefaultResultConverter("Shell comment", "", "# ", "", false),
            new DefaultResultConverter("C++ comment", "", "// ", "", false),
            new DefaultResultConverter("C comment", "/*\n", "", "\n*/", false),
            new DefaultResultConverter(
                "HTML comment",
                "<!--\n",
                "",
                "\n-->",
                false),
            new DefaultResultConverter(
                "Modula2 comment",
                "(*\n",
                "",
                "\n*)",
                false),
            new DefaultResultConverter("TeX comment", "", "% ", "", false),
            new DefaultResultConverter(
                "TeX text",
                "\\begin{verbatim}",
                "",
                "\\end{verbatim}",
                false),
        };

    /** text of result */
    protected GTextArea taText;

    /** copy to clipboard */
    protected Button bClipboard;

    /** close button */
    protected Button bClose;

    /** trim button */
    protected Button bTrim;

    /** comment mode */
    protected Choice chComment;

    /** painting of ascii plate to convert */
    protected CharacterPlate content;

    /** the color plate */
    protected ColorPlate colorContent;

    /** background color */
    protected Color backgroundColor;

    /**
     * Creates a new result output dialog
     *
     * @param parent the JAVE parent
     * @param content painting which should be converted
     * @param colorContent color information
     * @param backgroundColor background color
     * @param font (fixed width font for drawing) - may be null
     */
    public ResultDialog(
        Jave parent,
        CharacterPlate content,
        ColorPlate colorContent,
        Color backgroundColor,
        Font font) {
        // Non-modal (false), so the parent window stays usable while this dialog is open.
        super(parent, "Result Output", false);
        this.content = content;
        this.colorContent = colorContent;
        this.backgroundColor = backgroundColor;
        addWindowListener(this);

        setLayout(new BorderLayout());

        taText =
            new GTextArea("", 24, 85, GTextArea.SCROLLBARS_VERTICAL_ONLY);
        // A null font keeps the text area's default font.
        if (font != null)
            taText.setFont(font); 
        taText.setEditable(false);
        add(taText, BorderLayout.CENTER);
        taText.selectAll();

        Panel p = new Panel();
        p.add(new Label("Format:", Label.RIGHT));
        chComment = new Choice();
        // Items are added in CONVERTERS order, so the choice's selected index is a valid index
        // into that array, which convert() relies on; reordering one without the other would run
        // the wrong converter.
        for (int i = 0; i < CONVERTERS.length; i++)
            chComment.addItem(CONVERTERS[i].getName());
        // Index 0, plain text, is the format shown first.
        chComment.select(0);
        chComment.addItemListener(this);
        p.add(chComment);

        bTrim = new Button("Trim");
        bTrim.addActionListener(this);
        p.add(bTrim);

        bClipboard = new Button("Copy to System Clipboard");
        p.add(bClipboard);

        // When the parent reports no clipboard access, the button stays visible but is disabled
        // and gets no listener.
        if (parent.getSystemCapabilities().canUseSystemClipboard) {
            bClipboard.addActionListener(this);
        } else {
            bClipboard.setEnabled(false);
        }
        bClose = new Button("Close");
        bClose.addActionListener(this);
        p.add(bClose);
        add(p, BorderLayout.SOUTH);
        // Fills the text area with the format selected above before pack().
        convert();

        pack();
    }

    /**
     * @see java.awt.event.WindowListener#windowOpened(java.awt.event.WindowEvent)
     */
    public void windowOpened(WindowEvent e) {}

    /**
     * @see java.awt.event.WindowListener#windowClosing(java.awt.event.WindowEvent)
     */
    public void windowClosing(WindowEvent e) {
        // Closing the window does the same as the Close button.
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

    /**
     * button pressed
     *
     * @param evt action event
     */
    public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();
        // Close only disposes; the checks below are separate ifs, but none of them can match the
        // same source.
        if (source == bClose)
            dispose();
        if (source == bClipboard) {
            Clipboard clipboard =
                Toolkit.getDefaultToolkit().getSystemClipboard();
            // Copies the whole text area, not just the selection; the StringSelection is passed as
            // its own clipboard owner.
            StringSelection sel = new StringSelection(taText.getText());
            clipboard.setContents(sel, sel);
        } else if (source == bTrim) {
        	System.err.println("No longer supported");
        }
    }

    /**
     * changes in the comment mode
     *
     * @param evt item event
     */
    public void itemStateChanged(ItemEvent evt) {
        // Any change of format redoes the conversion from the stored plates and replaces the
        // earlier text.
        if (evt.getSource() == chComment)
            convert();
    }

    /**
     * Get comment mode
     *
     * @return current comment mode
     */
    protected int getCommentMode() {
        // The index is used directly to pick from CONVERTERS.
        return chComment.getSelectedIndex();
    }

    /** perform conversion */
    protected void convert() {
        // create comment for ascii painting
        taText.setText(
            CONVERTERS[getCommentMode()].convert(
                content,
                colorContent,
                backgroundColor));
        // Selecting all after each conversion leaves the new result ready to copy by hand.
        taText.selectAll();
    }
}
