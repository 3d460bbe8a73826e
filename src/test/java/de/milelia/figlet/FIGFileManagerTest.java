/*
 * Checks how FIGFileManager turns the configured FIGlet folder into font categories. Each
 * subfolder that holds fonts becomes a category, and fonts lying directly in the folder form the
 * extra category "new". The @After hook puts the shared ini setting back to "fonts" so the
 * temporary folder does not leak into later tests.
 */
package de.milelia.figlet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import de.milelia.jave.JaveGlobalRessources;

import java.io.File;

import org.junit.After;
import org.junit.Test;

public class FIGFileManagerTest {

	@After
	public void resetFontFolder() {
		// The ini object is shared global state, so the folder setting must be restored after each
		// test.
		JaveGlobalRessources.getInifile().put("FIGlet", "folder", "fonts");
	}

	@Test
	public void categoriesAreTheSubfoldersAndNew() throws Exception {
		File dir = new File(System.getProperty("java.io.tmpdir"), "h4cat" + System.nanoTime());
		FIGDriverTest.writeFont(new File(dir, "b/zeta.flf"), "0 0", "");
		FIGDriverTest.writeFont(new File(dir, "b/standard.flf"), "0 0", "");
		FIGDriverTest.writeFont(new File(dir, "a/small.flf"), "0 0", "");
		FIGDriverTest.writeFont(new File(dir, "mine.flf"), "0 0", "");
		// An empty subfolder must not show up as a category.
		new File(dir, "empty").mkdirs();
		JaveGlobalRessources.getInifile().put("FIGlet", "folder", dir.getPath());

		// Category names come back sorted, with "new" after the real subfolders.
		assertArrayEquals(new String[] {"a", "b", "new"}, FIGFileManager.getAllCategoryNames());
		assertArrayEquals(new String[] {"standard", "zeta"}, FIGFileManager.getCategoryFonts("b"));
		// Category b is the default here because it holds standard.flf.
		assertEquals("b", new FIGFileManager().getFontCategorization().getDefaultCategory().getName());
		assertEquals("standard", FIGFileManager.getDefaultFontName());
		assertEquals("mine", new FIGFileManager().getFontCategory("new").getFontNames()[0]);

		// Once standard.flf is gone, the default moves to category a and its only font, small.
		new File(dir, "b/standard.flf").delete();
		assertEquals("a", FIGFileManager.getDefaultCategoryName());
		assertEquals("small", FIGFileManager.getDefaultFontName());
	}
}
