/*
 * Drives the editor's tools on a 10 by 6 character plate by sending synthetic mouse and key events
 * straight to the EditorViewComponent of the shared Jave window, then reads back document rows.
 * Before each test the tool is set to 0, a new document is made and 'o' becomes the current
 * character. waitFor and find are static helpers that other tests also use to reach windows and
 * components opened by the code under test.
 */
package de.milelia.jave.tool;

import static org.junit.Assert.*;

import de.milelia.jave.CharacterPlate;
import de.milelia.jave.Document;
import de.milelia.jave.EditorViewComponent;
import de.milelia.jave.Jave;

import de.milelia.figlet.FIGFileManager;
import de.milelia.gui.GButtonGroup;
import de.milelia.gui.GErrorDialog;
import de.milelia.jave.gui.color.JaveColorPickArea;
import de.milelia.jave.plate.PixelPlateOptionsPanel;
import de.milelia.jave.JaveGlobalRessources;
import de.milelia.jave.figlet.FigletConfiguration;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.TextArea;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

public class ToolsTest {
	static Jave jave;
	static EditorViewComponent v;
	Document doc;

	@BeforeClass
	public static void open() {
		jave = new Jave();
		v = jave.plate;
	}

	@AfterClass
	public static void close() {
		jave.dispose();
	}

	@Before
	public void newDocument() {
		// The tool, the document and the current character are shared static state that carries
		// over between tests, so each is reset here.
		jave.setTool(0);
		jave.newDocument(new CharacterPlate(10, 6));
		doc = jave.getDocument();
		Tool.setCurrentCharacter('o');
	}

	void mouse(int id, int x, int y) {
		// Maps cell x,y to a pixel inside it: one pixel right of the cell's left edge and three
		// quarters down its height, both offset by MARGIN. With 7 by 12 pixel cells, cell 2,1
		// lands at MARGIN+15, MARGIN+21.
		MouseEvent e = new MouseEvent(v, id, 0, 0, EditorViewComponent.MARGIN + x * v.getCharWidth() + 1,
			EditorViewComponent.MARGIN + y * v.getCharHeight() + v.getCharHeight() * 3 / 4, 1, false, MouseEvent.BUTTON1);
		// Calls the listener methods directly, so nothing passes through the AWT event queue.
		// Other event ids are ignored.
		if (id == MouseEvent.MOUSE_PRESSED) v.mousePressed(e);
		if (id == MouseEvent.MOUSE_DRAGGED) v.mouseDragged(e);
		if (id == MouseEvent.MOUSE_RELEASED) v.mouseReleased(e);
		if (id == MouseEvent.MOUSE_MOVED) v.mouseMoved(e);
	}

	/** with tool i in hand, drags through the cells x0,y0,x1,y1,... */
	void drag(int tool, int... c) {
		jave.setTool(tool);
		mouse(MouseEvent.MOUSE_PRESSED, c[0], c[1]);
		for (int i = 2; i < c.length; i += 2) mouse(MouseEvent.MOUSE_DRAGGED, c[i], c[i + 1]);
		// The release repeats the last cell. A single pair therefore gives a press and a release
		// at one cell with no drag.
		mouse(MouseEvent.MOUSE_RELEASED, c[c.length - 2], c[c.length - 1]);
	}

	String row(int y) {
		// Reads row y across the whole width of the 10-column plate.
		return doc.getContent().getLine(y, 0, 10);
	}

	@Test
	public void freehandEraserAndUndo() {
		drag(0, 1, 1, 4, 1);
		// The second drag is expected to blank cells 2 and 3, and undo to bring the o's back.
		drag(15, 2, 1, 3, 1);
		assertEquals(" o  o     ", row(1));
		jave.undo();
		assertEquals(" oooo     ", row(1));
	}

	@Test
	public void freehandAlgorithmic() {
		// The path goes right along row 2, then down column 6. The expected rows show - on the
		// horizontal part, + at the bend and | below it.
		drag(1, 1, 2, 6, 2, 6, 4);
		assertEquals(" -----+   ", row(2));
		assertEquals("      |   ", row(3));
	}

