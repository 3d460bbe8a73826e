/*
 * An AWT dialog that turns typed text into FIGlet ASCII art and lets the user insert the result
 * into the parent Jave window. Edits to the text, changes of font or category, and the FIGML
 * checkbox all lead to figletize. When FIGML mode is off, figletize wraps the plain input in FIGML
 * markup, then queues the string on a background FIGThread that renders into the preview area.
 * Test mode leaves out the font selection bar and the Insert button, and it does not notify the
 * parent on close. If no font categories exist, the constructor shows only a notice and a Close
 * button.
 */
package de.milelia.jave;

import de.milelia.figlet.FIGDriver;
import de.milelia.figlet.FIGFileManager;
import de.milelia.figlet.FIGThread;
import de.milelia.gui.GBorderedPanel;
import de.milelia.gui.GDialog;
import de.milelia.gui.GLabel;
import de.milelia.gui.GTextArea;
import de.milelia.jave.tool.FIGletTool;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Dialog;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.StringTokenizer;

/**
 * Dialog for ASCIIArt-Text.
 */
public class FigletDialog extends Dialog 
  implements WindowListener, TextListener, ItemListener, ActionListener  {
  protected static final String TITLE = "FIGlet Editor";
  protected static final String INITIAL_TEXT = "Figlet";
  protected Jave parent;
  protected TextArea taInput;  // enter text here
  protected TextArea taOutput; // results appear here
  protected Checkbox cbFIGML;
  protected Choice chCategory;
  protected Choice chFont;
  protected FIGThread figThread;
  protected FIGDriver figDriver;
  protected Button bInsert;
  protected Button bClose;
  protected Button bFontInfo;
  /**
   * Current font name; in normal mode toFIGML emits it as a ".flf" tag, while in test mode it is
   * never assigned and never read.
   */
  protected String figletFontName;
  /**
   * Mirrors the checkbox: when true, the input already is FIGML and is queued unchanged; in test
   * mode the checkbox does not exist, so this stays false and input is always wrapped.
   */
  protected boolean figml;
  /** whether mode is normal or test */
  protected int mode;
  protected final static int MODE_NORMAL = 0;
  protected final static int MODE_TEST = 1;
  /** 
   * create new FigletDialog.
   * @param parent parent of this dialog
   */
  public FigletDialog(Jave parent) {
    this(parent, TITLE, MODE_NORMAL);
  }
  /** 
   * create new FigletDialog.
   * @param parent parent of this dialog.
   * @param title title of dialog.
   * @param mode normal or test.
   */
  public FigletDialog(Jave parent, String title, int mode) {
    // Non-modal, so the user can keep working in the parent window while the dialog is open.
    super(parent, title, false);
    this.parent = parent;
    this.mode = mode;
    setLayout(new BorderLayout());
    addWindowListener(this);
    if(mode == MODE_NORMAL) {
      Panel pSelection = new Panel();
      pSelection.add(new Label("Font Category:", Label.RIGHT));
      chCategory = new Choice();
      // add available categories to chCategory
      String[] categories = FIGFileManager.getAllCategoryNames();
      // Returning here leaves taInput, taOutput, figThread and bInsert null, which is why show and
      // windowActivated test taInput for null.
      if(categories == null || categories.length == 0) {
	// no figfonts available... disable notice:
	setLayout(new BorderLayout());
	add(new GLabel("No FIGlet fonts available!\n - Tool disabled.\n\nDownload and install FIGlet fonts\nfrom the JavE homepage."), BorderLayout.CENTER);
	bClose = new Button("Close");
	bClose.addActionListener(this);
	add(bClose, BorderLayout.SOUTH);
	pack();
	return;
      }
				 
      for(int i=0 ; i<categories.length ; i++) {
	chCategory.add(categories[i]);
      }
      // The category must be selected before updateFontChoice, which fills chFont from
      // chCategory's current selection.
      chCategory.select(FIGFileManager.getDefaultCategoryName());
      pSelection.add(chCategory);
      pSelection.add(new Label("Font:", Label.RIGHT));
      chFont = new Choice();
      
      updateFontChoice();
      chFont.select(FIGFileManager.getDefaultFontName());
      pSelection.add(chFont);
      // Listeners are attached only after both choices are filled and preselected, so
      // itemStateChanged never sees a half-built font list.
      chFont.addItemListener(this);
      chCategory.addItemListener(this);
      figletFontName = FIGFileManager.getDefaultFontName();
      chFont.select(figletFontName);
      bFontInfo = new Button("Font Information");
      bFontInfo.addActionListener(this);
      pSelection.add(bFontInfo);
	
      cbFIGML = new Checkbox("FIGML", false);
      cbFIGML.addItemListener(this);
      figml = cbFIGML.getState();
      pSelection.add(cbFIGML);
      add(pSelection, BorderLayout.NORTH);
    }

    // Preview:
    taOutput = new GTextArea(15, 80);
    taOutput.setFont(JaveGlobalRessources.FONT_SMALL_FIXEDWIDTH);
    taOutput.setEditable(false);
    
    // Text-Input:
    taInput = new GTextArea(INITIAL_TEXT, 5, 80, TextArea.SCROLLBARS_BOTH);
    taInput.addTextListener(this);
    taInput.setFont(JaveGlobalRessources.FONT_SMALL_FIXEDWIDTH);
    
    GBorderedPanel pOutput = new GBorderedPanel("Preview:", GBorderedPanel.NONE);
    pOutput.setLayout(new GridLayout());
    pOutput.add(taOutput);
    GBorderedPanel pInput = new GBorderedPanel("Text:", GBorderedPanel.NONE);
    pInput.setLayout(new GridLayout());
    pInput.add(taInput);
    Panel pCentre = new Panel();
    pCentre.setLayout(new GridLayout(0, 1, 4, 4));
    pCentre.add(pOutput);
    pCentre.add(pInput);
    add(pCentre, BorderLayout.CENTER);
    
    Panel pButtons = new Panel();
    if(mode == MODE_NORMAL) {
      bInsert = new Button("Insert");
      bInsert.addActionListener(this);
      pButtons.add(bInsert);
    }
    bClose = new Button("Close");
    bClose.addActionListener(this);
    pButtons.add(bClose);
    
    add(pButtons, BorderLayout.SOUTH);
    figDriver = new FIGDriver();
    // The thread owns rendering into taOutput; figletize only hands it jobs, so it must be started
    // before the first figletize call.
    figThread = new FIGThread(figDriver, taOutput, null, null);
    figThread.start();
    
    // Renders INITIAL_TEXT once, after figml and figletFontName are set, because toFIGML reads
    // both.
    figletize();
    pack();
  }
  /** force reload a file 
   * @param filename the name of the fontfile under which the file should be 
   * loaded.
   * @param file file to be loaded.
   */
  protected void loadFontFile(String filename, File file) {
    figDriver.forceFontReload(filename, file);
    figletize();
  }
  /** use text for conversion. 
   * @param text text to use for conversion.
   */
  public void setText(String text) {
    taInput.setText(text);
  }
  /** update chFont according to the selected category in chCategory. */
  protected void updateFontChoice() {
    // Disabled while the list is cleared and refilled; select(0) makes the first font of the
    // category the selection that itemStateChanged then reads.
    chFont.setEnabled(false);
    chFont.removeAll();
    String[] fonts = FIGFileManager.getCategoryFonts(chCategory.getSelectedItem());
    for(int i=0 ; i<fonts.length ; i++) {
      chFont.add(fonts[i]);
    }
    chFont.select(0);
    chFont.setEnabled(true);
  }
  /** 
   * show figletdialog.
   */
  public void show() {
    super.show();
    // taInput is null only when the constructor returned early for missing fonts.
    if(taInput != null) {
      taInput.selectAll();
      taInput.requestFocus();
    }
  }
  /** 
   * start ascii-conversion. 
   */
  private void figletize() {
    // Always sends the full text, so each job re-renders everything rather than an incremental
    // change.
    String ascii = taInput.getText();
    if(figml == false)
      ascii = toFIGML(ascii);
    figThread.addJob(ascii);
  }
  /**
   * transform input into FIGML.
   * @param text input
   * @return FIGML-output
   */
  private String toFIGML(String text) { 
    // Example in normal mode with font "standard": input "Hi\nyo" becomes "<figlet ascii
    // 80><standard.flf>Hi<br>yo</fig>".
    StringBuffer sb = new StringBuffer("<figlet ascii 80>");
    if(mode == MODE_NORMAL)
      sb.append("<" + figletFontName +  ".flf>");
    // Delimiters are returned as tokens; only "\n" becomes <br>, while "\r" and "\f" are appended
    // unchanged, so "a\r\nb" yields "a\r<br>b".
    StringTokenizer st = new StringTokenizer(text, "\n\r\f", true);
    String t;
    while(st.hasMoreTokens()) {
      t = st.nextToken();
      if(t.equals("\n"))
	sb.append("<br>");
      else
	sb.append(t);
    }
    sb.append("</fig>");
    return sb.toString();
  }
  /**
   * when figml is switched on.
   */
  protected int figmlOn() {
    String[] names = {"Test anyway", "Cancel"};
    GDialog dialog = new GDialog(parent, "FIGML", 
				 "Attention: FIGML",
				 "FIGML (FIGlet Markup Language) is a "
				 +"format similar to HTML.\n"
				 +"\nUp to now it is no standard and "
				 +"there is no specification available.\n"
				 +"\nFIGML-support in JavE is included "
				 +"for testing purposes only\n"
				 +"\nSome valid FIGML-Tags are:\n"
				 +"\t<br>, <hr>, <hr*> where * is "
				 +"any character or string,\n"
				 +"\t<valign=right|left|center>, "
				 +"<halign=top|bottom|center>, ...", 
				 names,
				 2);
    dialog.show();
    int result = dialog.getAnswer();
    // Answer 0 is "Test anyway" and 1 is "Cancel"; -1 is treated like Cancel, and returning -1
    // tells itemStateChanged to untick the checkbox.
    if(result == -1 || result == 1) 
      return -1;
    // FIGML on, change text
    String text = taInput.getText();
    // Shows the markup form of the current text, so the user edits FIGML directly from now on.
    taInput.setText(toFIGML(text));
    return 0;
  }
  /**
   * when figml is switched off.
   */
  protected void figmlOff() {
    String text = taInput.getText();
    // Each <br> is replaced by one newline character, and the search resumes at idx, which now
    // holds that newline, so no characters are skipped.
    int idx = text.indexOf("<br>");
    while(idx != -1) {
      text = text.substring(0,idx) + '\n' + text.substring(idx + 4);
      idx = text.indexOf("<br>", idx);
    }
    // Uppercase tags get the same treatment; mixed case such as <Br> is left for the generic tag
    // stripping below.
    idx = text.indexOf("<BR>");
    while(idx != -1) {
      text = text.substring(0,idx) + '\n' + text.substring(idx + 4);
      idx = text.indexOf("<BR>", idx);
    }
    // Removes every remaining "<...>" span, including the header, font tag and </fig>, so "<figlet
    // ascii 80><standard.flf>Hi<br>yo</fig>" becomes "Hi\nyo"; a '<' with no later '>' is kept.
    idx = text.indexOf('<');
    if(idx != -1) {
      int idx2 = text.indexOf('>', idx + 1);
      while(idx != -1 && idx2 != -1) {
	text = text.substring(0, idx) + text.substring(idx2 + 1);
	idx = text.indexOf('<');
	// The search restarts from the start of the shortened string, because removing a span shifts
	// every later index.
	if(idx != -1) idx2 = text.indexOf('>', idx + 1);
      }
    }
    taInput.setText(text);
  }
  /** update ascii-output */
  public void textValueChanged(TextEvent evt) {
    figletize();
  }
  /** show information about the current font */
  protected void showFontInfo() {
    FIGletTool.showFontInfo(figDriver, figletFontName, parent);
  }
  /** item listener. */
  public void itemStateChanged(ItemEvent evt) {
    Object source = evt.getSource();
    if(source == chCategory) {
      updateFontChoice();
      // The font list was just rebuilt, so the stored name must be re-read or toFIGML would still
      // emit the previous category's font.
      figletFontName = chFont.getSelectedItem();
      figletize();
    }
    else if(source == chFont) {
      figletFontName = chFont.getSelectedItem();
      figletize();
    }
    else if(source == cbFIGML) {
      // figml is set before figmlOn rewrites the text; if the user cancels, both the checkbox and
      // the flag are reset, so the input is still treated as plain text.
      figml = cbFIGML.getState();
      if(figml) {
	int result = figmlOn();
	if(result == -1) {
	  cbFIGML.setState(false);
	  figml = false;
	}
      }
      else
	figmlOff();
      // Re-renders in either direction, because the input's text and its interpretation have both
      // changed.
      figletize();
    }
  }
  /** button listener. */
  public void actionPerformed(ActionEvent evt) {
    Object source = evt.getSource();
    if(source == bInsert) {
      // Inserts whatever the preview currently shows, which the background thread produced from
      // the last queued job.
      String ascii = taOutput.getText();
      parent.pasteAsNewSelection(ascii);
      parent.toFront();
    } 

    else if(source == bFontInfo) {
      showFontInfo();
    } 
    else if(source == bClose) {
      // Close is the only working button when no fonts are installed.
      close();
    }
  }
  /** close this dialog. */
  protected void close() {
    setVisible(false);
    // Only normal-mode dialogs are registered with the parent, so only they report closing.
    if(mode == MODE_NORMAL) 
      parent.dialogClosed(this);
  }
  /** window listener. */
  public void windowOpened(WindowEvent evt) {
  }
  /** window listener. */
  public void windowClosing(WindowEvent evt) {
    close();
  }
  /** window listener. */
  public void windowClosed(WindowEvent evt) {}
  /** window listener. */
  public void windowIconified(WindowEvent evt) {}
  /** window listener. */
  public void windowDeiconified(WindowEvent evt) {}
  /** window listener. */
  public void windowActivated(WindowEvent evt) {
    // Returning to the dialog puts the cursor straight back in the input area.
    if(taInput != null) taInput.requestFocus();
  }
  /** window listener. */
  public void windowDeactivated(WindowEvent evt) {}

} // end of FigletDialog
// end of FigletDialog.java
