package de.milelia.jave.gui.color;

import de.milelia.gui.color.ColorEvent;
import de.milelia.gui.color.ColorListener;

import java.awt.Color;
import java.util.Vector;

/**
 * The colors of a document: the left color that characters are drawn in (black at first) and the
 * background color (white at first). Each change is told to the color listeners.
 */
public class JaveColorProperties
{
	protected Color leftColor = Color.black;
	protected Color backgroundColor = Color.white;
	protected Vector colorListeners = new Vector(2, 2);

	public Color getLeftColor()
	{
		return leftColor;
	}

	public void setLeftColor(Color color)
	{
		leftColor = color;
		fireColorChanged();
	}

	public Color getBackgroundColor()
	{
		return backgroundColor;
	}

	public void setBackgroundColor(Color color)
	{
		backgroundColor = color;
		fireColorChanged();
	}

	public synchronized void addColorListener(ColorListener l)
	{
		colorListeners.addElement(l);
	}

	public synchronized void removeColorListener(ColorListener l)
	{
		colorListeners.removeElement(l);
	}

	private void fireColorChanged()
	{
		ColorEvent event = new ColorEvent(this);
		Vector v = (Vector) colorListeners.clone();
		for (int i = 0; i < v.size(); i++)
			((ColorListener) v.elementAt(i)).colorChanged(event);
	}
}
