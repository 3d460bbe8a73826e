/*
 * Checks the drawing helpers of jave. Filter replaces each '#' mark by a character chosen from its
 * marked neighbours. LineAlgorithm draws Bresenham lines, picks a line character from a direction,
 * and lists the points of an ellipse outline.
 */
package de.milelia.jave;

import static org.junit.Assert.*;

import java.awt.Point;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class AlgorithmsTest {

	/**
	 * Builds a plate from the text, filters it in place and returns the result as text.
	 */
	static String filter(String marks, int mode) {
		CharacterPlate cp = new CharacterPlate(marks);
		Filter.filter(cp, mode);
		return cp.toString();
	}

	@Test
	public void filterGivesEachMarkTheCharacterOfItsNeighbours() {
		assertEquals("---", filter("###", Filter.MODE_STRAIGHT));
		assertEquals("|\n|", filter("#\n#", Filter.MODE_STRAIGHT));
		assertEquals("\\ \n \\", filter("# \n #", Filter.MODE_STRAIGHT));
		assertEquals(" /\n/ ", filter(" #\n# ", Filter.MODE_STRAIGHT));
		// A mark with four diagonal neighbours becomes X, and the corner marks become \ and /
		// according to the diagonal they share.
		assertEquals("\\  \n X \n/ \\", filter("#  \n # \n# #", Filter.MODE_STRAIGHT));
		// A mark without neighbours becomes a dot.
		assertEquals(".", filter("#", Filter.MODE_STRAIGHT));
		// A mark with neighbours to the right and below becomes a corner '+'.
		assertEquals("+-\n| ", filter("##\n# ", Filter.MODE_STRAIGHT));
	}

	@Test
	public void bresenhamLineAndItsCharacter() {
		CharacterPlate cp = new CharacterPlate(5, 3);
		// From (4,2) back to (0,0), the line takes two cells per row.
		LineAlgorithm.drawLineBresenham(cp, 4, 2, 0, 0, '*');
		assertEquals("**   \n  ** \n    *", cp.toString());
		// getLineChar(dx, dy): (4,2) is flat and gives '-', (-1,3) is steep and gives '|', (-2,-3)
		// has equal signs and gives '\', and (3,-2) has opposite signs and gives '/'.
		assertEquals('-', LineAlgorithm.getLineChar(4, 2));
		assertEquals('|', LineAlgorithm.getLineChar(-1, 3));
		assertEquals('\\', LineAlgorithm.getLineChar(-2, -3));
		assertEquals('/', LineAlgorithm.getLineChar(3, -2));
	}

	@Test
	public void ellipseOutlineTouchesTheBoxMiddles() {
		// A 4x2 box at the origin must touch its four side middles, skip the corner (0,0) and the
		// centre (2,1), and have 8 points in all.
		List<Point> p = Arrays.asList(LineAlgorithm.getEllipsePoints(4, 2, 0, 0));
		assertTrue(p.containsAll(Arrays.asList(new Point(0, 1), new Point(4, 1), new Point(2, 0), new Point(2, 2))));
		assertFalse(p.contains(new Point(0, 0)) || p.contains(new Point(2, 1)));
		assertEquals(8, p.size());
	}
}
