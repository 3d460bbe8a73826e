/*
 * Checks that findNearestMaxQuick returns the same result as findNearestMax for the arguments 247,
 * 181, 1 and 39.
 */
package de.milelia.image2ascii.algorithm;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Image2AsciiAlgorithm4dTest {
	@Test public void quickSearchFindsTheNearestRow() {
		assertEquals(Image2AsciiAlgorithm4d.findNearestMax(247, 181, 1, 39),
			Image2AsciiAlgorithm4d.findNearestMaxQuick(247, 181, 1, 39));
	}
}
