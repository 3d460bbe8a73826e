/*
 * Opens a ResultDialog for a two-line plate and checks its text area after each pick in the
 * chComment Choice. An AWT Choice sends no ItemEvent when it is selected from code, so choose()
 * delivers itemStateChanged by hand.
 */
package de.milelia.jave.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.milelia.jave.CharacterPlate;
import de.milelia.jave.Jave;

import java.awt.Color;
import java.awt.event.ItemEvent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class ResultDialogTest {
	static Jave jave;

	@BeforeClass
	public static void open() {
		jave = new Jave();
	}

	@AfterClass
	public static void close() {
		jave.dispose();
	}

	@Test
	public void opensWithPlainTextAndConvertsOnEachChoice() {
		ResultDialog d = new ResultDialog(jave, new CharacterPlate("a<b\n c"), null, Color.yellow, null);
		try {
			// The plain text pads the shorter second line with a blank to the width of the first:
			// " c" becomes " c ".
			assertEquals("a<b\n c ", d.taText.getText());
			assertEquals("<pre>a&lt;b\n c </pre>", choose(d, "HTML"));
			assertEquals("# a<b\n#  c ", choose(d, "Shell comment"));
			// The third converter is picked by its own name. Its output must escape < and contain
			// Color.yellow written as the hex ffff00.
			String html = choose(d, ResultDialog.CONVERTERS[2].getName());
			assertTrue(html, html.contains("a&lt;b") && html.toLowerCase().contains("ffff00"));
		} finally {
			d.dispose();
		}
	}

	/**
	 * Selects the format, sends the ItemEvent by hand and returns the converted text.
	 */
	private static String choose(ResultDialog d, String format) {
		d.chComment.select(format);
		d.itemStateChanged(new ItemEvent(d.chComment, ItemEvent.ITEM_STATE_CHANGED, format, ItemEvent.SELECTED));
		return d.taText.getText();
	}
}
