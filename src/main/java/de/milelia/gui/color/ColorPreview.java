/*
 * Paints one color as a gray-framed bar about 40 by 12 pixels; setColor repaints at once, and a
 * new preview shows black.
 */
package de.milelia.gui.color;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * Shows one color as a small bar.
 */
public class ColorPreview extends Canvas {

	protected Color color = Color.black;

	public void setColor(Color color) {
		this.color = color;
		repaint();
	}

	public Dimension getPreferredSize() {
		return new Dimension(40, 12);
	}

	public void paint(Graphics g) {
		Dimension d = getSize();
		g.setColor(color);
		// One pixel less each way keeps the fill inside the frame drawn next.
		g.fillRect(0, 0, d.width - 1, d.height - 1);
		g.setColor(Color.gray);
		g.drawRect(0, 0, d.width - 1, d.height - 1);
	}
}
