/*
 * Tests the FIGlet rendering path using small font files written at run time. The tests cover
 * single conversions under chosen layout values, FIGML markup with font switches, line breaks,
 * rules and alignment, damaged and tagged fonts, the tester's printed output, and the background
 * thread's results and warnings. Several tests point the FIGlet folder setting of the shared ini
 * file at temporary folders, and resetFontFolder puts it back after each test.
 */
package de.milelia.figlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.milelia.figlet.engine.primitives.FigFont;
import de.milelia.jave.JaveGlobalRessources;
import de.milelia.util.ResultConsumer;
import de.milelia.util.WarningCollector;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.PrintStream;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

public class FIGDriverTest {

	/** A font of height 1 in which each character is drawn as itself; '$' is the hardblank. */
	public static File writeFont(File file, String layout, String tagged) throws Exception {
		// The header names '$' as the hardblank and a height of 1. The layout argument fills the
		// remaining header fields, and one comment line follows.
		StringBuilder sb = new StringBuilder("flf2a$ 1 1 4 " + layout + "\ncomment\n");
		// The printable codes 32 to 126 come first, followed by seven further codes.
		int[] codes = new int[102];
		for (int i = 0; i < 95; i++)
			codes[i] = 32 + i;
		System.arraycopy(new int[] {196, 214, 220, 228, 246, 252, 223}, 0, codes, 95, 7);
		for (int c : codes)
			sb.append((char) c).append(c == '@' ? "##\n" : "@@\n");
		file.getParentFile().mkdirs();
		FileWriter w = new FileWriter(file);
		// Tagged characters come after the required ones.
		w.write(sb + tagged);
		w.close();
		return file;
	}

	@After
	public void resetFontFolder() {
		JaveGlobalRessources.getInifile().put("FIGlet", "folder", "fonts");
	}

	@Test
	public void testerPrintsEachFontOfTheWorkingFolder() throws Exception {
		// The font goes into the working folder, where the test expects FIGTester to find it, and
		// is deleted in finally.
		File font = writeFont(new File("h4test.flf").getAbsoluteFile(), "-1 1", "");
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// An autoflushing stream captures the output, and the finally block restores System.out
		// even when the tester fails.
		System.setOut(new PrintStream(bytes, true));
		try {
			FIGTester.main(new String[0]);
		} finally {
			System.setOut(out);
			font.delete();
		}
		// Line separators are normalised, so the assertion holds on any platform. The expected
		// output is the file name followed by its rendering of "Figlet".
		assertEquals("h4test.flf\nFiglet\n", bytes.toString().replace(System.lineSeparator(), "\n"));
	}

	@Test
	public void damagedFontLeavesNoFontSet() throws Exception {
		File good = writeFont(new File(System.getProperty("java.io.tmpdir"), "h14good.flf"), "-1 1", "");
		File damaged = new File(System.getProperty("java.io.tmpdir"), "h14damaged.flf");
		FileWriter w = new FileWriter(damaged);
		w.write("not a font\n");
		w.close();
		FIGDriver driver = new FIGDriver();
		driver.setFont(good.toURI().toString());
		// With each glyph drawn as itself, "ab" comes out unchanged. After the damaged file is
		// loaded, FIGML is expected to give "" rather than keep using the earlier font.
		assertEquals("ab", driver.FIGML("ab"));
		driver.setFont(damaged.toURI().toString());
		assertEquals("", driver.FIGML("ab"));
	}

	@Test
	public void negativeCodeTagsLoadSilently() throws Exception {
		// The tag code is negative, and the test expects nothing to be written to System.err while
		// loading.
		File file = writeFont(new File(System.getProperty("java.io.tmpdir"), "h14negative.flf"), "-1 1", "-0x0002 tagged\nab@\n");
		PrintStream err = System.err;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setErr(new PrintStream(bytes, true));
		try {
			new FigFont(new FileInputStream(file));
		} finally {
			System.setErr(err);
		}
		assertEquals("", bytes.toString());
	}

