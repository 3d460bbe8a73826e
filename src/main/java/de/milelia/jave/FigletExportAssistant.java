/*
 * Turns characters the user has already drawn on the editor plate into a FIGlet font file, guided
 * by six wizard steps. show() takes the glyph size from any current selection, hides the grid and
 * registers this object as a watermark painter. paint() then draws the raster of glyph cells over
 * the plate, using the same size and spacing fields that exportToFile reads when it cuts each
 * glyph out of the document. Both the test button and finish() go through exportToFile, which
 * writes an flf2a header, the comment block, the glyphs for codes 32..126 and then the German
 * extra characters. close() undoes what show() changed on the plate and the grid.
 */
package de.milelia.jave;

import de.milelia.figlet.FIGFileManager;
import de.milelia.gui.CenterLayout;
import de.milelia.gui.FilenameTextField;
import de.milelia.gui.GBorderedPanel;
import de.milelia.gui.GDialog;
import de.milelia.gui.GErrorDialog;
import de.milelia.gui.GGridLayout2;
import de.milelia.gui.GLabel;
import de.milelia.gui.GTextArea;
import de.milelia.gui.GUpDownArrangement;
import de.milelia.gui.Wizard;
import de.milelia.text.TextTools;
import de.milelia.util.Toolbox;

import gebhard.uielements.IntegerTextField;
import gebhard.uielements.NumberEvent;
import gebhard.uielements.NumberListener;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Hashtable;

/** A wizard that helps the user exporting his artworks
*   as a FIGlet font.
*/
public class FigletExportAssistant extends Wizard implements WatermarkPainterExclusive, TextListener, ItemListener, NumberListener, ActionListener {
	
	
    protected Jave jave;
    protected EditorViewComponent plate;
    protected static final String TITLE = "FIGlet Font Export Assistant";

    /**
     * Glyph geometry in character cells: cell width and height, the rows below the baseline, and
     * the empty cells between neighbouring glyphs. show() and numberChanged write these fields,
     * and paint and exportToFile read them, so the drawn raster and the exported glyphs always
     * agree.
     */
    protected int figCharWidth, figCharHeight, figCharDescent,
                  figCharHSpacing, figCharVSpacing;
    /**
     * Each character at row y, column x of this text names the glyph stored in raster cell (x, y);
     * getRaster parses it.
     */
    protected TextArea taRaster;
    protected IntegerTextField ifWidth, ifHeight, ifDescent,
                               ifHSpacing, ifVSpacing;
    protected FigletDialog testFigletDialog;
    protected TextField tfFilename;
    protected TextArea taComments;
    /**
     * Eleven rule checkboxes built in step 3: indices 0..5 are horizontal rules and 6..10 vertical
     * ones, matching SMUSHING and SMUSHING_SUMMANDS.
     */
    protected Checkbox[] cbSmushing;
    protected Choice chHDefaultLayout, chVDefaultLayout;

    protected Button bTest;

    protected Choice chRaster;

    /**
     * testFont writes every test export to this one path, replacing the previous test font each
     * time.
     */
    protected static final String TMP_FILE_NAME = JaveGlobalRessources.codeBase+"/tmp/test_font.flf";
    protected static final String FIGLET_TEST_TITLE = "FIGlet Editor - Test new font";

    public FigletExportAssistant(Jave jave, EditorViewComponent plate) {
        super(jave, TITLE, false);
        this.jave = jave;
        this.plate = plate;
        
        // defaults
        ifWidth.setValue(8);
        ifHeight.setValue(5);
        ifDescent.setValue(1);
    }
    
    public void show() {
        super.show();
        // A selection marks one glyph cell, so its width and height become the glyph size and the
        // descent is reset to 1.
        if(plate.hasSelection()) {
            Rectangle r = plate.getSelectionRegion();
            figCharWidth = r.width;
            figCharHeight = r.height;
            figCharDescent = 1;
            // The selection is dropped once its size has been read, so it does not stay on the
            // plate while the raster is shown.
            plate.dropSelection();
            
            // set initial values
            ifWidth.setValue(figCharWidth);
            ifHeight.setValue(figCharHeight);
            ifDescent.setValue(figCharDescent);
        }
        plate.addWatermarkPainter(this);
        // The grid state is saved before it is hidden so that close() can restore it; hiding it
        // keeps the raster lines from mixing with grid lines.
        rememberGrid = jave.isGridVisible();
        jave.setGridVisible(false);        
    }
    
