/*
 * Shows a dialog that renders typed text as FIGlet art in a read-only preview. The private
 * constructor builds the window; the two public constructors pick either full mode (category and
 * font choices plus OK/Cancel) or a mode with a fixed font and a single Close button, and then run
 * the first conversion. Each edit of the input, and each category or font pick, calls figletize,
 * which starts a conversion job; its result comes back through a result consumer that overwrites
 * the preview. In full mode, OK pastes the preview into the parent as a new selection.
 */
package de.milelia.jave.figlet;

import de.milelia.figlet.engine.FigConversionJobProcessor;
import de.milelia.figlet.engine.IFigDriver;
import de.milelia.figlet.engine.primitives.FigFont;
import de.milelia.figlet.engine.processing.FigletJobFactory;
import de.milelia.figlet.file.IFigFontCategory;
import de.milelia.gui.GDialog;
import de.milelia.gui.GLabel;
import de.milelia.gui.GTextArea;
import de.milelia.jave.Jave;
import de.milelia.jave.JaveGlobalRessources;
import de.milelia.jave.tool.FIGletTool;
import de.milelia.lib.Ensure;
import de.milelia.lib.job.AsynchronousDroppingJobProcessor;
import de.milelia.lib.job.IResultConsumer;
import de.milelia.lib.job.NullWarningCollector;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import net.gallanix.commons.swing.action.SmartAction;
import net.gallanix.commons.swing.layout.grid.GridDialogLayout;
import net.gallanix.commons.swing.layout.grid.GridDialogLayoutData;
import net.gallanix.commons.swing.layout.util.ButtonPanelBuilder;

/**
 * Registers itself as the item listener of both choices and tells them apart by the event source.
 */
public class FigletDialog implements ItemListener {

   private static final int FIGLET_DIALOG_MODE_FULL = 0;

   private static final int FIGLET_DIALOG_MODE_FONT_GIVEN = 1;

   private Jave parent;

   GTextArea taInput;

   GTextArea taOutput;

   private Choice chCategory;

   private Choice chFont;

   /**
    * Font shown in the info dialog; only set in full mode, from the default name or the current
    * font choice.
    */
   private String figletFontName;

   private int mode;

   private JDialog dialog;
   
   private final IFigDriver figDriver;
   
   private AsynchronousDroppingJobProcessor processor;

   /**
    * Stays null in full mode; when set, figletize uses this font instead of the font choice.
    */
   private FigFont predefinedFont;

   /**
    * Full mode: the private constructor does not convert, so figletize is called here to fill the
    * preview from the initial input text.
    */
   public FigletDialog(final Jave parent) {
      this(parent, "FIGlet Editor", FIGLET_DIALOG_MODE_FULL);
      this.figletize();
   }

   /**
    * The conversion runs only after predefinedFont is assigned, because this mode never creates
    * the font choice that figletize would otherwise read.
    */
   public FigletDialog(final Jave jave, final String title, final FigFont predefinedFont) {
      this(jave, title, FIGLET_DIALOG_MODE_FONT_GIVEN);
      Ensure.ensureArgumentNotNull(predefinedFont);
      this.predefinedFont = predefinedFont;
      this.figletize();
   }