	@Test
	public void lines() {
		drag(2, 0, 0, 3, 3);
		// This diagonal from 9,0 to 6,3 ends in a / at column 6 of row 3, beside the o of the
		// first line at 3,3.
		drag(3, 9, 0, 6, 3);
		drag(3, 0, 5, 5, 5);
		assertEquals("   o  /   ", row(3));
		assertEquals("------    ", row(5));
	}

	@Test
	public void rectangles() {
		// The expected rows show tool 5 drawing an outline with + corners and tool 4 filling 6..8
		// by 1..2 with o.
		drag(5, 1, 1, 4, 3);
		drag(4, 6, 1, 8, 2);
		assertEquals(" +--+ ooo ", row(1));
		assertEquals(" |  | ooo ", row(2));
		assertEquals(" +--+     ", row(3));
	}

	@Test
	public void ellipses() {
		drag(6, 0, 0, 4, 2);
		drag(7, 5, 0, 9, 4);
		assertEquals(" ooo  --- ", row(0));
		assertEquals("o   o|   |", row(1));
	}

	@Test
	public void bezierAndArc() {
		drag(8, 0, 4, 8, 4);
		// After the two end points, a move and a press at 4,0 bend the curve. Its top is expected
		// in row 2, and the end point 8,4 stays drawn.
		mouse(MouseEvent.MOUSE_MOVED, 4, 0);
		mouse(MouseEvent.MOUSE_PRESSED, 4, 0);
		assertEquals("   ooo    ", row(2));
		assertEquals('o', doc.getContent().getCharAt(8, 4));
		jave.newDocument(new CharacterPlate(10, 6));
		doc = jave.getDocument();
		drag(9, 0, 4, 8, 4);
		// With the second tool, the press at 4,1 is expected to give a curve whose top reaches row
		// 1.
		mouse(MouseEvent.MOUSE_PRESSED, 4, 1);
		assertEquals("   ooo    ", row(1));
	}

	@Test
	public void textTakesTheCursor() {
		drag(10, 3, 2);
		// The typed A is written at the clicked cell and also becomes the current character.
		v.keyTyped(new KeyEvent(v, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, 'A'));
		assertEquals("   A      ", row(2));
		assertEquals('A', Tool.currentCharacter);
	}

	@Test
	public void selectionMovesAndDrops() {
		doc.getContent().set(0, 0, 'a');
		doc.getContent().set(1, 0, 'b');
		// The first drag selects a and b, which leaves row 0 blank while they are held in the
		// selection. The next drag, started inside the selection, moves them by 3,2, and a click
		// outside at 8,5 drops them.
		drag(12, 0, 0, 1, 0);
		assertEquals("          ", row(0));
		drag(12, 0, 0, 3, 2);
		drag(12, 8, 5);
		assertEquals("   ab     ", row(2));
		assertFalse(doc.hasSelection());
	}

	@Test
	public void freehandSelectionMask() {
		// The closed path 1,1 to 7,1 to 7,5 and back encloses a triangle. Cell 4,1 on its top edge
		// is in the mask, while 1,3 lies left of the slanted edge and is not. Switching tools then
		// clears the selection.
		drag(13, 1, 1, 7, 1, 7, 5, 1, 1);
		assertTrue(doc.getSelection().getMask().get(4, 1));
		assertFalse(doc.getSelection().getMask().get(1, 3));
		jave.setTool(0);
		assertFalse(doc.hasSelection());
	}

	@Test
	public void brushMakesDots() {
		drag(14, 1, 1, 4, 1);
		assertEquals(" ....     ", row(1));
	}

