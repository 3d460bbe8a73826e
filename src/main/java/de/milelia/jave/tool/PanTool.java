/*
 * Pans the document by whole cells, each time by the difference to the cell of the previous pan.
 * The release ends a stroke only if something moved.
 */
package de.milelia.jave.tool;

import de.milelia.jave.EditorViewComponent;
import de.milelia.jave.Jave;

import java.awt.Point;
import java.awt.event.MouseEvent;

/** Dragging pans the document. */
public class PanTool extends Tool {
	protected Point last;
	protected boolean moved;

	public PanTool(EditorViewComponent plate, Jave jave) {
		super(plate, jave, "Pan", "pan");
	}

	public void mousePressed(Point cell, Point pixel, MouseEvent event) {
		last = new Point(cell);
		moved = false;
	}

	public void mouseDragged(Point cell, Point pixel, MouseEvent e) {
		if (last != null && !cell.equals(last)) {
			document.pan(cell.x - last.x, cell.y - last.y);
			last = new Point(cell);
			moved = true;
			plate.repaint();
		}
	}

	public void mouseReleased(Point cell, Point pixel, MouseEvent event) {
		// Takes in a move to the release cell that no drag reported.
		mouseDragged(cell, pixel, event);
		last = null;
		if (moved) {
			strokeFinished();
		}
	}
}
