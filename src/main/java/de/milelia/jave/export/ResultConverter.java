package de.milelia.jave.export;

import de.milelia.jave.CharacterPlate;
import de.milelia.jave.ColorPlate;

import java.awt.Color;

/**
 * converter class
 *
 */
public interface ResultConverter {
    /**
     * @return the name of this converter
     */
    public abstract String getName();

    /**
     * Converts an ascii text into specialized format. Code is a character plate
     *
     * @param content content to convert
     * @param colorContent additional color plate
     * @param backgroundColor color behind plate
     * @return a converted string
     */
    public abstract String convert(
        CharacterPlate content,
        ColorPlate colorContent,
        Color backgroundColor);
}
