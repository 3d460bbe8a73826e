package de.milelia.jave;

import java.awt.Point;
import java.awt.Rectangle;

/**
 * The floating selection of a document: its region, its characters, an optional mask (cells
 * outside the mask are not part of it) and optional colors.
 */
public class Selection
{
	protected Rectangle region;
	protected CharacterPlate content;
	protected BooleanPlate mask;
	protected ColorPlate colorContent;

	public void set(Rectangle region, CharacterPlate content, BooleanPlate mask, ColorPlate colorContent)
	{
		this.region = region;
		this.content = content;
		this.mask = mask;
		this.colorContent = colorContent;
	}

	/** Forgets the selection. */
	public void clear()
	{
		set(null, null, null, null);
	}

	/** True when the region holds at least one cell. */
	public boolean hasSelection()
	{
		return region != null && content != null && region.width > 0 && region.height > 0;
	}

	public Rectangle getRegion()
	{
		return region;
	}

	public Point getLocation()
	{
		return region.getLocation();
	}

	public void setLocation(Point p)
	{
		region.setLocation(p);
	}

	public CharacterPlate getContent()
	{
		return content;
	}

	public BooleanPlate getMask()
	{
		return mask;
	}

	public ColorPlate getColorContent()
	{
		return colorContent;
	}

	/**
	 * Pastes the selection into the document at its location: characters outside the mask and
	 * transparent ones ('\0') are skipped.
	 */
	public void pasteInto(Document doc)
	{
		CharacterPlate cp = doc.getContent();
		for (int y = 0; y < content.getHeight(); y++)
			for (int x = 0; x < content.getWidth(); x++)
			{
				char ch = content.getCharAt(x, y);
				if (ch == '\0' || (mask != null && !mask.get(x, y)))
					continue;
				cp.set(region.x + x, region.y + y, ch);
			}
	}
}
