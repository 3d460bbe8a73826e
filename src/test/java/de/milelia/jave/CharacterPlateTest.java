/*
 * Checks CharacterPlate bounds and blanks. set ignores cells outside the plate, while setForce
 * grows the plate to reach them. getEmptyInsets measures the blank margins, and a '\0' cell counts
 * as transparent when pasting.
 */
package de.milelia.jave;

import static org.junit.Assert.*;

import java.awt.Insets;
import org.junit.Test;

public class CharacterPlateTest {
	@Test public void setClipsSetForceGrows() {
		CharacterPlate p = new CharacterPlate(2, 1);
		p.set(3, 1, 'a');
		assertEquals("  ", p.toString());
		p.setForce(3, 1, 'a');
		// Writing at (3,1) grows the 2x1 plate to 4x2 and fills the new cells with blanks.
		assertEquals("    \n   a", p.toString());
	}

	@Test public void emptyInsets() {
		CharacterPlate p = new CharacterPlate("    \n  x \n    ");
		// x sits at (2,1) in a 4x3 plate, leaving 1 blank row above and below, 2 columns left and
		// 1 right.
		assertEquals(new Insets(1, 2, 1, 1), p.getEmptyInsets());
		p.set(2, 1, '\0');
		assertTrue(p.isEmpty());
	}

	@Test public void pasteSkipsTransparentCells() {
		CharacterPlate p = new CharacterPlate("abc");
		// The '\0' cell leaves the 'c' below it in place.
		new CharacterPlate(new char[][] { { 'X', '\0' } }).pasteInto(p, 1, 0);
		assertEquals("aXc", p.toString());
	}
}
