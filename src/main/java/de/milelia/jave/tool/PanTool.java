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

	public void mousePressed(Point p, Point point, MouseEvent event) {
		last = new Point(p);
		moved = false;
	}

	public void mouseDragged(Point p, Point point, MouseEvent e) {
		if (last != null && !p.equals(last)) {
			document.pan(p.x - last.x, p.y - last.y);
			last = new Point(p);
			moved = true;
			plate.repaint();
		}
	}

	public void mouseReleased(Point p, Point point, MouseEvent event) {
		mouseDragged(p, point, event);
		last = null;
		if (moved) {
			strokeFinished();
		}
	}
}
