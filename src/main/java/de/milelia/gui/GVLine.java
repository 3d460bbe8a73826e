/*
 * A component with a fixed preferred size that paints a two-pixel etched line down its middle.
 */
package de.milelia.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.SystemColor;

/** An etched vertical line in the middle of its area. */
public class GVLine extends Component {

	protected Dimension size;

	public GVLine(int width, int height) {
		size = new Dimension(width, height);
	}

	public Dimension getPreferredSize() {
		return size;
	}

	public void paint(Graphics g) {
		Dimension d = getSize();
		// Shadow column just left of centre, highlight column right of it: width 10 gives columns
		// 4 and 5, each inset 2 pixels top and bottom.
		int x = d.width / 2 - 1;
		g.setColor(SystemColor.controlShadow);
		g.drawLine(x, 2, x, d.height - 3);
		g.setColor(SystemColor.controlLtHighlight);
		g.drawLine(x + 1, 2, x + 1, d.height - 3);
	}
}
