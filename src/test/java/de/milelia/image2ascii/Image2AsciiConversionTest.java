/*
 * Converts an 80x40 image, left half white and right half black, to 8 columns with shape factor
 * 0.5 and the 4d algorithm. It expects 2 rows, with blanks in the white half and 'B' in the black
 * half. A second test checks that a cancelled algorithm makes convert return null.
 */
package de.milelia.image2ascii;

import static org.junit.Assert.*;

import de.milelia.image2ascii.algorithm.Image2AsciiAlgorithm4d;
import de.milelia.jave.CharacterPlate;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import org.junit.Test;

public class Image2AsciiConversionTest {
	private static ConversionOptions options(int width) {
		ConversionOptions o = new ConversionOptions();
		o.setResultWidth(width);
		o.setShapeFactor(0.5);
		o.setAlgorithm(new Image2AsciiAlgorithm4d());
		return o;
	}

	@Test public void whiteGivesSpacesDarkGivesDenseCharacters() {
		BufferedImage img = new BufferedImage(80, 40, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 80, 40);
		g.setColor(Color.black);
		g.fillRect(40, 0, 40, 40);
		g.dispose();
		CharacterPlate p = Image2AsciiConversion.convert(img, options(8));
		assertEquals(8, p.getWidth());
		assertEquals(2, p.getHeight());
		// getLine(1, 0, 4) reads the four white columns of row 1; column 4, at the colour edge, is
		// not checked.
		assertEquals("    ", p.getLine(1, 0, 4));
		for (int x = 5; x < 8; x++)
			assertEquals('B', p.getCharAt(x, 1));
	}

	@Test public void cancelGivesNull() {
		ConversionOptions o = options(4);
		// Cancelling before the conversion starts makes convert give up and return null instead of
		// a plate.
		o.getAlgorithm().doCancel();
		assertNull(Image2AsciiConversion.convert(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), o));
	}
}
