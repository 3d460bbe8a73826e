package de.milelia.figlet.engine;

import de.milelia.figlet.FIGFileManager;
import de.milelia.figlet.FIGLayout;
import de.milelia.figlet.engine.primitives.FigFont;

/**
 * Renders text in FIGfonts.
 */
public interface IFigDriver
{
	public FIGFileManager getFileLibrary();

	/** The font of the fonts folder with this name (".flf" may be given), or null. */
	public FigFont getFont(String name);

	/** Renders text in font with layout; '\n' breaks the line. */
	public String convert(String text, FigFont font, FIGLayout layout);
}
