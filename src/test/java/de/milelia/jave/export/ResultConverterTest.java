/*
 * Checks the text converters on small character plates. DefaultResultConverter is tested with a
 * line prefix and with HTML escaping. ColorHTMLResultConverter is tested for splitting font runs
 * where the color changes and for falling back to black when there is no color plate.
 */
package de.milelia.jave.export;

import static org.junit.Assert.*;

import de.milelia.jave.CharacterPlate;
import de.milelia.jave.ColorPlate;
import java.awt.Color;
import org.junit.Test;

public class ResultConverterTest {
	@Test public void lineStartAndHtmlEncoding() {
		CharacterPlate p = new CharacterPlate("a<\n  \n\"&");
		// Every line gets the prefix, the blank one included. With escaping off, < and " stay as
		// they are.
		assertEquals("# a<\n#   \n# \"&",
			new DefaultResultConverter("Shell", "", "# ", "", false).convert(p, null, null));
		assertEquals("<pre>a&lt;\n  \n&quot;&amp;</pre>",
			new DefaultResultConverter("HTML", "<pre>", "", "</pre>", true).convert(p, null, null));
	}

	@Test public void colorRunsSplitAtColorChange() {
		CharacterPlate p = new CharacterPlate("ab c");
		ColorPlate c = new ColorPlate(4, 1);
		c.setAll(Color.red);
		c.setColorAt(2, 0, Color.blue);
		c.setColorAt(3, 0, new Color(0, 0x80, 0));
		String html = new ColorHTMLResultConverter().convert(p, c, Color.black);
		assertTrue(html.contains("bgcolor=\"#000000\""));
		// The blue space at column 2 stays inside the red run, so a space is expected not to start
		// a run of its own color. The c in 0x008000 does start a new run.
		assertTrue(html.contains("<font color=\"#ff0000\">ab&nbsp;</font><font color=\"#008000\">c</font></code>"));
	}

	@Test public void monochromeIsBlack() {
		String html = new ColorHTMLResultConverter().convert(new CharacterPlate("a\nb"), null, null);
		assertTrue(html.contains("<font color=\"#000000\">a</font><br>\n<font color=\"#000000\">b</font>"));
	}
}
