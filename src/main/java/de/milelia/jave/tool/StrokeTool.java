package de.milelia.jave.tool;

import de.milelia.jave.CharacterPlate;
import de.milelia.jave.EditorViewComponent;
import de.milelia.jave.Jave;

import java.awt.Point;
import java.awt.event.MouseEvent;

/**
 * A tool drawing a shape from the pressed to the current cell: while dragging the document shows
 * the shape over its content at the press; the release keeps it.
 */
public abstract class StrokeTool extends Tool {
	protected Point start;
	protected Point end;
	protected CharacterPlate backup;

	protected StrokeTool(EditorViewComponent plate, Jave jave, String name, String iconName) {
		super(plate, jave, name, iconName);
	}

	/** draws the shape on the document's content */
	protected abstract void draw();

	/** the mouse reached p */
	protected void moved(Point p) {
		end = new Point(p);
	}

	/** shows the shape drawn over the content saved at the press */
	protected void redraw() {
		getContent().setContent(backup.getContent());
		draw();
		plate.repaint();
	}

	public void mousePressed(Point cell, Point pixel, MouseEvent event) {
		backup = getContent().getClone();
		start = new Point(cell);
		moved(cell);
		redraw();
	}

	public void mouseDragged(Point cell, Point pixel, MouseEvent e) {
		if (backup != null) {
			moved(cell);
			redraw();
		}
	}

	public void mouseReleased(Point cell, Point pixel, MouseEvent event) {
		if (backup != null) {
			moved(cell);
			redraw();
			backup = null;
			strokeFinished();
		}
	}
}
