/*
 * Checks how Fonts reads its configuration file of lines with a font name and an optional size.
 * The first installed font in the file becomes the default, and a line without a size gives 13. A
 * file with no usable font, or no file at all, gives the default configuration. tearDown restores
 * that configuration because Fonts keeps its state in static members.
 */
package de.milelia.jave;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Test;

public class FontsTest {

	private static File write(String text) throws Exception {
		File f = File.createTempFile("fonts", ".cfg");
		f.deleteOnExit();
		FileWriter w = new FileWriter(f);
		w.write(text);
		w.close();
		return f;
	}

	private static void load(final File f) {
		// An anonymous Fonts subclass redirects the configuration file name, so initConfigFile
		// reads the temporary file.
		JaveConfigurationFileLoader.initConfigFile(null, new Fonts() {
			public String getConfigurationFileName() {
				return f.getPath();
			}
		});
	}

	@After
	public void tearDown() {
		new Fonts().setDefaultConfiguration();
	}

	@Test
	public void firstInstalledFontOfTheFileIsTheDefault() throws Exception {
		// The comment line, the unknown font and the blank line are skipped, so Monospaced with
		// size 20 comes first.
		load(write("# fonts\nNo Such Font 9\n\nMonospaced 20\nSansSerif\n"));
		assertEquals("Monospaced", Fonts.getDefaultFontName());
		assertEquals(20, Fonts.getDefaultFont().getSize());
		assertEquals(13, Fonts.getFont("SansSerif").getSize());
	}

	@Test
	public void missingOrUselessFileGivesDefaultConfiguration() throws Exception {
		load(write("Monospaced 20\nSansSerif\n"));
		// A file whose only font is not installed replaces the configuration loaded just before
		// with the default Monospaced at size 13.
		load(write("No Such Font 9\n"));
		assertEquals("Monospaced", Fonts.getDefaultFontName());
		assertEquals(13, Fonts.getDefaultFont().getSize());
		load(write("Monospaced 20\nSansSerif\n"));
		load(new File("/nonexistent/fonts.cfg"));
		// A missing file also gives the default configuration, which holds a single font.
		assertEquals(1, Fonts.getFontList().length);
		assertEquals(13, Fonts.getDefaultFont().getSize());
	}
}
