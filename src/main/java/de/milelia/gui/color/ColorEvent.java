package de.milelia.gui.color;

import java.util.EventObject;

/** A change of colors; the source holds the colors. */
public class ColorEvent extends EventObject
{
	public ColorEvent(Object source)
	{
		super(source);
	}
}