    /** draws a raster on top of the plate */
    public void paint(Graphics g, int viewPortX, int viewPortY, int originX, int originY, int charWidth, int charHeight) { 
        // Step 0 is the introduction, so no raster is drawn there; stepChanged repaints so the
        // raster appears or disappears when the step changes.
        if(step == 0) return;
        
        // paint raster
        g.setFont(JaveGlobalRessources.FONT_SMALL);
        FontMetrics fm = getFontMetrics(JaveGlobalRessources.FONT_SMALL);
        int fontHeight = fm.getAscent();
        char[][] ch = getRaster();
        for(int y=0; y<ch.length; y++) {
            // The first row's length is used for every row, so the array from
            // TextTools.toCharField is treated as rectangular. Cells set to 0 by getRaster
            // (repeated characters) get no box.
            for(int x=0; x<ch[0].length; x++) {
                if(ch[y][x] != 0) {
                    // Cell x starts at x*(figCharWidth+figCharHSpacing) document columns, shifted
                    // by the plate origin and scaled to pixels. For example, width 8, spacing 1,
                    // charWidth 7 px, originX 0, viewPortX 0 and x=2 give 16*7 + 14 + 1 = 127 px.
                    // The +1 here and the -2 on the size keep neighbouring boxes from touching.
                    int xx = viewPortX + (x * figCharWidth - originX) * charWidth + figCharHSpacing * x * charWidth + 1;
                    int yy = viewPortY + (y * figCharHeight - originY) * charHeight + figCharVSpacing * y * charHeight + 1;
                    int ww = figCharWidth * charWidth - 2;
                    int hh = figCharHeight * charHeight - 2;
                    // y2 is the pixel row of the baseline, descent rows above the bottom of the
                    // box. The short ticks and side lines drawn to it below mark where the
                    // baseline lies.
                    int y2 = yy + hh - figCharDescent * charHeight;
                    g.setColor(plate.getViewColors().getColorWatermarkFill());
                    g.fillRect(xx, yy, ww, hh);
                    g.setColor(plate.getViewColors().getColorWatermark());
                    g.drawRect(xx, yy, ww, hh);
                    g.drawLine(xx,yy+1,xx+ww,yy+1);
                    g.drawLine(xx,y2,xx+charWidth,y2);
                    g.drawLine(xx+ww,y2,xx+ww-charWidth,y2);
                    g.drawLine(xx+1,y2,xx+1,yy);
                    g.drawLine(xx+ww-1,y2,xx+ww-1,yy);                    
                    String text = String.valueOf(ch[y][x]);
                    // A space would print nothing, so it is labelled with a readable word instead.
                    if(ch[y][x] == ' ') text = "[space]";
                    g.drawString(text, xx+3, yy+fontHeight);
                }
            }
        }
    }
    
    /** @return a valid raster for building a FIGfont */
    public char[][] getRaster() {
        // Reads the raster text fresh on each call, so paint and exportToFile always see the
        // latest edits.
        String s = taRaster.getText();
        char[][] ch = TextTools.toCharField(s);
        Hashtable table = new Hashtable();
        for(int y=0; y<ch.length; y++) {
            for(int x=0; x<ch[0].length; x++) {
                Character c = new Character(ch[y][x]);
                // Keeps only the first cell, in row-major order, of any character that appears
                // more than once and zeroes the others. For example, "AB\nBA" becomes A, B, 0, 0,
                // so each glyph is taken from exactly one cell.
                if(table.containsKey(c)) {
                    ch[y][x] = 0;
                } else {
                    table.put(c,c);
                }
            }
        }
        return ch;
    }
    