	@Test
	public void lineBrushEndsInTheLinesCharacter() throws Exception {
		// Reaches the private styleButtonGroup of the brush's options panel by reflection and
		// picks style 0 for the drag.
		Field style = PixelPlateOptionsPanel.class.getDeclaredField("styleButtonGroup");
		style.setAccessible(true);
		GButtonGroup group = (GButtonGroup) style.get(((BrushTool) jave.getToolManager().getTool(14)).optionsPanel);
		group.select(0);
		drag(14, 2, 0, 2, 3);
		// The panel belongs to the shared Jave, so without setting style 4 again, style 0 would
		// stay in place for later tests.
		group.select(4);
		// The vertical drag with style 0 is expected to leave a | in column 2 of each of rows 0 to
		// 3.
		assertEquals("||||", "" + row(0).charAt(2) + row(1).charAt(2) + row(2).charAt(2) + row(3).charAt(2));
	}

	@Test
	public void fillAndClone() {
		// A closed box of # spanning rows 0 to 2. Filling at 2,1 must put o only into its three
		// inner cells.
		doc.setContent(new CharacterPlate("#####     \n#   #\n#####\n\n\n"));
		drag(16, 2, 1);
		assertEquals("#ooo#", row(1).trim());
		// The click at 0,0 comes first. The expected row shows # copied into columns 5 to 9 by the
		// following drag.
		drag(17, 0, 0);
		drag(17, 5, 1, 9, 1);
		assertEquals("#ooo######", row(1));
	}

	@Test
	public void panWatermarkAuxLines() {
		doc.getContent().set(0, 0, 'a');
		// Dragging by 2,1 moves the a from 0,0 to 2,1. Tool 20 then records two points and leaves
		// the text unchanged.
		drag(18, 1, 1, 3, 2);
		assertEquals("  a       ", row(1));
		drag(20, 0, 0, 5, 5);
		assertEquals(2, ((AuxiliaryLinesTool) jave.getToolManager().getTool(20)).points.size());
		assertEquals("  a       ", row(1));
	}

	@Test
	public void watermarkRefusesANonImage() throws Exception {
		File f = File.createTempFile("mark", ".png");
		// The temp file is empty, so setImage is expected to raise a GErrorDialog. It runs on a
		// side thread, which closing the dialog releases.
		Thread t = new Thread(() -> ((WatermarkTool) jave.getToolManager().getTool(19)).setImage(f.getPath()));
		t.start();
		waitFor(GErrorDialog.class).dispose();
		t.join(5000);
		f.delete();
	}

	@Test
	public void watermarkLoadsAndMoves() throws Exception {
		File f = File.createTempFile("mark", ".png");
		ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", f);
		// Choosing tool 19 opens a FileDialog, so it runs on a side thread. Filling in the PNG and
		// hiding the dialog lets that call return.
		Thread t = new Thread(() -> jave.setTool(19));
		t.start();
		FileDialog fd = (FileDialog) waitFor(FileDialog.class);
		fd.setDirectory(f.getParent());
		fd.setFile(f.getName());
		fd.setVisible(false);
		t.join(5000);
		WatermarkTool wm = (WatermarkTool) jave.getToolManager().getTool(19);
		assertNotNull(wm.image);
		assertTrue(wm.enabled);
		drag(19, 0, 0, 2, 1);
		// Dragging two cells right and one down moves the watermark by that many cell widths and
		// heights in pixels, and writes no text.
		assertEquals(new Point(2 * v.getCharWidth(), v.getCharHeight()), wm.location);
		assertTrue(doc.getContent().isEmpty());
		f.delete();
	}

