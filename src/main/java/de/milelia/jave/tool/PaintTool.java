/*
 * Base for tools that act on single cells. A press paints its cell, and each drag paints the cells
 * on a line from the last cell to the current one. The release ends the stroke once, and only
 * after a press.
 */
package de.milelia.jave.tool;

import de.milelia.jave.EditorViewComponent;
import de.milelia.jave.Jave;
import de.milelia.jave.LineAlgorithm;

import java.awt.Point;
import java.awt.event.MouseEvent;

/** A tool working on each cell the dragged mouse passes. */
public abstract class PaintTool extends Tool {
	protected Point last;

	protected PaintTool(EditorViewComponent plate, Jave jave, String name, String iconName) {
		super(plate, jave, name, iconName);
	}

	/** works on the cell x, y */
	protected abstract void paint(int x, int y);

	public void mousePressed(Point cell, Point pixel, MouseEvent event) {
		last = new Point(cell);
		paint(cell.x, cell.y);
		plate.repaint();
	}

	public void mouseDragged(Point cell, Point pixel, MouseEvent e) {
		if (last == null) {
			return;
		}
		Point[] points = LineAlgorithm.getLinePoints(last.x, last.y, cell.x, cell.y);
		// Index 0 is skipped because it is taken to be last, which the press or the previous drag
		// already painted.
		for (int i = 1; i < points.length; i++) {
			paint(points[i].x, points[i].y);
		}
		last = new Point(cell);
		plate.repaint();
	}

	public void mouseReleased(Point cell, Point pixel, MouseEvent event) {
		if (last != null) {
			last = null;
			strokeFinished();
		}
	}
}