    /** Default raster. */
    protected static final String[] DEFAULT_RASTERS = {
    "ABCDEFG\n"+
    "HIJKLMN\n"+
    "OPQRSTU\n"+
    "VWXYZ \n"+
    "!\"=+-:;", 
    "ABCDEFGHIJ\n"+
    "KLMNOPQRST\n"+
    "UVWXYZ\n"+
    "0123456789\n"+
    "abcdefghij\n"+
    "klmnopqrst\n"+
    "uvwxyz\n"+
    "\u00e4\u00f6\u00fc\u00c4\u00d6\u00dc\u00df\n"+
    " !\"#$%&'\n"+
    "()*+,-./\n"+
    ":;<=>?@\n"+
    "[\\]^_\u00b4{|}~"};    
    
    /**
     * Display names for the preset rasters, in the same index order as DEFAULT_RASTERS;
     * itemStateChanged uses the chosen index directly in that array.
     */
    protected static final String[] DEFAULT_RASTERS_NAMES = {
    	"minimal",
    	"complete"
    };
    
    /**
     * Grid visibility saved by show() and restored by close().
     */
    protected boolean rememberGrid;

    public void finish() {
        // The name is trimmed, and a blank name stops the finish so that no file named only ".flf"
        // is written.
        String filename = tfFilename.getText().trim();
        if(filename.length() == 0) {
            new GErrorDialog(jave, "JavE", 
                    "Please enter a name for the font.").show();                                                            
            return;
        }
        
        File file = new File(FIGFileManager.getBaseDir().getAbsolutePath()+File.separator+filename+".flf");
        if(file.exists()) {
            GDialog dialog = new GDialog(jave, "JavE", 
                    "The font '"+filename+"' already exists.\n"+
                    "Do you want to replace the existing file?",
                    GDialog.YES_NO_CANCEL, 2);
            dialog.show();
            // Any answer other than index 0 leaves the existing file untouched and keeps the
            // wizard open.
            if(dialog.getAnswer() != 0) {
                return;
            }
        }
        
        System.err.println(file);
        // Creates the font folder first, since FileWriter cannot create a file inside a missing
        // directory.
        FIGFileManager.getBaseDir().mkdirs();
        // exportToFile has already shown the error, so a failure only returns and leaves the
        // wizard open for another try.
        if(!exportToFile(file)) {
            return;
        }
        
        new GDialog(jave, "JavE FIGlet font export assistant", SUCCEED_MESSAGE, 3).show();
        close();
    }
    
    /**
     * Shown by finish() after the font file has been written successfully.
     */
    protected static final String SUCCEED_MESSAGE = 
        "Your new FIGlet font has been saved into JavE's font folder.\n"+
        "After restarting JavE it will be available in the category 'new'.\n\n"+
        "Please consider making your font public by informing the\n"+
        "people on the newsgroup alt.ascii-art or JavE's program author\n"+
        "author@fonts.example.\n\n"+
        "Don't forget to backup a copy of this font so you will not\n"+
        "accidently lose it!";
    
    // text listener
    public void textValueChanged(TextEvent evt) {
        // Raster edits change what paint draws, so the plate is repainted on every keystroke.
        plate.repaint();
    }
    
    // item listener
    public void itemStateChanged(ItemEvent evt) {
        // Replaces the whole raster text with the chosen preset, which discards any manual edits;
        // the repaint shows the new layout.
        taRaster.setText(DEFAULT_RASTERS[chRaster.getSelectedIndex()]);
        plate.repaint();
    }

    // number listener
    public void numberChanged(NumberEvent evt) {
        // Reads all five fields whatever field changed, so all five must exist; they are created
        // together in step 1.
        figCharWidth = ifWidth.getValue();
        figCharHeight = ifHeight.getValue();
        figCharDescent = ifDescent.getValue();
        figCharVSpacing = ifVSpacing.getValue();
        figCharHSpacing = ifHSpacing.getValue();
        plate.repaint();
    }

    // wizard stuff
    public void stepChanged() {
        plate.repaint();
    }
    
    public boolean hasHelp() { return true; }
    public void help() {
        JaveGlobalRessources.openDocumentation("./figletexport/figletexport.html");
    }    
    public void cancel() { close(); }
    /**
     * Removes the painter before the repaint so that the repaint erases the raster, then restores
     * the saved grid state and disposes the test dialog if it was ever opened.
     */
    protected void close() {
        plate.removeWatermarkPainter(this);
        plate.repaint();
        jave.setGridVisible(rememberGrid);
        if(testFigletDialog != null) testFigletDialog.dispose();
        dispose();        
    }
    
