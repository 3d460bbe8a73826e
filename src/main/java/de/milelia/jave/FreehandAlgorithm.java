package de.milelia.jave;

import de.milelia.jave.plate.PixelPlate;

/**
 * Applies a transformation to some collected marked pixels to make a line look as though it was written with the hand.
 */
public class FreehandAlgorithm {
    public static void convertMarksToFreehandLine (final PixelPlate plate, final int mode) {
	// rebuild the character matrix from the marked pixels
	plate.convert();
	CharacterPlate cp = plate.getResult();

	// shift from '\0' to space so the filter can be applied
	GeneralAlgorithm.replace (cp, '\0', ' ');
	Filter.filter (cp, mode);
	// shift back
	GeneralAlgorithm.replace (cp, ' ', '\0');
	plate.setResult (cp);
    }
}
