package de.milelia.gui.color;

import java.util.EventListener;

/** Told when colors change. */
public interface ColorListener extends EventListener
{
	void colorChanged(ColorEvent event);
}