    public int getStepCount() {
        // The wizard has as many steps as STEP_LABELS has entries (six). That count must match
        // getSideLabels, STEP_INSTRUCTIONS and cases 0..5 of createComponentForStep.
        return STEP_LABELS.length;
    }
    
    /**
     * Builds a new array on each call, in step order.
     */
    public String[] getSideLabels() {
        String[] s = {
            "Introduction",
            "Size",
            "Alignment",
            "Layout",
            "Comments",
            "Font name"
        };
        return s;
    }
    
    public Component createComponentForStep(int step) {
        switch(step) {
            case 0 :
                GLabel l1 = new GLabel("To use this tool you already must have painted the characters.\n"+
                           "Your document should look like this:");
                TextArea ta1 = new TextArea(
                "    _    ___      ___    ___     ___     ___      ___\n"+
                "   /_\\  | _ )    / __|  |   \\   | __|   | __|    / __|\n"+
                "  / _ \\ | _ \\   | (__   | |) |  | _|    | _|    | (_ |\n"+
                " /_/ \\_\\|___/    \\___|  |___/   |___|   |_|      \\___|\n"+
                "  _  _   ___        _    _  __   _       __  __\n"+
                " | || | |_ _|    _ | |  | |/ /  | |     |  \\/  |\n"+
                " | __ |  | |    | || |  | ' <   | |__   | |\\/| |  _ _ _\n"+
                " |_||_| |___|    \\__/   |_|\\_\\  |____|  |_|  |_| (_|_|_)");
                ta1.setFont(JaveGlobalRessources.FONT_SMALL_FIXEDWIDTH);
                ta1.setEditable(false);
                GLabel l2 = new GLabel(
                        "If your document fulfills this demand please continue to the next step.");
                Panel p0 = new Panel();
                p0.setLayout(new BorderLayout(0,0));
                p0.add(l1,BorderLayout.NORTH);
                p0.add(ta1,BorderLayout.CENTER);
                p0.add(l2,BorderLayout.SOUTH);
                return p0;
            case 1 :
                // The fields start from the current geometry, which show() may have taken from a
                // selection. Width and height are limited to 1..30 cells, and descent and spacing
                // to 0..20.
                ifWidth = new IntegerTextField(figCharWidth, 1, 30);
                ifWidth.addNumberListener(this);
                ifHeight = new IntegerTextField(figCharHeight, 1, 30);
                ifHeight.addNumberListener(this);
                ifDescent = new IntegerTextField(figCharDescent, 0, 20);
                ifDescent.addNumberListener(this);
                ifHSpacing = new IntegerTextField(figCharHSpacing, 0, 20);
                ifHSpacing.addNumberListener(this);
                ifVSpacing = new IntegerTextField(figCharVSpacing, 0, 20);
                ifVSpacing.addNumberListener(this);
                
                Panel p1 = new Panel();
                p1.setLayout(new GGridLayout2(0,2,2,2));
                p1.add(new Label("Width:", Label.RIGHT));
                p1.add(new GUpDownArrangement(ifWidth));
                p1.add(new Label("Height:", Label.RIGHT));
                p1.add(new GUpDownArrangement(ifHeight));
                p1.add(new Label("Descent:", Label.RIGHT));
                p1.add(new GUpDownArrangement(ifDescent));
                p1.add(new Label("Horizontal spacing:", Label.RIGHT));
                p1.add(new GUpDownArrangement(ifHSpacing));
                p1.add(new Label("Vertical spacing:", Label.RIGHT));
                p1.add(new GUpDownArrangement(ifVSpacing));
                
                Panel p = new Panel();
                p.setLayout(new CenterLayout());
                p.add(p1);
                return p;
            case 2 :
                chRaster = new Choice();
                for(int i=0; i<DEFAULT_RASTERS_NAMES.length; i++) {
                	chRaster.add(DEFAULT_RASTERS_NAMES[i]);
                }
                chRaster.addItemListener(this);
                Panel pY = new Panel();
                pY.add(new Label("Default arrangements:", Label.RIGHT));
                pY.add(chRaster);
                // The raster starts with the first preset, which matches the Choice's initial
                // selection.
                taRaster = new GTextArea(DEFAULT_RASTERS[0], 7, 40);
                taRaster.addTextListener(this);
                taRaster.setFont(JaveGlobalRessources.FONT_SMALL_FIXEDWIDTH);
                Panel p3 = new Panel();
                p3.setLayout(new BorderLayout());
                p3.add(taRaster, BorderLayout.CENTER);
                p3.add(pY, BorderLayout.SOUTH);
                return p3;
            case 3 :
                GBorderedPanel pb1 = new GBorderedPanel("horizontal");
                pb1.setLayout(new GGridLayout2(0,1));
                // The order of these entries matters, because exportToFile maps the selected
                // indices 0, 1 and 2 to the layout bits.
                chHDefaultLayout = new Choice();
                chHDefaultLayout.add("Smushing");
                chHDefaultLayout.add("Kerning");
                chHDefaultLayout.add("Full Width");
                Panel pb1a = new Panel();
                pb1a.add(new Label("Default layout:"));
                pb1a.add(chHDefaultLayout);
                pb1.add(pb1a);
                // All eleven rule checkboxes start checked. The first loop fills indices 0..5 into
                // the horizontal panel and the second fills 6..10 into the vertical panel, so each
                // label matches its index in SMUSHING.
                cbSmushing = new Checkbox[11];
                for(int i=0; i<6; i++) {
                    cbSmushing[i] = new Checkbox(SMUSHING[i],true);
                    pb1.add(cbSmushing[i]);
                }
                GBorderedPanel pb2 = new GBorderedPanel("vertical");
                pb2.setLayout(new GGridLayout2(0,1));
                chVDefaultLayout = new Choice();
                chVDefaultLayout.add("Smushing");
                chVDefaultLayout.add("Fitting");
                chVDefaultLayout.add("Full Height");
                Panel pb2a = new Panel();
                pb2a.add(new Label("Default layout:"));
                pb2a.add(chVDefaultLayout);
                pb2.add(pb2a);
                for(int i=6; i<11; i++) {
                    cbSmushing[i] = new Checkbox(SMUSHING[i],true);
                    pb2.add(cbSmushing[i]);
                }
                Panel p4 = new Panel();
                p4.setLayout(new GridLayout(0,2));
                p4.add(pb1);
                p4.add(pb2);
                
                bTest = new Button("Verify the settings by testing the font.");
                bTest.addActionListener(this);
                Panel pButton = new Panel();
                pButton.setLayout(new CenterLayout());
                pButton.add(bTest);
                GLabel gl1 = new GLabel(
                "Testing and adjusting the layout settings is very important.\n"+
                "You can always edit the characters or switch back to an earlier step."
                );
                
                Panel p5 = new Panel();
                p5.setLayout(new BorderLayout());
                p5.add(p4, BorderLayout.NORTH);
                p5.add(pButton, BorderLayout.CENTER);
                p5.add(gl1, BorderLayout.SOUTH);
                
                return p5;
            case 4 :
                String defaultText = 
                "Author : \n" +
                "Date   : "+Toolbox.getDateString()+"\n" +
                "Version: 1.0\n" +
                "-------------------------------------------------\n"+
                "\n" +
                "-------------------------------------------------\n"+
                "This font has been created using JavE's FIGlet font export assistant.\n"+
                "Have a look at: http://www.fonts.example\n"+
                "\n" +
                "Permission is hereby given to modify this font, as long as the\n"+
                "modifier's name is placed on a comment line.";
                
                // taComments is built only when step 4 is reached; exportToFile writes no comment
                // lines while it is still null.
                taComments = new GTextArea(defaultText, 6, 60);
                taComments.setFont(JaveGlobalRessources.FONT_SMALL_FIXEDWIDTH);
                return taComments;
            case 5 :
                Panel p6 = new Panel();
                // The user enters only the base name, and finish() adds the ".flf" extension shown
                // beside the field.
                tfFilename = new FilenameTextField("", 12);
                p6.add(tfFilename);
                p6.add(new Label(".flf", Label.LEFT));
                return p6;
        }
        // Step numbers outside 0..5 have no component.
        return null;
    }
    
