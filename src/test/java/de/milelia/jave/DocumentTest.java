/*
 * Checks Document: creation, numbering and titles, the default size from the ini file, loading
 * plain text, saving and loading .jxt files with colours, undo and redo, colour change events, and
 * moving and panning content together with its colours.
 */
package de.milelia.jave;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileWriter;
import org.junit.Test;

public class DocumentTest {
	/**
	 * Counted by the listener in colorsMoveAndPan. JUnit makes a new instance for each test, so
	 * the count starts at 0.
	 */
	private int colorEvents;

	@Test public void createNewNamesAndTitles() {
		Document a = Document.createNew(5, 3), b = Document.createNew(4, 2);
		assertEquals(new java.awt.Dimension(5, 3), a.getSize());
		assertTrue(a.getContent().isEmpty());
		// Documents are numbered in order of creation, so b takes the number after a's.
		assertEquals("Document" + (a.number + 1), b.getTitle());
		assertEquals("[" + b.getTitle() + "]", b.getFrameTitle());
		b.saveCurrentState("x");
		// Saving an undo state marks the document modified, shown as " *" in the frame title.
		assertEquals("[" + b.getTitle() + " *]", b.getFrameTitle());
	}

	@Test public void defaultSizeFromInifile() {
		de.milelia.util.Inifile ini = JaveGlobalRessources.getInifile();
		// The old width is kept and restored in finally, so the change does not leak into other
		// tests.
		int old = ini.getInt("Editor", "default_width", 71);
		ini.put("Editor", "default_width", 40);
		try {
			// getInifile returns the same object each time, which is why the put above reaches new
			// Documents.
			assertSame(ini, JaveGlobalRessources.getInifile());
			assertEquals(40, new Document().getWidth());
			assertEquals(ini.getInt("Editor", "default_height", 30), new Document().getHeight());
		} finally {
			ini.put("Editor", "default_width", old);
		}
	}

	@Test public void loadText() throws Exception {
		File f = File.createTempFile("doc", ".txt");
		FileWriter w = new FileWriter(f);
		w.write("ab\nlonger\n");
		w.close();
		Document d = Document.load(f.getPath());
		// The width comes from the longest line, "longer", and the trailing newline adds no third
		// row.
		assertEquals(6, d.getWidth());
		assertEquals(2, d.getHeight());
		// Shorter lines are padded with blanks up to the width.
		assertEquals("ab    \nlonger", d.getContent().toString());
		// Loaded text files take the bare file name as title.
		assertEquals(f.getName(), d.getTitle());
		f.delete();
	}

	@Test public void jxtRoundTripWithColors() throws Exception {
		Document d = Document.createNew(3, 2);
		d.getContent().set(1, 0, '<');
		d.getColorProperties().setBackgroundColor(Color.yellow);
		d.getColorContent().setColorAt(2, 1, Color.red);
		File f = File.createTempFile("doc", ".jxt");
		d.save(f.getPath());
		// A save clears the modified flag.
		assertFalse(d.isModified());
		Document e = Document.load(f.getPath());
		assertEquals(f.getPath(), e.getFileName());
		assertEquals(" < \n   ", e.getContent().toString());
		assertEquals(Color.red, e.getColorContent().getColorAt(2, 1));
		// A cell without a colour of its own reads back as black.
		assertEquals(Color.black, e.getColorContent().getColorAt(0, 1));
		assertEquals(Color.yellow, e.getColorProperties().getBackgroundColor());
		// A saved document that never got colours loads back as monochrome.
		assertTrue(Document.load(saved(Document.createNew(2, 1), f)).isMonochrome());
		f.delete();
	}

	/**
	 * Saves and returns the path, so save and load can be nested in one expression.
	 */
	private static String saved(Document d, File f) throws Exception {
		d.save(f.getPath());
		return f.getPath();
	}

	@Test public void undoRedo() {
		Document d = Document.createNew(3, 1);
		d.saveCurrentState("open");
		d.getContent().set(0, 0, 'a');
		d.saveCurrentState("a");
		d.getContent().set(1, 0, 'b');
		d.saveCurrentState("b");
		// undo returns the previous state and setDocumentState applies it: from state "b" back to
		// "a", which also leaves no selection.
		d.setDocumentState(d.undoManager.undo());
		assertEquals("a  ", d.getContent().toString());
		assertFalse(d.hasSelection());
		d.setDocumentState(d.undoManager.undo());
		// After two undos the first saved state, "open", is reached, and no undo step is left.
		assertFalse(d.canUndo());
		assertEquals("   ", d.getContent().toString());
		d.setDocumentState(d.undoManager.redo());
		assertEquals("a  ", d.getContent().toString());
		assertTrue(d.canRedo());
		d.saveCurrentState("c");
		// Saving a new state after an undo discards the redo steps.
		assertFalse(d.canRedo());
	}

	@Test public void colorsMoveAndPan() {
		Document d = Document.createNew(4, 1);
		d.addDocumentChangeListener(new DocumentChangeListener() {
			public void documentChanged(DocumentChangeEvent e) {}
			public void documentColorChanged(DocumentChangeEvent e) { colorEvents++; }
		});
		d.pan(1, 0);
		// Panning content that has no colours leaves the document monochrome.
		assertTrue(d.isMonochrome());
		d.getColorProperties().setLeftColor(Color.blue);
		// Cell (3,0) has no colour of its own, so it reads back the new left colour.
		assertEquals(Color.blue, d.getColorContent().getColorAt(3, 0));
		d.setColorProperties(new de.milelia.jave.gui.color.JaveColorProperties());
		// setLeftColor and setColorProperties each fire one colour event; pan fires none here.
		assertEquals(2, colorEvents);
		d.getContent().set(0, 0, 'x');
		d.getColorContent().setColorAt(0, 0, Color.red);
		// Moving the 1x1 region from (0,0) to (2,0) takes both the character and its red colour
		// along.
		d.moveRegion(new Rectangle(0, 0, 1, 1), new Point(2, 0));
		assertEquals("  x ", d.getContent().toString());
		assertEquals(Color.red, d.getColorContent().getColorAt(2, 0));
		// Panning by 2 in a width of 4 wraps x from column 2 round to column 0, and its colour
		// follows.
		d.pan(2, 0);
		assertEquals("x   ", d.getContent().toString());
		assertEquals(Color.red, d.getColorContent().getColorAt(0, 0));
	}
}
