package de.milelia.figlet.file;

/**
 * A category of the fonts folder and the names of its fonts.
 */
public interface IFigFontCategory
{
	public String getName();

	public String[] getFontNames();
}
