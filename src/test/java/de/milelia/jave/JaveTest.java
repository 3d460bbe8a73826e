/*
 * Drives the main Jave window through its plate's key handlers and its file and toggle methods.
 * Each test gets a fresh Jave, which tearDown disposes. type sends KEY_TYPED events to the plate,
 * press sends KEY_PRESSED events, and line reads the left part of one row of the document.
 */
package de.milelia.jave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.milelia.gui.GErrorDialog;
import de.milelia.jave.tool.ToolsTest;

import java.awt.Component;
import java.awt.Label;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class JaveTest {

	private Jave jave;

	@Before
	public void setUp() {
		jave = new Jave();
	}

	@After
	public void tearDown() {
		jave.dispose();
	}

	private void type(String s) {
		for (char ch : s.toCharArray()) {
			jave.plate.keyTyped(new KeyEvent(jave.plate, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, ch));
		}
	}

	private void press(int keyCode) {
		jave.plate.keyPressed(new KeyEvent(jave.plate, KeyEvent.KEY_PRESSED, 0, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
	}

	private String line(int y, int width) {
		return jave.getDocument().getContent().getLine(y, 0, width);
	}

	@Test
	public void windowOpensWithNewDocument() {
		jave.setVisible(true);
		Document doc = jave.getEditorView().getDocument();
		// A new window opens with a blank 71x30 document, and the window title is the document's
		// frame title.
		assertEquals(71, doc.getWidth());
		assertEquals(30, doc.getHeight());
		assertTrue(doc.getContent().isEmpty());
		assertEquals(doc.getFrameTitle(), jave.getTitle());
		assertFalse(doc.canUndo());
	}

	@Test
	public void typingWritesAtCursor() {
		type("ab");
		// Enter moves the cursor to the next row, so c lands at column 0 of row 1.
		press(KeyEvent.VK_ENTER);
		type("c");
		assertEquals("ab ", line(0, 3));
		assertEquals("c  ", line(1, 3));
		// Typing marks the document modified, which the title shows before its closing bracket.
		assertTrue(jave.getTitle().endsWith("*]"));
		// insert mode shifts the rest of the row
		press(KeyEvent.VK_UP);
		press(KeyEvent.VK_INSERT);
		type("X");
		assertEquals("aXb ", line(0, 4));
	}

	@Test
	public void undoAndRedoStepThroughTypedStates() {
		type("ab");
		// Each typed character is its own undo step, so one undo removes only b.
		jave.undo();
		assertEquals("a  ", line(0, 3));
		jave.undo();
		assertEquals("   ", line(0, 3));
		assertFalse(jave.getDocument().canUndo());
		jave.redo();
		jave.redo();
		assertEquals("ab ", line(0, 3));
		assertFalse(jave.getDocument().canRedo());
	}

	@Test
	public void saveAndOpenRoundTrip() throws Exception {
		File f = File.createTempFile("jave", ".jxt");
		f.deleteOnExit();
		type("hello");
		jave.saveAs(f.getPath());
		// After saveAs the title is the full path, with no modified mark.
		assertEquals("[" + f.getPath() + "]", jave.getTitle());
		jave.newDocument(null);
		assertEquals("     ", line(0, 5));
		jave.open(f.getPath());
		assertEquals("hello", line(0, 5));
		assertEquals(f.getPath(), jave.getDocument().getFileName());
	}

	@Test
	public void saveDropsTheFloatingSelection() throws Exception {
		File f = File.createTempFile("jave", ".jxt");
		f.deleteOnExit();
		type("ABC");
		// The pasted "xy" floats at the cursor after "ABC"; saveAs must write it into the content
		// first, or it would be missing after open.
		jave.pasteAsNewSelection("xy");
		jave.saveAs(f.getPath());
		jave.open(f.getPath());
		assertEquals("ABCxy", line(0, 5));
	}

	@Test
	public void fileErrorsShowTheirDialog() throws Exception {
		File dir = Files.createTempDirectory("jave").toFile();
		File f = new File(dir, "a.jxt");
		// The file does not exist yet, so opening it fails.
		expectError(() -> jave.open(f.getPath()));
		// The path goes through a.jxt, which does not exist, so the save fails.
		expectError(() -> jave.saveAs(new File(f, "b").getPath()));
		jave.saveAs(f.getPath());
		f.delete();
		dir.delete();
		// The folder is replaced by a plain file of the same name, so the plain save to the old
		// path fails.
		dir.createNewFile();
		expectError(() -> jave.save());
		dir.delete();
	}

	private void expectError(Runnable r) throws Exception {
		// The error dialog blocks the calling thread, so the action runs on its own thread, which
		// must end within 5 seconds once the dialog is disposed.
		Thread t = new Thread(r);
		t.start();
		ToolsTest.waitFor(GErrorDialog.class).dispose();
		t.join(5000);
		assertFalse(t.isAlive());
	}

	@Test
	public void togglesShowTheirTooltipOverTheIcon() {
		jave.setVisible(true);
		// The grid toggle's first child is its icon. Entering it and firing the tooltip timer's
		// action by hand shows the tooltip in the first owned window, as a Label.
		Component icon = jave.getToolManager().cbGrid.getComponent(0);
		icon.dispatchEvent(new MouseEvent(icon, MouseEvent.MOUSE_ENTERED, 0, 0, 1, 1, 0, false));
		JaveGlobalRessources.tooltips.actionPerformed(null);
		assertEquals("Show / Hide Grid", ((Label) jave.getOwnedWindows()[0].getComponent(0)).getText());
	}

	@Test
	public void togglesReachTheView() {
		ToolManager tm = jave.getToolManager();
		// The grid starts on; each click flips one view flag, and Pure turns off the marking of
		// illegal characters.
		assertTrue(jave.plate.grid);
		click(tm.cbGrid);
		assertFalse(jave.plate.grid);
		assertFalse(jave.isGridVisible());
		click(tm.cbPixel);
		assertTrue(jave.plate.pixelView);
		click(tm.cbPure);
		assertFalse(jave.plate.markIllegalChars);
	}

	private void click(java.awt.Component c) {
		// A single MOUSE_CLICKED event at (2,2) with click count 1.
		c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 2, 2, 1, false));
	}
}
