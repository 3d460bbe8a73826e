/*
 * A component with a fixed preferred size that paints a two-pixel etched line across its middle.
 */
package de.milelia.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.SystemColor;

/** An etched horizontal line in the middle of its area. */
public class GHLine extends Component {

	protected Dimension size;

	public GHLine(int width, int height) {
		size = new Dimension(width, height);
	}

	public Dimension getPreferredSize() {
		return size;
	}

	public void paint(Graphics g) {
		Dimension d = getSize();
		// Shadow row just above centre, highlight row below it: height 10 gives rows 4 and 5, each
		// inset 2 pixels from both ends.
		int y = d.height / 2 - 1;
		g.setColor(SystemColor.controlShadow);
		g.drawLine(2, y, d.width - 3, y);
		g.setColor(SystemColor.controlLtHighlight);
		g.drawLine(2, y + 1, d.width - 3, y + 1);
	}
}