    public void actionPerformed(ActionEvent evt) {
        // Only bTest registers this object as an action listener, so every action event runs a
        // font test.
        testFont();
    }
    
    protected void testFont() {
        File file = new File(TMP_FILE_NAME);
        // A test uses the same export path as finish(), so what the test shows is exactly what
        // would be saved.
        if(!exportToFile(file)) {
            return;
        }
        // The test dialog is created once and reused, which keeps the user's sample text between
        // tests; close() disposes it.
        if(testFigletDialog == null) {
            testFigletDialog = new FigletDialog(jave, FIGLET_TEST_TITLE, FigletDialog.MODE_TEST);
            testFigletDialog.setText("Testing this great\nnew Font!");
        }
        // The font is reloaded on every test so the dialog picks up the file that was just
        // rewritten.
        testFigletDialog.loadFontFile("test_font", file);
        testFigletDialog.show();
    }
    
    /** @return false if the file could not be written; the error has been shown then */
    protected boolean exportToFile(File file) {
        if(plate.hasSelection()) {
            plate.dropSelection();
        }
        Document doc = plate.getDocument();
        CharacterPlate content = doc.getContent();
        char[][] raster = getRaster();
        
        // charUsed records which ASCII codes (below 128) occur inside any glyph, so that the
        // endmark and hardblank can be chosen from characters no glyph uses. figChars is indexed
        // by character code.
        boolean[] charUsed = new boolean[128];
        CharacterPlate[] figChars = new CharacterPlate[255];
        // extract chars
        for(int y=0; y<raster.length; y++) {
            for(int x=0; x<raster[0].length; x++) {
                // Codes beyond figChars are never written to the file and are skipped.
                if(raster[y][x] != 0 && raster[y][x] < figChars.length) {
                    // The glyph for raster cell (x, y) starts at document column
                    // x*(width+hSpacing) and row y*(height+vSpacing). For example, width 8,
                    // spacing 1 and x=2 give column 18. Unlike paint, no view origin is involved
                    // here.
                    figChars[raster[y][x]] = content.getCopy(new Rectangle(
                        x*figCharHSpacing + x*figCharWidth,
                        y*figCharVSpacing + y*figCharHeight,
                        figCharWidth, figCharHeight));
                    // mark used chars
                    char[][] ch = figChars[raster[y][x]].getContent();
                    for(int yy=0; yy<figCharHeight; yy++) {
                        for(int xx=0; xx<figCharWidth; xx++) {
                            if(ch[yy][xx] < 128) {
                                charUsed[ch[yy][xx]] = true;
                            }
                        }
                    }
                }
            }
        }
        
        // determine endmark (first unused character >= '#')
        char endmark;
        // Scans upward from '#'. For example, if glyphs use '#' and '$' but not '%', the endmark
        // is '%'.
        for(endmark='#'; endmark<128; endmark++) if(!charUsed[endmark]) break;
        
        // determine hardblank (first unused character > endmark)
        char hardblank;
        // Starts one past the endmark, so the hardblank can never equal it. Continuing the
        // example, it becomes '&' unless a glyph uses '&'.
        for(hardblank=(char)(endmark+1); hardblank<128; hardblank++) if(!charUsed[hardblank]) break;
        
        // character completion
        for(int i=0; i<26; i++) {
            // Codes 65..90 are A..Z and 97..122 are a..z. A letter drawn in only one case is
            // cloned into the other, so a font drawn in capitals also answers lower-case input.
            if(figChars[i+65] == null) {
                if(figChars[i+97] != null) {
                    figChars[i+65] = figChars[i+97].getClone();
                }
            } else if(figChars[i+97] == null) {
                figChars[i+97] = figChars[i+65].getClone();
            }
        }
        for(int i=0; i<UMLAUTS.length; i++) {
            // A missing umlaut is cloned from its base letter, which the previous loop may already
            // have filled. A blank cell is used if the base letter is also missing, and likewise
            // for sharp s when no space glyph exists yet.
            if(figChars[UMLAUTS[i][0]] == null) {
                figChars[UMLAUTS[i][0]] = figChars[UMLAUTS[i][1]] != null
                    ? figChars[UMLAUTS[i][1]].getClone()
                    : new CharacterPlate(figCharWidth, figCharHeight);
            }
        }
        // Every code from 32 to 126 is written to the file in order, so each one needs a glyph,
        // even if it is blank.
        for(int i=32; i<127; i++) {
            if(figChars[i] == null) {
                figChars[i] = new CharacterPlate(figCharWidth, figCharHeight);
            }
        }
        // A blank space glyph would have no width. A column of hardblanks gives it one, since
        // hardblanks print as blanks but keep their space.
        if(figChars[32].isEmpty()) 
            LineAlgorithm.drawLineBresenham(figChars[32], 
                0, 0, 
                0, figCharHeight-1, 
                hardblank);

        // calc width for each character & fill to width
        for(int i=0; i<255; i++) {
            if(figChars[i] != null) {
                // The right inset is the number of empty columns at the right edge. One of them is
                // kept, and two columns are added for the endmarks. For example, width 8 with ink
                // in columns 0..4 gives inset 3, reduced to 2, so w = 8; the endmark goes in
                // column 6 and the final mark in column 7.
                Insets insets = figChars[i].getEmptyInsets();
                if(insets.right > 0) insets.right--;
                int w = figCharWidth - insets.right + 2;
                figChars[i].setSize(w, figCharHeight);
                // An otherwise blank glyph (other than the space) shows its own character in its
                // top-left cell, so missing characters remain visible in the output.
                if(i!=32 && figChars[i].isEmpty()) {
                    figChars[i].set(0,0,(char)i);
                }
                // add endmarks
                LineAlgorithm.drawLineBresenham(figChars[i], 
                    w-2, 0, 
                    w-2, figCharHeight-1, 
                    endmark);
                // mark last char as last line
                figChars[i].setForce(w-1, figCharHeight-1, endmark);
            }
        }
        
        int hSmushing = 0;
        for(int i=0; i<6; i++) {
            // The checked horizontal rules add up to a bit mask, for example equal character plus
            // underscore gives 1+2 = 3.
            if(cbSmushing[i].getState()) {
                hSmushing += SMUSHING_SUMMANDS[i];
            }
        }
        int vSmushing = 0;
        for(int i=6; i<11; i++) {
            if(cbSmushing[i].getState()) {
                vSmushing += SMUSHING_SUMMANDS[i];
            }
        }
        // oldLayout keeps the older header value: the rule bits for horizontal smushing, 0 for
        // kerning and -1 for full width. fullLayout carries all rule bits plus the mode bits. For
        // example, equal character and underscore with horizontal smushing, and all vertical rules
        // with fitting, give 3+7936+128+8192 = 16259 and an old layout of 3.
        int oldLayout = 0;
        int fullLayout = hSmushing + vSmushing;
        switch(chHDefaultLayout.getSelectedIndex()) {
            case 0: // Smushing
                fullLayout += 128;
                oldLayout = hSmushing;
                break;
            case 1: // Kerning
                fullLayout += 64;
                oldLayout = 0;
                break;
            case 2: // full width
                fullLayout += 0;
                oldLayout = -1;
                break;
        }
        // "Full Height" (index 2) adds no vertical mode bit.
        switch(chVDefaultLayout.getSelectedIndex()) {
            case 0: // Smushing
                fullLayout += 16384;
                break;
            case 1: // Fitting
                fullLayout += 8192;
                break;
        }
        
        
        int printDirection = 0;
        // baseLine counts rows from the top down to the baseline, for example height 5 with
        // descent 1 gives 4. maxLength is width+2 because no glyph row can be wider than the cell
        // plus its two endmark columns.
        int baseLine = figCharHeight - figCharDescent;
        int maxLength = figCharWidth + 2;
        String comment = null;
        int commentLines = 0;
        if(taComments != null) {
            comment = taComments.getText();
            Dimension dim = TextTools.getDimensionOf(comment);
            commentLines = dim.height;
        }        
        // No code tags are written, because the file contains only codes 32..126 and the German
        // extra characters.
        int codetagCount = 0;
        
        try {
            BufferedWriter bw = new BufferedWriter(new FileWriter(
                            file));
            // The hardblank follows the "flf2a" signature directly, with no space between them.
            // For example: "flf2a& 5 4 10 3 12 0 16259 0".
            bw.write("flf2a"+hardblank+" "+figCharHeight+" "+
                baseLine+" "+maxLength+" "+oldLayout+" "+commentLines+" "+
                printDirection+" "+fullLayout+" "+
                codetagCount);            
            bw.newLine();
            if(commentLines > 0) {
                bw.write(comment);
                bw.newLine();
            }            
            for(int i=32; i<127; i++) {
                bw.write(figChars[i].toString());
                bw.newLine();
            }
            // The extra characters are written in UMLAUTS order, which follows the flf sequence Ä
            // Ö Ü ä ö ü ß.
            for(int i=0; i<UMLAUTS.length; i++) {
                bw.write(figChars[UMLAUTS[i][0]].toString());
                bw.newLine();
            }
            bw.close();
        } catch(Exception e) {
            System.err.println(e);
            e.printStackTrace(System.err);
            System.err.println("Error saving File: "+e);
            new GErrorDialog(jave, "JavE", "Error saving " + file, e).show();
            return false;
        }        
        return true;
    }
    