	@Test
	public void figletToolOpensTheEditor() throws Exception {
		File dir = Files.createTempDirectory("fonts").toFile();
		// A minimal FIGlet font: a header for height 1 with one comment line, then 102 one-line
		// glyphs ending in @@. These are the 95 printable ASCII characters from 32, plus seven
		// more drawn as x.
		StringBuilder sb = new StringBuilder("flf2a$ 1 1 3 -1 1\nmy comment\n");
		for (int i = 0; i < 102; i++) sb.append((char) (i < 95 ? 32 + i : 'x')).append("@@\n");
		Files.write(new File(dir, "one.flf").toPath(), sb.toString().getBytes());
		String old = FIGFileManager.getBaseDir().getPath();
		JaveGlobalRessources.getInifile().put("FIGlet", "folder", dir.getPath());
		// Tool 2 is chosen first. The index check expects cancelling the editor opened by tool 11
		// to return to tool 2.
		jave.setTool(2);
		jave.setTool(11);
		JDialog d = (JDialog) waitFor(JDialog.class);
		// Clicks the Cancel button of the Swing dialog on the event thread.
		EventQueue.invokeAndWait(() -> cancel(d.getContentPane()));
		assertEquals(2, jave.getToolManager().getCurrentToolIndex());
		FIGletTool.showFontInfo(FigletConfiguration.getInstance().getFigDriver(), "one", jave);
		Dialog info = (Dialog) waitFor(Dialog.class);
		// The info dialog is expected to show the font's comment line.
		assertEquals("my comment\n", ((TextArea) info.getComponent(0)).getText());
		info.dispose();
		// Restores the FIGlet folder setting, which is shared with other tests.
		JaveGlobalRessources.getInifile().put("FIGlet", "folder", old);
		new File(dir, "one.flf").delete();
		dir.delete();
	}

	/**
	 * Clicks every JButton whose text contains Cancel, searching nested containers depth first.
	 */
	static void cancel(Container c) {
		for (Component k : c.getComponents()) {
			if (k instanceof JButton && ((JButton) k).getText().contains("Cancel")) ((JButton) k).doClick();
			else if (k instanceof Container) cancel((Container) k);
		}
	}

	/**
	 * Polls all windows up to 100 times, sleeping 50 ms after each miss (about five seconds), and
	 * returns the first showing instance of c. If none appears, it fails with an AssertionError
	 * that names the class.
	 */
	public static Window waitFor(Class c) throws InterruptedException {
		for (int i = 0; i < 100; i++, Thread.sleep(50)) {
			for (Window w : Window.getWindows()) if (c.isInstance(w) && w.isShowing()) return w;
		}
		throw new AssertionError(c);
	}

	@Test
	public void rightClickOnThePaletteSetsTheBackground() {
		JaveColorPickArea palette = (JaveColorPickArea) find(jave.getToolManager().getRightToolBar(), JaveColorPickArea.class);
		// A right-button press at 15,20 is expected to make the palette color at that point the
		// document's background color.
		palette.dispatchEvent(new MouseEvent(palette, MouseEvent.MOUSE_PRESSED, 0, InputEvent.BUTTON3_DOWN_MASK, 15, 20, 1, true, MouseEvent.BUTTON3));
		assertEquals(palette.getColorAt(15, 20), doc.getColorProperties().getBackgroundColor());
	}

	/**
	 * Depth-first search that returns the first component of the given type, or null if there is
	 * none. A match inside a nested container is found by searching that container a second time.
	 */
	public static Component find(Container c, Class type) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k)) return k;
			if (k instanceof Container && find((Container) k, type) != null) return find((Container) k, type);
		}
		return null;
	}

	@Test
	public void dropperAndColorBrush() {
		doc.getColorProperties().setLeftColor(Color.red);
		// With red as the left color, the drag colors cells 0 to 2 of row 0. Cell 3 keeps the
		// view's text color.
		drag(22, 0, 0, 2, 0);
		assertEquals(Color.red, doc.getColorContent().getColorAt(1, 0));
		assertEquals(v.getViewColors().getColorText(), doc.getColorContent().getColorAt(3, 0));
		doc.getContent().set(1, 0, 'z');
		doc.getColorProperties().setLeftColor(Color.blue);
		// Clicking 1,0 with tool 21 picks up z as the current character and red as the left color,
		// replacing blue.
		drag(21, 1, 0);
		assertEquals('z', Tool.currentCharacter);
		assertEquals(Color.red, doc.getColorProperties().getLeftColor());
	}
}
