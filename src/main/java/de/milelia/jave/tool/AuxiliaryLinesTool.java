/*
 * Keeps guide lines between cells and paints them over the plate while enabled, without changing
 * the document. A press adds its cell twice as a line of length 0. Each drag replaces that line's
 * end with the current cell and repaints. The release takes in the last position and clears start,
 * so later drags leave the line alone.
 */
package de.milelia.jave.tool;

import de.milelia.jave.EditorViewComponent;
import de.milelia.jave.Jave;
import de.milelia.jave.WatermarkPainter;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * Dragging adds a line from cell to cell, drawn over the plate while enabled. The document stays
 * as it is.
 */
public class AuxiliaryLinesTool extends Tool implements WatermarkPainter {
	/** start and end cell of each line, one after the other */
	protected Vector points = new Vector();
	/**
	 * Only paint reads this; while false nothing is drawn, but the lines are kept.
	 */
	protected boolean enabled;
	protected Point start;

	public AuxiliaryLinesTool(EditorViewComponent plate, Jave jave) {
		super(plate, jave, "Auxiliary Lines", "auxlines");
	}

	public void takeToHand() {
		jave.getToolManager().setAuxiliaryLinesVisible(true);
	}

	public void setEnabled(boolean isEnabled) {
		enabled = isEnabled;
	}

	public void paint(Graphics g, int width, int height, int charWidth, int xZoomOffset, int yZoomOffset, int fontHeight) {
		if (!enabled) {
			return;
		}
		g.setColor(plate.getViewColors().getColorToolHelping());
		for (int i = 0; i + 1 < points.size(); i += 2) {
			Point a = (Point) points.elementAt(i);
			Point b = (Point) points.elementAt(i + 1);
			// Each line runs between cell centres, e.g. cell x 3 at charWidth 8 and offset 0 gives
			// 3*8+4 = 28.
			g.drawLine(xZoomOffset + a.x * charWidth + charWidth / 2, yZoomOffset + a.y * fontHeight + fontHeight / 2,
				xZoomOffset + b.x * charWidth + charWidth / 2, yZoomOffset + b.y * fontHeight + fontHeight / 2);
		}
	}

	public void mousePressed(Point cell, Point pixel, MouseEvent event) {
		start = new Point(cell);
		points.addElement(start);
		points.addElement(start);
	}

	public void mouseDragged(Point cell, Point pixel, MouseEvent e) {
		if (start != null) {
			points.setElementAt(new Point(cell), points.size() - 1);
			plate.repaint();
		}
	}

	public void mouseReleased(Point cell, Point pixel, MouseEvent event) {
		mouseDragged(cell, pixel, event);
		start = null;
	}
}