    /**
    * German umlauts and sharp s (196 214 220 228 246 252 223),
    * each with the character used when it is missing.
    */
    protected static final int[][] UMLAUTS = {
        {196,'A'},{214,'O'},{220,'U'},{228,'a'},{246,'o'},{252,'u'},{223,' '}};    
    
    /**
     * Indices 0..5 are horizontal rules and 6..10 vertical ones. This array must stay parallel to
     * SMUSHING_SUMMANDS and to the cbSmushing loops.
     */
    protected static final String[] SMUSHING = {
        "Equal character smushing","Underscore smushing","Hierarchy smushing",
        "Opposite pair smushing", "Big X smushing", "Hardblank smushing",
        "Equal character smushing", "Underscore smushing", "Hierarchy smushing",
        "Horizontal line smushing", "Vertical line supersmushing"};
    /**
     * Bit values in the same order as SMUSHING: 1..32 are the horizontal rules and 256..4096 the
     * vertical ones. exportToFile adds up the checked ones into the layout fields of the header.
     */
    protected static final int[] SMUSHING_SUMMANDS = {
        1,2,4,8, 16, 32, 256, 512, 1024, 2048, 4096
    };
    
    public String getLabelForStep(int step) {
        // step must be in 0..5, the index range of STEP_LABELS.
        return STEP_LABELS[step];
    }
    
    /**
     * The length of this array sets the number of wizard steps through getStepCount.
     */
    protected static final String[] STEP_LABELS = {
        "FIGlet font export assistant",
        "Step 1: Adjust character size",
        "Step 2: Adjust arrangement",
        "Step 3: Adjust layout rules",
        "Step 4: Add comments",
        "You are almost finished"
    };
    
    public String getInstructionsForStep(int step) {
        // Uses the same step index range as getLabelForStep.
        return STEP_INSTRUCTIONS[step];
    }
    
    /**
     * Must keep one entry per step, in the same order as STEP_LABELS.
     */
    protected static final String[] STEP_INSTRUCTIONS = {
        "This assistant will help you creating you own FIGlet font.",
        "Adjust the dimensions to fit the characters you have created.\n"+
        "See the raster in the current document to validate these settings.\n"+
        "Don't forget to adjust the descent (number of lines underneath the baseline).",
        "Edit the character mask below to make the raster fit your character arrangement.\n"+
        "(You can still use the selection tool to move the FIGlet characters you have created)",
        "Take a minute to carefully adjust the layout rules.",
        "Add some comments to let everybody know who created this font.\n"+
        "Some notes have already been added automatically.",
        "Finally enter an appropriate name for the new font."
    };
 }
