/*
 * Drives ClipartNewEntryDialog without showing it, saving clipart into a temporary clipart folder
 * and reading it back through ClipartManager. The class rule supplies the folder. open() points
 * the ini setting "Clipart"/"folder" at that folder before it creates the shared Jave window, and
 * close() disposes the window. A button that opens a modal dialog is pressed on a side thread
 * through press(). The test thread can then find that dialog with ToolsTest.waitFor, answer it and
 * join the side thread.
 */
package de.milelia.jave.clipart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import de.milelia.gui.GDialog;
import de.milelia.gui.GErrorDialog;
import de.milelia.gui.GTreeEntry;
import de.milelia.jave.Jave;
import de.milelia.jave.JaveGlobalRessources;
import de.milelia.jave.tool.ToolsTest;
import de.milelia.javeplayer.AsciiPacker;

import java.awt.Button;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ClipartNewEntryDialogTest {
	@ClassRule
	public static TemporaryFolder tmp = new TemporaryFolder();
	static Jave jave;
	/**
	 * Two rows of twelve characters each, so the saved width is 12. The second row starts with a
	 * NUL, so the round trip through AsciiPacker has to keep control characters as well as the ~
	 * and | marks.
	 */
	static final char[][] ART = { "|~ ab       ".toCharArray(), { '\0', 'x', 'x', 'x', 'x', 'x', 'x', 'x', '~', '|', ' ', ' ' } };

	@BeforeClass
	public static void open() {
		JaveGlobalRessources.getInifile().put("Clipart", "folder", tmp.getRoot().getAbsolutePath());
		jave = new Jave();
	}

	@AfterClass
	public static void close() {
		jave.dispose();
	}

	@Test
	public void cliparts_savedIntoNewCategory_areReadBack() throws Exception {
		String code = AsciiPacker.encode(ART);
		ClipartNewEntryDialog d = new ClipartNewEntryDialog(jave, code);
		Thread t = press(d, d.bNewFolder);
		Window w = ToolsTest.waitFor(GDialog.class);
		((TextField) ToolsTest.find(w, TextField.class)).setText("  My Faces ");
		// Clicking the first Button found in the dialog answers it. join then waits until
		// actionPerformed has returned on the side thread.
		click((Button) ToolsTest.find(w, Button.class));
		t.join();
		save(d, "smile", "me");

		// A fresh dialog reads the folder again. Visible row 1 is taken to be the new category, so
		// the second clipart lands in the same group.
		d = new ClipartNewEntryDialog(jave, code);
		Vector rows = d.tree.getVisibleEntries();
		d.tree.select((GTreeEntry) rows.elementAt(1));
		save(d, "wink", "");

		ClipartGroup g = new ClipartManager().getGroup("my faces");
		// The entries are in order of saving, so "wink" is at index 1. Its width comes from the
		// 12-character rows, and its code must decode back to ART.
		assertEquals(2, g.cliparts.size());
		Clipart c = (Clipart) g.cliparts.elementAt(1);
		assertEquals("wink", c.getName());
		assertEquals(12, c.getWidth());
		assertArrayEquals(ART, AsciiPacker.decode(c.getCode()));
	}

	@Test
	public void emptyNameIsRefused() throws Exception {
		ClipartNewEntryDialog d = new ClipartNewEntryDialog(jave, AsciiPacker.encode(ART));
		GTreeEntry e = new GTreeEntry("refused", d, 0);
		d.tree.add(d.tree.getRoot(), e);
		d.tree.select(e);
		// Selecting null has to clear the selection before e is chosen again for the refused save.
		d.tree.select(null);
		assertNull(d.tree.getSelectedItem());
		d.tree.select(e);
		// A name of blanks only. Pressing OK must raise a GErrorDialog, so the press runs on a
		// side thread while this thread closes the error dialog and joins.
		d.tfName.setText("  ");
		Thread t = press(d, d.bOK);
		ToolsTest.waitFor(GErrorDialog.class).dispose();
		t.join();
		d.dispose();
		// No group file named after the selected category may have been written.
		assertFalse(new File(tmp.getRoot(), "refused" + ClipartGroup.SUFFIX).exists());
	}

	/**
	 * Fills in name and author and sends OK directly on this thread. A successful save is expected
	 * to dispose the dialog, which isDisplayable checks.
	 */
	private static void save(ClipartNewEntryDialog d, String name, String author) {
		d.tfName.setText(name);
		d.tfAuthor.setText(author);
		d.actionPerformed(new ActionEvent(d.bOK, ActionEvent.ACTION_PERFORMED, "OK"));
		assertFalse(d.isDisplayable());
	}

	/**
	 * Runs actionPerformed for b on a new thread, so a modal dialog it opens does not block the
	 * caller. The caller must join the returned thread.
	 */
	private static Thread press(final ClipartNewEntryDialog d, final Button b) {
		Thread t = new Thread(() -> d.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, "")));
		t.start();
		return t;
	}

	private static void click(Button b) {
		b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getLabel()));
	}
}
