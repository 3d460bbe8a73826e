/*
 * Mirrors a JaveColorProperties as two overlapping swatches and forwards color picks to it. The
 * left color is drawn last, so it sits in front of the background. It registers as a listener, so
 * each change repaints it and refreshes the attached preview.
 */
package de.milelia.jave.gui.color;

import de.milelia.gui.color.ColorEvent;
import de.milelia.gui.color.ColorListener;
import de.milelia.gui.color.ColorPreview;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Shows the left color in front of the background color of a document's color properties, and
 * sets them.
 */
public class JaveColorChooser extends Canvas implements ColorListener {

	protected JaveColorProperties colorProperties;
	protected ColorPreview colorPreview;

	public void setColorProperties(JaveColorProperties cp) {
		// Unhooks from the previous properties so their changes no longer repaint this chooser. cp
		// must not be null, because it is registered right away.
		if (colorProperties != null) {
			colorProperties.removeColorListener(this);
		}
		colorProperties = cp;
		colorProperties.addColorListener(this);
		// A call with a null event syncs the preview and the swatches at once.
		colorChanged(null);
	}

	public void setColorPreview(ColorPreview cp) {
		colorPreview = cp;
	}

	public void setLeftColor(Color c) {
		colorProperties.setLeftColor(c);
	}

	public void setBackgroundColor(Color c) {
		colorProperties.setBackgroundColor(c);
	}

	/** The preview shows the left color again. */
	public void colorChanged(ColorEvent event) {
		if (colorPreview != null) {
			colorPreview.setColor(colorProperties.getLeftColor());
		}
		repaint();
	}

	public Dimension getPreferredSize() {
		return new Dimension(40, 32);
	}

	public void paint(Graphics g) {
		if (colorProperties == null) {
			return;
		}
		g.setColor(colorProperties.getBackgroundColor());
		g.fillRect(14, 12, 24, 18);
		g.setColor(Color.gray);
		g.drawRect(14, 12, 24, 18);
		g.setColor(colorProperties.getLeftColor());
		g.fillRect(2, 2, 24, 18);
		g.setColor(Color.gray);
		g.drawRect(2, 2, 24, 18);
	}
}
