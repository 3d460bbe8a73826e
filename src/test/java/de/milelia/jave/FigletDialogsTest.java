/*
 * Drives the FIGlet export assistant and both FIGlet dialogs against a temporary font folder.
 * setUp records the folder in effect, then points the FIGlet folder setting to a fresh temporary
 * folder and opens a new Jave window. tearDown restores the setting, disposes every window and
 * deletes the folder. Finishing the assistant and some dialog actions open a GDialog that blocks
 * the calling thread. answer therefore runs such an action on a second thread, waits for the
 * dialog, presses a button by its label and joins the thread. The export helper draws two glyphs
 * into the document and exports them as a font the later tests load.
 */
package de.milelia.jave;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.milelia.figlet.FIGDriver;
import de.milelia.figlet.FIGFileManager;
import de.milelia.figlet.engine.primitives.FigFont;
import de.milelia.gui.GDialog;
import de.milelia.gui.GErrorDialog;
import de.milelia.gui.GTextArea;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class FigletDialogsTest {

	/**
	 * Two 3x3 glyphs, A and B, side by side: three rows of six columns each, split at "\n".
	 */
	private static final String AB = "/-\\|-.\n|-||-<\n| ||_/";
	private Jave jave;
	private File fonts;
	/**
	 * The FIGlet folder in effect before the test, put back in tearDown.
	 */
	private String fontDir;

	@Before
	public void setUp() throws Exception {
		fonts = Files.createTempDirectory("fonts").toFile();
		fontDir = FIGFileManager.getBaseDir().getPath();
		JaveGlobalRessources.getInifile().put("FIGlet", "folder", fonts.getPath());
		jave = new Jave();
	}

	@After
	public void tearDown() {
		JaveGlobalRessources.getInifile().put("FIGlet", "folder", fontDir);
		// Disposes every window left open, including dialogs left by failed tests.
		for (Window w : Window.getWindows()) {
			w.dispose();
		}
		// The folder itself can only be deleted once its files are gone.
		for (File f : fonts.listFiles()) {
			f.delete();
		}
		fonts.delete();
	}

	/** Draws "A" and "B" in 3x3 cells and exports them with full width layout. */
	private FigletExportAssistant export(String name) throws Exception {
		String[] glyphs = AB.split("\n");
		CharacterPlate cp = jave.getDocument().getContent();
		for (int y = 0; y < 3; y++) {
			for (int x = 0; x < 6; x++) {
				// Copies the glyph rows into the top-left 6x3 cells of the current document.
				cp.set(x, y, glyphs[y].charAt(x));
			}
		}
		final FigletExportAssistant fa = new FigletExportAssistant(jave, jave.plate);
		// Each character cell is 3 wide and 3 high with no descent.
		fa.ifWidth.setValue(3);
		fa.ifHeight.setValue(3);
		fa.ifDescent.setValue(0);
		// The raster text names the glyphs in the drawn cells, left to right.
		fa.taRaster.setText("AB");
		fa.chHDefaultLayout.select(2);
		fa.tfFilename.setText(name);
		// Finishing opens a GDialog, which is acknowledged with OK.
		answer(fa::finish, "OK");
		return fa;
	}

	/** Runs r on another thread, presses the button of the GDialog it opens, returns the dialog. */
	private GDialog answer(Runnable r, String button) throws Exception {
		Thread t = new Thread(r);
		t.start();
		GDialog d = null;
		// Polls up to 200 times at 25 ms, about 5 seconds in all, for a showing GDialog; if
		// several show, the last one found wins.
		for (int i = 0; i < 200 && d == null; i++) {
			Thread.sleep(25);
			for (Window w : Window.getWindows()) {
				if (w instanceof GDialog && w.isShowing()) {
					d = (GDialog) w;
				}
			}
		}
		Button b = (Button) find(d, Button.class, button);
		// Dispatching the ActionEvent runs the button's listeners on this thread, which closes the
		// dialog and lets the action thread go on.
		b.dispatchEvent(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, button));
		t.join(5000);
		// If the action is still blocked after 5 seconds, the test fails instead of hanging.
		assertFalse(t.isAlive());
		return d;
	}

	/**
	 * Depth-first search for the first component of the given type. A null label matches any such
	 * component. A given label is read from a Button, or else from a cast to AbstractButton, so
	 * labelled searches work only for these two types.
	 */
	private static Component find(Container c, Class<?> type, String label) {
		for (Component x : c.getComponents()) {
			if (type.isInstance(x) && (label == null || label.equals(x instanceof Button
				? ((Button) x).getLabel() : ((AbstractButton) x).getText()))) {
				return x;
			}
			if (x instanceof Container) {
				Component found = find((Container) x, type, label);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void waitFor(String expected, GTextArea ta) throws Exception {
		// The preview text may arrive after the call that triggers it, so this polls up to about 5
		// seconds, then asserts so that a timeout reports the last text.
		for (int i = 0; i < 200 && !expected.equals(ta.getText()); i++) {
			Thread.sleep(25);
		}
		assertEquals(expected, ta.getText());
	}

	private String pastedSelection() {
		assertTrue(jave.plate.hasSelection());
		// The pasted result is a floating selection; dropping it writes it into the content, whose
		// top three rows of width 6 are then read.
		jave.plate.dropSelection();
		CharacterPlate cp = jave.getDocument().getContent();
		return cp.getLine(0, 0, 6) + "\n" + cp.getLine(1, 0, 6) + "\n" + cp.getLine(2, 0, 6);
	}

	@Test
	public void exportedFontRendersThroughFIGDriver() throws Exception {
		// a first export makes the fonts folder
		fonts.delete();
		// Export must create the fonts folder again, since it was deleted just before.
		export("drawn");
		assertTrue(new File(fonts, "drawn.flf").isFile());
		FIGDriver driver = new FIGDriver();
		FigFont font = driver.getFont("drawn");
		// Rendering "AB" with the exported font and its own layout must give back the drawn
		// glyphs.
		assertEquals(AB, driver.convert("AB", font, font.getLayout()));
		// lower case letters are copies of the upper case ones
		assertEquals(AB, driver.convert("ab", font, font.getLayout()));
	}

	@Test
	public void noFontsNoticeTakesActivation() {
		// The font folder is empty, so both the dialog of this package and the Swing one in the
		// figlet subpackage see no fonts. Their activation handlers must cope with a null event
		// without throwing.
		new FigletDialog(jave).windowActivated(null);
		for (WindowListener l : new de.milelia.jave.figlet.FigletDialog(jave).getDialog().getWindowListeners()) {
			l.windowActivated(null);
		}
	}

	@Test
	public void emptyFontNameIsRefused() throws Exception {
		FigletExportAssistant fa = new FigletExportAssistant(jave, jave.plate);
		fa.tfFilename.setText("  ");
		// A blank font name must bring up the error dialog and write nothing to the folder.
		assertTrue(answer(fa::finish, "OK") instanceof GErrorDialog);
		assertEquals(0, fonts.list().length);
	}

	@Test
	public void unwritableFontFolderShowsTheError() throws Exception {
		// A plain file stands where the font folder should be, so the export cannot write and must
		// show the error.
		File notAFolder = new File(fonts, "file");
		assertTrue(notAFolder.createNewFile());
		JaveGlobalRessources.getInifile().put("FIGlet", "folder", notAFolder.getPath());
		FigletExportAssistant fa = new FigletExportAssistant(jave, jave.plate);
		fa.tfFilename.setText("drawn");
		assertTrue(answer(fa::finish, "OK") instanceof GErrorDialog);
	}

	@Test
	public void insertPastesPreviewAndFigmlSwitches() throws Exception {
		export("drawn");
		jave.newDocument(null);
		final FigletDialog dlg = new FigletDialog(jave);
		dlg.setText("AB");
		// The change handler is called directly here to start the preview.
		dlg.textValueChanged(null);
		waitFor(AB, (GTextArea) dlg.taOutput);
		// Insert pastes the preview into the document as a selection.
		dlg.actionPerformed(new ActionEvent(dlg.bInsert, ActionEvent.ACTION_PERFORMED, "Insert"));
		assertEquals(AB, pastedSelection());

		dlg.setText("AB\nA");
		dlg.cbFIGML.setState(true);
		final ItemEvent figml = new ItemEvent(dlg.cbFIGML, ItemEvent.ITEM_STATE_CHANGED, "FIGML", ItemEvent.SELECTED);
		// Switching to FIGML asks first; Cancel unticks the box again and leaves the input as it
		// was.
		answer(() -> dlg.itemStateChanged(figml), "Cancel");
		assertFalse(dlg.cbFIGML.getState());
		assertEquals("AB\nA", dlg.taInput.getText());
		dlg.cbFIGML.setState(true);
		answer(() -> dlg.itemStateChanged(figml), "Test anyway");
		// With "Test anyway" the input becomes FIGML markup naming the font file, and the line
		// break turns into <br>.
		assertEquals("<figlet ascii 80><drawn.flf>AB<br>A</fig>", dlg.taInput.getText());
		dlg.cbFIGML.setState(false);
		// Switching FIGML off needs no answer thread and restores the plain two-line text.
		dlg.itemStateChanged(figml);
		assertEquals("AB\nA", dlg.taInput.getText());
	}

	@Test
	public void swingOkPastesPreview() throws Exception {
		export("drawn");
		jave.newDocument(null);
		de.milelia.jave.figlet.FigletDialog dlg = new de.milelia.jave.figlet.FigletDialog(jave);
		dlg.setText("AB");
		// The Swing dialog's preview is the first GTextArea found in its content pane.
		waitFor(AB, (GTextArea) find(dlg.getDialog().getContentPane(), GTextArea.class, null));
		((AbstractButton) find(dlg.getDialog().getContentPane(), AbstractButton.class, "OK")).doClick();
		assertEquals(AB, pastedSelection());
		// OK pastes the preview and also hides the dialog.
		assertFalse(dlg.getDialog().isVisible());
	}
}