	@Test
	public void smushingRulesOfTheLayout() throws Exception {
		File file = writeFont(new File(System.getProperty("java.io.tmpdir"), "h4rules.flf"), "-1 1",
			"0x100 tagged\nab$@\n257\n$cd@\n");
		FIGDriver driver = new FIGDriver();
		FigFont font = new FigFont(new FileInputStream(file));
		// Each row is a layout value, an input and the expected output. For instance, 64 closes "a
		// b" to "ab", 136 turns "][" into "|", and 0 pads the shorter line, so "ab\nc" gives
		// "ab\nc ".
		Object[][] cases = {
			{64, "a b", "ab"}, {128, "ab", "b"}, {129, "||", "|"}, {130, "_/", "/"},
			{132, "|{", "{"}, {136, "][", "|"}, {144, "/\\\\/><", "|YX"}, {129, "\u0100\u0101", "ab  cd"},
			{160, "\u0100\u0101", "ab cd"}, {8192, " \n_", "_"}, {16384 + 256, "-\n-", "-"},
			{16384 + 512, "_\n/", "/"}, {16384 + 1024, "{\n(", "("}, {16384 + 2048, "_\n-", "="},
			{16384 + 4096, "|\n|\n|", "|"}, {16384, "a\nb", "b"}, {0, "ab\nc", "ab\nc "}};
		for (Object[] c : cases)
			assertEquals(c[1].toString(), c[2], driver.convert((String) c[1], font, new FIGLayout((Integer) c[0])));
	}

	@Test
	public void figmlBreaksLinesAndSwitchesFonts() throws Exception {
		// nanoTime gives a fresh folder each run. The font sits in the subfolder cat, yet the
		// markup names it only as wide.flf.
		File dir = new File(System.getProperty("java.io.tmpdir"), "h4fonts" + System.nanoTime());
		writeFont(new File(dir, "cat/wide.flf"), "-1 1", "");
		JaveGlobalRessources.getInifile().put("FIGlet", "folder", dir.getPath());
		FIGDriver driver = new FIGDriver();
		assertEquals("ab\ncd", driver.FIGML("<figlet ascii 80><wide.flf>ab<br>cd</fig>"));
		// With 3 instead of 80, the output breaks after three columns and pads the second line to
		// "d  ".
		assertEquals("abc\nd  ", driver.FIGML("<figlet ascii 3>abcd</fig>"));
	}

	@Test
	public void figmlRulesAndAlignments() throws Exception {
		File dir = new File(System.getProperty("java.io.tmpdir"), "h9fonts" + System.nanoTime());
		writeFont(new File(dir, "one.flf"), "-1 1", "");
		FileWriter w = new FileWriter(new File(dir, "three.flf"));
		// A three-row font defining only the space and '!', each drawn in one column on all three
		// rows.
		w.write("flf2a$ 3 3 4 -1 1\nc\n$@\n$@\n$@@\n!@\n!@\n!@@\n");
		w.close();
		JaveGlobalRessources.getInifile().put("FIGlet", "folder", dir.getPath());
		// halign=bottom puts b on the last row of the three-row line and halign=center puts c on
		// the middle one. valign=right and valign=center shift d and e across the width of 6, and
		// <hr> and <hr-=> fill a row with '-' and with '-=' repeated.
		assertEquals("a!    \n ! c  \n !b   \n------\n     d\n  e   \n-=-=-=", new FIGDriver().FIGML("<figlet ascii 6><one.flf>a"
			+ "<three.flf>!<halign=bottom><one.flf>b<halign=center>c<hr><valign=right>d<br><valign=center>e<hr-=></fig>"));
	}

	@Test
	public void threadRendersReloadedFontAndCollectsWarnings() throws Exception {
		File file = writeFont(new File(System.getProperty("java.io.tmpdir"), "h4thread.flf"), "-1 1", "");
		FIGDriver driver = new FIGDriver();
		// Registers the file under a name through forceFontReload before the thread starts.
		driver.forceFontReload("test_font", file);
		// Bounded to 5 results, and poll waits up to 5 seconds for the first one.
		final BlockingQueue<Object> results = new ArrayBlockingQueue<Object>(5);
		final StringBuffer warnings = new StringBuffer();
		FIGThread thread = new FIGThread(driver, new ResultConsumer() {
			public void putResult(Object result) {
				results.add(result);
			}
		}, null, new WarningCollector() {
			public void addWarning(String warning) {
				warnings.append(warning);
			}

			public void clear() {
				warnings.setLength(0);
			}
		});
		thread.start();
		try {
			thread.addJob("<figlet ascii 80>ab\u20accd</fig>");
			assertEquals("abcd", results.poll(5, TimeUnit.SECONDS));
			// The warning is expected to carry the decimal code of the character the font lacks,
			// which is left out of the result.
			assertTrue(warnings.toString(), warnings.toString().contains("8364"));
		} finally {
			// The thread is stopped through its stop field even when an assertion fails.
			thread.stop = true;
		}
	}
}