   private FigletDialog(final Jave parent, final String title, final int mode) {
      this.dialog = GDialog.createJDialog(parent.getFrame(), title, true);
      this.parent = parent;
      this.mode = mode;

      this.dialog.getContentPane().setLayout(new BorderLayout());
      this.dialog.addWindowListener(new WindowAdapter() {
         @Override
         public void windowClosing(final WindowEvent e) {
            FigletDialog.this.close();
         }

         @Override
         public void windowActivated(WindowEvent e) {
            // The input area is missing when setup stopped early because no font categories were
            // found.
            if (taInput != null) taInput.requestFocus();
         }
      });

      this.figDriver = FigletConfiguration.getInstance().getFigDriver();
      
      // /////////////////////////////////////////////////////
      // Category and Font
      if (this.mode == FIGLET_DIALOG_MODE_FULL) { // -- only for full mode
         final JPanel p = new JPanel();
         p.add(new JLabel("Font Category:"));

         this.chCategory = new Choice();
         final IFigFontCategory[] allCategories = this.figDriver.getFileLibrary().getFontCategorization().getAllNonEmptyCategories();
         // On this path the input area, preview and processor are never created, so figletize and
         // show fall through their null checks.
         if ((allCategories == null) || (allCategories.length == 0)) {
            // -- Uh Ohh no categories!
            this.dialog.getContentPane().setLayout(new BorderLayout());
            this.dialog.getContentPane().add(new GLabel("No FIGlet fonts available!\n - Tool disabled.\n\nDownload and install FIGlet fonts\nfrom the JavE homepage."), BorderLayout.CENTER);
            final SmartAction close = new SmartAction("&Close") {

               @Override
               protected void execute(Component parentComponent) {
                  close();
               }

            };
            this.dialog.getContentPane().add(new JButton(close), BorderLayout.SOUTH);
            this.dialog.pack();
            return;
         }

         for (int i = 0; i < allCategories.length; i++) {
            this.chCategory.add(allCategories[i].getName());
         }
         // The default category must be selected before updateFontChoice runs, because that method
         // fills the font list from the selected category.
         this.chCategory.select(this.figDriver.getFileLibrary().getFontCategorization().getDefaultCategory().getName());
         p.add(this.chCategory);

         p.add(new JLabel("Font:"));
         this.chFont = new Choice();
         updateFontChoice();
         // Overrides the first-font selection made by updateFontChoice with the library's default
         // font name.
         this.chFont.select(this.figDriver.getFileLibrary().getDefaultFontName());
         p.add(this.chFont);

         // Listeners are attached only after both choices are filled and selected.
         this.chFont.addItemListener(this);
         this.chCategory.addItemListener(this);
         // Starts the info-dialog font at the default name, before the user picks anything.
         this.figletFontName = this.figDriver.getFileLibrary().getDefaultFontName();
         this.chFont.select(this.figletFontName);
         final SmartAction action = new SmartAction("Font Information...") {

            protected void execute(Component parentComponent) {
               showFontInfo();
            }

         };
         p.add(new JButton(action));
         this.dialog.getContentPane().add(p, BorderLayout.NORTH);
      }

      // /////////////////////////////////////////////////////
      // TextArea
      this.taOutput = new GTextArea(15, 80);
      this.taOutput.setFont(JaveGlobalRessources.FONT_SMALL_FIXEDWIDTH);
      this.taOutput.setEditable(false);

      // The initial text "Figlet" gives the first conversion something to render.
      this.taInput = new GTextArea("Figlet", 5, 80);
      // Every change to the input starts a new conversion, so the preview follows typing.
      this.taInput.addChangeListener(new ChangeListener() {
         public void stateChanged(ChangeEvent e) {
            figletize();
         }
      });

      this.taInput.setFont(JaveGlobalRessources.FONT_SMALL_FIXEDWIDTH);

      final JPanel panel = new JPanel(new GridDialogLayout(1, false));
      panel.add(new JLabel("Preview:"));
      panel.add(taOutput.getContent(), GridDialogLayoutData.FILL_BOTH);
      panel.add(new JLabel("Text:"));
      panel.add(taInput.getContent(), GridDialogLayoutData.FILL_BOTH);
      this.dialog.getContentPane().add(panel, BorderLayout.CENTER);

      // /////////////////////////////////////////////////////
      // Buttons
      final ButtonPanelBuilder buttonPanelBuilder = new ButtonPanelBuilder();
      if (this.mode == FIGLET_DIALOG_MODE_FULL) { // -- only for full mode
         final SmartAction ok = new SmartAction("&OK") {

            @Override
            protected void execute(Component parentComponent) {
               // Takes the rendered preview as it is now, not the raw input, and hands it to the
               // parent as a new selection.
               String newSelection = taOutput.getText();
               parent.pasteAsNewSelection(newSelection);
               close();
            }

         };
         buttonPanelBuilder.add(ok);
         final SmartAction cancel = new SmartAction("&Cancel") {

            @Override
            protected void execute(Component parentComponent) {
               close();
            }

         };
         buttonPanelBuilder.add(cancel);
      } else {
         final SmartAction close = new SmartAction("&Close") {

            @Override
            protected void execute(Component parentComponent) {
               close();
            }

         };
         buttonPanelBuilder.add(close);
      }
      this.dialog.getContentPane().add(buttonPanelBuilder.createPanel(), BorderLayout.SOUTH);

      //
      // /////////////////////////////////////////////////
      // FIGLET GENERATION
      //
      FigConversionJobProcessor figProcessor = new FigConversionJobProcessor(figDriver, new IResultConsumer() {

         public void putResult(Object result) {
            taOutput.setText(String.valueOf(result));
         }

      }, new NullWarningCollector());
      // figletize starts its jobs on this wrapper rather than on the conversion processor
      // directly.
      this.processor = new AsynchronousDroppingJobProcessor(figProcessor);

      this.dialog.pack();
   }

