/*
 * Builds the editor's fixed set of drawing tools, their toolbar buttons, the view toggles and the
 * color panels, then tracks which tool is active and switches between them. Each tool sits at a
 * fixed array slot, and the button group holds one button per tool in the same order, so a button
 * index is also a tool index. Button clicks and checkbox changes come into itemStateChanged, which
 * forwards them to Jave or to the editor plate. adjustTo binds a document and restores the tool
 * saved in it, and setCurrentTool moves the editor's input listener from the old tool to the new
 * one.
 */
package de.milelia.jave;

import de.milelia.gui.GButton;
import de.milelia.gui.GButtonGroup;
import de.milelia.gui.GCheckbox;
import de.milelia.gui.GHLine;
import de.milelia.gui.Gap;
import de.milelia.gui.Tooltips;
import de.milelia.gui.VFlowLayout;
import de.milelia.gui.color.ColorPreview;
import de.milelia.jave.gui.color.JaveColorChooser;
import de.milelia.jave.gui.color.JaveColorPickArea;
import de.milelia.jave.tool.ArcToolGeneric;
import de.milelia.jave.tool.AuxiliaryLinesTool;
import de.milelia.jave.tool.BezierToolGeneric;
import de.milelia.jave.tool.BrushTool;
import de.milelia.jave.tool.CloneTool;
import de.milelia.jave.tool.ColorBrushTool;
import de.milelia.jave.tool.DropperTool;
import de.milelia.jave.tool.EllipseToolAlgorithmic;
import de.milelia.jave.tool.EllipseToolGeneric;
import de.milelia.jave.tool.EraserTool;
import de.milelia.jave.tool.FIGletTool;
import de.milelia.jave.tool.FillTool;
import de.milelia.jave.tool.FreehandSelectionTool;
import de.milelia.jave.tool.FreehandToolAlgorithmic;
import de.milelia.jave.tool.FreehandToolGeneric;
import de.milelia.jave.tool.LineToolAlgorithmic;
import de.milelia.jave.tool.LineToolGeneric;
import de.milelia.jave.tool.PanTool;
import de.milelia.jave.tool.RectangleToolAlgorithmic;
import de.milelia.jave.tool.RectangleToolGeneric;
import de.milelia.jave.tool.SelectionTool;
import de.milelia.jave.tool.TextTool;
import de.milelia.jave.tool.Tool;
import de.milelia.jave.tool.WatermarkTool;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class ToolManager implements ItemListener {
    /**
     * These indices must match the slots filled in createTools, since buttons are added to the
     * group in array order and both are looked up by the same number.
     */
    public static final int BRUSH_TOOL_INDEX = 14;
    public static final int DEFAULT_TOOL_INDEX = 0;
    public static final int SELECTION_TOOL_INDEX = 12;
    public static final int TEXT_TOOL_INDEX = 10;
    public static final int AUXILIARY_LINES_TOOL_INDEX = 20;
    public static final int WATERMARK_TOOL_INDEX = 19;
    public static final int TOOL_COUNT = 23;

    protected Jave jave;
    protected GButtonGroup buttonGroup;
    protected GCheckbox cbPure, cbGrid,
     cbPixel, cbWatermark, cbAuxLines;
    /**
     * One instance per slot, filled once in createTools and never replaced; even slots 0 to 8 hold
     * the generic shape tools and odd slots 1 to 7 their algorithmic twins.
     */
    protected Tool[] tools;
    /**
     * Stays null until adjustTo is called, so setCurrentTool checks it before recording the tool
     * name.
     */
    protected Document currentDocument;
    protected int currentToolIndex;
    private JaveColorChooser colorChooser;
    private ColorPreview colorPreview;
    private Panel leftToolBar, rightToolBar;    

    public ToolManager(Jave jave) {
        this.jave = jave;
        // Must run first because both toolbars take their buttons from the buttonGroup that
        // createTools builds.
        createTools();
        leftToolBar = createLeftToolBar();
        rightToolBar = createRightToolBar();
    }
    
    public void adjustTo(Document document) {
        // The current tool gets the document here because setToolState below does nothing when the
        // saved name is already the current tool's name; setCurrentTool returns early in that
        // case.
        getCurrentTool().setDocument(document);
        getColorChooser().setColorProperties(document.getColorProperties());
        // Stored before setToolState so that a tool switch it triggers hands the new tool this
        // document and not the previous one.
        this.currentDocument = document;
        this.setToolState(document.getToolName());
    }

    public Tool getCurrentTool() {
        return this.tools[this.currentToolIndex];
    }

    /**
     * @param newTool must not be null!
     */
    public boolean setCurrentTool(Tool newTool) {
        // Reselecting the active tool is a no-op and returns false, so it is not put aside and
        // taken up again.
        if (newTool == this.getCurrentTool()) {
            return false;
        }
        if (this.currentToolIndex != -1) {
            Tool oldTool = this.getCurrentTool();
            // The old tool is told whether the next tool is a selection tool, and it stops
            // listening to editor input before the new tool starts, so only one tool gets input at
            // a time.
            oldTool.putAside(newTool instanceof SelectionTool);
            oldTool.setActive(false);
            this.jave.getEditorView().removeInputListener(oldTool);
        }
        // The index is found by identity, so newTool should be one of the instances in tools for
        // the button highlight and getCurrentTool to line up.
        this.currentToolIndex = this.getToolIndex(newTool);
        this.selectToolButton(this.currentToolIndex);
        newTool.takeToHand();
        newTool.setDocument(this.currentDocument);
        newTool.setActive(true);
        this.jave.getEditorView().addInputListener(newTool);
        if (this.currentDocument != null) {
            this.currentDocument.setToolName(newTool.getName());
        }
        return true;
    }
    
    /**
     * returns this class' tool index for the specified tool or -1
     */
    protected int getToolIndex(Tool tool) {
        // Compares references, not equals, so only the exact instances built in createTools are
        // found.
        for (int i = 0; i < this.tools.length; i++) {
            if (this.tools[i] == tool) {
                return i;
            }
        }
        return -1;
    }

    public int getCurrentToolIndex() {
        return currentToolIndex;
    }

    public Tool getTool(int i) {
        return jave.getToolManager().tools[i];
    }
    
    private Panel createRightToolBar() {
        this.colorPreview = new ColorPreview();
        this.colorChooser = new JaveColorChooser();
        this.colorChooser.setColorPreview(this.colorPreview);
        JaveColorPickArea cpa = new JaveColorPickArea();
        cpa.setJaveColorChooser(this.colorChooser);
        cpa.setColorPreview(this.colorPreview);
        Panel pButtons = new Panel();
        pButtons.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));
        // Buttons 21 and 22, the dropper and color brush, live under the color preview rather than
        // in the left toolbar.
        pButtons.add(buttonGroup.getButton(21));
        pButtons.add(buttonGroup.getButton(22));
        Panel p = new Panel();
        p.setLayout(new VFlowLayout(0, 0, 0));
        p.add(new GHLine(45, 14));
        p.add(cpa);
        p.add(new Gap(28, 4));
        p.add(this.colorChooser);
        p.add(new Gap(28, 6));
        p.add(this.colorPreview);
        p.add(new Gap(28, 8));
        p.add(pButtons);
        p.add(new GHLine(45, 14));
        return p;
    }
    
    private Panel createLeftToolBar() {
        // the actual drawing tools
        Panel p1 = new Panel();
        // Two columns with unlimited rows; with generic tools on even indices and algorithmic ones
        // on odd, each row pairs a generic tool with its algorithmic twin.
        p1.setLayout(new GridLayout(0, 2, 0, 0));
        for (int i = 0; i < 10; i++) {
            // Buttons 0 to 8 fill rows (0,1) to (8,gap): the gap fills the right cell next to the
            // bezier button, which has no twin, so button 9 starts a new row in the left column.
            if (i == 9)
                p1.add(new Gap());
            p1.add(buttonGroup.getButton(i));
        }
        // text and selection tools
        Panel p2 = new Panel();
        p2.setLayout(new GridLayout(0, 2, 0, 0));
        // Indices 10 to 13 are text, FIGlet, selection and freehand selection.
        for (int i = 10; i < 14; i++) {
            p2.add(buttonGroup.getButton(i));
        }
        // special tools
        Panel p3 = new Panel();
        p3.setLayout(new GridLayout(0, 2, 0, 0));
        // Indices 14 to 18 are brush, eraser, fill, clone and pan.
        for (int i = 14; i < 19; i++) {
            p3.add(buttonGroup.getButton(i));
        }
        // watermark and auxiliary lines tools
        Panel p4 = new Panel();
        p4.setLayout(new GridLayout(0, 2, 0, 0));
        // enable/disable toggles
        this.cbWatermark = new GCheckbox(false);
        this.cbWatermark.setLayout(new GridLayout(0, 1, 0, 0));
        this.cbWatermark.addItemListener(this);
        p4.add(this.cbWatermark);
        p4.add(buttonGroup.getButton(WATERMARK_TOOL_INDEX));
        this.cbAuxLines = new GCheckbox(false);
        this.cbAuxLines.setLayout(new GridLayout(0, 1, 0, 0));
        this.cbAuxLines.addItemListener(this);
        p4.add(this.cbAuxLines);
        p4.add(buttonGroup.getButton(AUXILIARY_LINES_TOOL_INDEX));
        
        // view options
        this.cbGrid = new GCheckbox(true);
        this.cbGrid.add(JaveImages.getImageCanvas("grid_toggle"));
        this.cbGrid.addItemListener(this);
        this.cbPure = new GCheckbox(true);
        this.cbPure.add(JaveImages.getImageCanvas("pure_toggle"));
        this.cbPure.addItemListener(this);
        this.cbPixel = new GCheckbox(false);
        this.cbPixel.add(JaveImages.getImageCanvas("pixel_toggle"));
        this.cbPixel.addItemListener(this);
        // put them together in one panel
        Panel p = new Panel();
        p.setLayout(new VFlowLayout(0, 0, 0));
        p.add(new GHLine(44, 14));
        p.add(p1);
        p.add(new GHLine(44, 14));
        p.add(p2);
        p.add(new GHLine(44, 14));
        p.add(p3);
        p.add(new GHLine(44, 14));
        p.add(p4);
        p.add(new Gap(3, 3));
        p.add(new GHLine(44, 3));
        p.add(new GHLine(44, 3));
        p.add(this.cbGrid);
        p.add(this.cbPure);
        p.add(this.cbPixel);
        p.add(new GHLine(44, 6));
        return p;
    }
    
    public void addTooltips(Tooltips tooltips) {
        tooltips.add(this.cbGrid, "Show / Hide Grid");
        tooltips.add(this.cbPixel, "Toggle ASCII/Pixel View");
        tooltips.add(this.cbPure, "Mark Characters not belonging to the current character set");
        tooltips.add(this.cbWatermark, "Show / Hide Watermark");
        tooltips.add(this.cbAuxLines, "Show / Hide Auxiliary Lines");
    }

    public void itemStateChanged(ItemEvent evt) {
        Object source = evt.getSource();
        // A tool button click is handed to Jave by index rather than calling setCurrentTool
        // directly.
        if (source == this.buttonGroup) {
            jave.setTool(this.buttonGroup.getSelectedIndex());
        } else if (source == this.cbGrid) {
            jave.plate.setGrid(this.cbGrid.getState());
        } else if (source == this.cbWatermark) {
            ((WatermarkPainter) this.tools[WATERMARK_TOOL_INDEX]).setEnabled(this.cbWatermark.getState());
            jave.plate.repaint();
        } else if (source == this.cbPixel) {
            jave.plate.setPixelView(this.cbPixel.getState());
        } else if (source == this.cbPure) {
            jave.plate.setMarkIllegalChars(this.cbPure.getState());
        } if (source == this.cbAuxLines) {
            ((WatermarkPainter) this.tools[AUXILIARY_LINES_TOOL_INDEX]).setEnabled(this.cbAuxLines.getState());
            jave.plate.repaint();
        }
        // Runs for every event, giving keyboard focus back to the plate after any toolbar click.
        jave.plate.requestFocus();
    }

    /**
     * Watermark is a meta-tool to be enabled for all tools
     * @param what boolean - <code>true</code> if watermark should be visible
     */
    public void setWatermarkVisible(boolean what) {
        ((WatermarkPainter) this.tools[WATERMARK_TOOL_INDEX]).setEnabled(what);
        // The checkbox is updated along with the painter so the toolbar shows the state that was
        // set from code.
        this.cbWatermark.setState(what);
    }

    /**
     * Auxiliary lines are a meta-tool to be enabled for all tools
     * @param what boolean - <code>true</code> if auxiliary lines should be visible
     */
    public void setAuxiliaryLinesVisible(boolean what) {
        ((WatermarkPainter) this.tools[AUXILIARY_LINES_TOOL_INDEX]).setEnabled(what);
        // Same pattern as setWatermarkVisible, for the auxiliary lines overlay at its own index.
        this.cbAuxLines.setState(what);
    }

    public void toggleGridVisible() {
        // The checkbox holds the grid state; the plate is then set from the checkbox, so the two
        // cannot drift apart.
        this.cbGrid.toggle();
        jave.plate.setGrid(this.cbGrid.getState());
    }

    public boolean isGridVisible() {
        return this.cbGrid.getState();
    }

    public void setGridVisible(boolean what) {
        this.cbGrid.setState(what);
        // Reads the state back from the checkbox rather than using what, so the plate always
        // follows the checkbox.
        jave.plate.setGrid(this.cbGrid.getState());
    }
    
    public boolean isPixelView() {
        return this.cbPixel.getState();
    }

    public void selectToolButton(int index) {
        this.buttonGroup.selectButton(index);
    }

    protected void createTools() {
        EditorViewComponent plate = jave.plate;
        // Slots are assigned out of order below, but every one of the TOOL_COUNT slots from 0 to
        // 22 gets a tool, which the button loop needs since it calls getIconName on each entry.
        this.tools = new Tool[TOOL_COUNT];
        this.tools[0] = new FreehandToolGeneric(plate, jave);
        this.tools[2] = new LineToolGeneric(plate, jave);
        this.tools[4] = new RectangleToolGeneric(plate, jave);
        this.tools[6] = new EllipseToolGeneric(plate, jave);
        this.tools[8] = new BezierToolGeneric(plate, jave);
        this.tools[9] = new ArcToolGeneric(plate, jave);
        this.tools[1] = new FreehandToolAlgorithmic(plate,jave);
        this.tools[3] = new LineToolAlgorithmic(plate, jave);
        this.tools[5] = new RectangleToolAlgorithmic(plate, jave);
        this.tools[7] = new EllipseToolAlgorithmic(plate, jave);
        this.tools[TEXT_TOOL_INDEX] = new TextTool(plate, jave);
        this.tools[11] = new FIGletTool(plate, jave);
        this.tools[SELECTION_TOOL_INDEX] = new SelectionTool(plate, jave);
        this.tools[13] = new FreehandSelectionTool(plate, jave);
        this.tools[BRUSH_TOOL_INDEX] = new BrushTool(plate, jave);
        this.tools[15] = new EraserTool(plate, jave);
        this.tools[16] = new FillTool(plate, jave);
        this.tools[17] = new CloneTool(plate, jave);
        this.tools[18] = new PanTool(plate, jave);
        this.tools[WATERMARK_TOOL_INDEX] = new WatermarkTool(plate, jave);
        this.tools[AUXILIARY_LINES_TOOL_INDEX] = new AuxiliaryLinesTool(plate, jave);
        this.tools[21] = new DropperTool(plate, jave);
        this.tools[22] = new ColorBrushTool(plate, jave);
        // Only the index is set here; the default tool is neither activated nor registered for
        // input until setCurrentTool runs.
        this.currentToolIndex = DEFAULT_TOOL_INDEX;
        this.buttonGroup = new GButtonGroup();
        // Buttons are added in tool order, so button j selects tools[j], and each tooltip shows
        // the tool's name.
        for (int j = 0; j < TOOL_COUNT; j++) {
            GButton b = JaveImages.createButton(this.tools[j].getIconName());
            b.set3DMode(1);
            this.buttonGroup.add(b);
            JaveGlobalRessources.tooltips.add(b, this.tools[j].getName());
        }
        this.buttonGroup.addItemListener(this);
    }
    
    public Panel getLeftToolBar() {
        return this.leftToolBar;
    }
    
    public Panel getRightToolBar() {
        return this.rightToolBar;
    }

    public void setToolState(String toolName) {
        if (toolName == null) {
            return;
        }
        for (int i = 0; i < this.tools.length; i++) {
            // The first tool whose name matches exactly is activated; an unknown name leaves the
            // current tool unchanged, and a null name is ignored above.
            if (this.tools[i].getName().equals(toolName)) {
                this.setCurrentTool(this.tools[i]);
                return;
            }
        }
    }

    public JaveColorChooser getJaveColorChooser() {
        // Returns the same chooser as getColorChooser.
        return this.colorChooser;
    }

    public ColorPreview getColorPreview() {
        return this.colorPreview;
    }

    public JaveColorChooser getColorChooser() {
        return this.colorChooser;
    }
}
