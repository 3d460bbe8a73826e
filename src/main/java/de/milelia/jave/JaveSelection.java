package de.milelia.jave;

/**
 * Characters and their colors together; the colors are null for a monochrome content.
 */
public class JaveSelection
{
	protected CharacterPlate content;
	protected ColorPlate colorContent;

	public JaveSelection(CharacterPlate content, ColorPlate colorContent)
	{
		this.content = content;
		this.colorContent = colorContent;
	}

	public CharacterPlate getContent()
	{
		return content;
	}

	public ColorPlate getColorContent()
	{
		return colorContent;
	}
}
