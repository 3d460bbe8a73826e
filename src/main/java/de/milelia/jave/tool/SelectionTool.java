package de.milelia.jave.tool;

import de.milelia.jave.BooleanPlate;
import de.milelia.jave.CharacterPlate;
import de.milelia.jave.EditorViewComponent;
import de.milelia.jave.Jave;
import de.milelia.jave.Selection;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/**
 * Dragging spans a rectangular selection that is lifted from the document on release; dragging
 * inside it moves it; a press outside drops it into the document.
 */
public class SelectionTool extends Tool {
	/** the press of a spanning drag */
	protected Point start;
	/** the mouse's offset in the moved selection */
	protected Point grab;
	protected boolean moved;

	public SelectionTool(EditorViewComponent plate, Jave jave) {
		this(plate, jave, "Selection", "selection");
	}

	protected SelectionTool(EditorViewComponent plate, Jave jave, String name, String iconName) {
		super(plate, jave, name, iconName);
	}

	public void putAside(boolean selectionToolFollows) {
		if (!selectionToolFollows) {
			plate.dropSelection();
		}
	}

	public void mousePressed(Point cell, Point pixel, MouseEvent event) {
		if (plate.hasSelection() && plate.getSelectionRegion().contains(cell)) {
			Point l = plate.getSelectionRegion().getLocation();
			grab = new Point(cell.x - l.x, cell.y - l.y);
			moved = false;
			return;
		}
		plate.dropSelection();
		start = new Point(cell);
	}

	public void mouseDragged(Point cell, Point pixel, MouseEvent e) {
		if (grab != null) {
			Point l = new Point(cell.x - grab.x, cell.y - grab.y);
			moved |= !l.equals(plate.getSelectionRegion().getLocation());
			plate.setSelectionLocation(l);
		} else if (start != null) {
			span(cell);
		}
	}

	public void mouseReleased(Point cell, Point pixel, MouseEvent event) {
		if (grab != null) {
			mouseDragged(cell, pixel, event);
			grab = null;
			if (moved) {
				strokeFinished();
			}
		} else if (start != null) {
			// a click without a drag spans nothing
			if (document.hasSelection()) {
				span(cell);
				lift();
			}
			start = null;
		}
	}

	/** shows the selection spanned from start to p, still a copy of the document's cells */
	protected void span(Point p) {
		Rectangle r = new Rectangle(Math.min(start.x, p.x), Math.min(start.y, p.y),
			Math.abs(p.x - start.x) + 1, Math.abs(p.y - start.y) + 1);
		select(r.intersection(new Rectangle(document.getSize())), null);
	}

	protected void select(Rectangle r, BooleanPlate mask) {
		if (r.isEmpty()) {
			document.getSelection().clear();
		} else {
			document.getSelection().set(r, getContent().getCopy(r), mask, null);
		}
		plate.repaint();
	}

	/** blanks the selected cells in the document, so the selection floats above it */
	protected void lift() {
		Selection sel = document.getSelection();
		if (!sel.hasSelection()) {
			return;
		}
		Rectangle r = sel.getRegion();
		CharacterPlate cp = getContent();
		for (int y = 0; y < r.height; y++) {
			for (int x = 0; x < r.width; x++) {
				if (sel.getMask() == null || sel.getMask().get(x, y)) {
					cp.set(r.x + x, r.y + y, ' ');
				}
			}
		}
		strokeFinished();
	}
}