   public void setText(final String text) {
      this.taInput.setText(text);
   }

   /**
    * Rebuilds the font list for the selected category. The choice is disabled while it is being
    * rebuilt, then the first font is selected. Index 0 exists because the category list holds only
    * non-empty categories.
    */
   private void updateFontChoice() {
      this.chFont.setEnabled(false);
      this.chFont.removeAll();
      IFigFontCategory category = this.figDriver.getFileLibrary().getFontCategory(this.chCategory.getSelectedItem());
      String[] fontNames = category.getFontNames();
      for (int i = 0; i < fontNames.length; i++) {
         this.chFont.add(fontNames[i]);
      }
      this.chFont.select(0);
      this.chFont.setEnabled(true);
   }

   /**
    * Focus and select-all are applied only when the input area exists, which rules out the
    * no-fonts layout.
    */
   public void show() {
      this.dialog.setVisible(true);
      if(this.taInput != null){
         taInput.selectAll();
         taInput.requestFocus();
      }
   }

   /**
    * Convert text to FIGlet.
    */
   private void figletize() {
      // Returns early when setup stopped before the input area was built.
      if (this.taInput == null) {
         return;
      }
      String text = taInput.getText();
      if (this.predefinedFont != null) {
         // With a fixed font, the job gets the font object and its own layout. Otherwise it gets
         // only the name currently shown in the font choice.
         this.processor.startJob(FigletJobFactory.createJob(text, predefinedFont, this.predefinedFont.getLayout()));
      } else {
         this.processor.startJob(FigletJobFactory.createJob(text, this.chFont.getSelectedItem()));
      }
   }

   /**
    * Brings up a new font information dialog.
    */
   final void showFontInfo() {
      FIGletTool.showFontInfo(this.figDriver, this.figletFontName, this.parent.getFrame());
   }

   /**
    * This is called when the category or the font is selected.
    */
   public void itemStateChanged(final ItemEvent evt) {
      Object source = evt.getSource();
      // A new category replaces the font list, so the name is read again after the rebuild. It
      // then becomes that category's first font.
      if (source == this.chCategory) {
         updateFontChoice();
         this.figletFontName = this.chFont.getSelectedItem();
         this.figletize();
      } else if (source == this.chFont) {
         this.figletFontName = this.chFont.getSelectedItem();
         this.figletize();
      }
   }

   /**
    * Closes the FIGlet dialog. (Hide from view).
    *
    */
   final void close() {
      this.dialog.setVisible(false);
      if (this.mode == FIGLET_DIALOG_MODE_FULL) {
         this.parent.figletDialogClosed();
      }
   }

   public JDialog getDialog() {
      return this.dialog;
   }
}
