/*
 * Builds a selection from a freehand outline. Each drag point is added to a polygon, and the whole
 * mask is built again from that polygon every time.
 */
package de.milelia.jave.tool;

import de.milelia.jave.BooleanPlate;
import de.milelia.jave.EditorViewComponent;
import de.milelia.jave.Jave;
import de.milelia.jave.LineAlgorithm;

import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

/** The cells on and inside the dragged outline become the selection. */
public class FreehandSelectionTool extends SelectionTool {
	protected Polygon outline;

	public FreehandSelectionTool(EditorViewComponent plate, Jave jave) {
		super(plate, jave, "Freehand Selection", "freehand_selection");
	}

	public void mousePressed(Point cell, Point pixel, MouseEvent event) {
		outline = new Polygon();
		super.mousePressed(cell, pixel, event);
	}

	protected void span(Point p) {
		outline.addPoint(p.x, p.y);
		Rectangle r = outline.getBounds();
		// Grown by one so the right and bottom cells of the outline fit in the mask;
		// Polygon.contains leaves those cells out.
		r.setSize(r.width + 1, r.height + 1);
		r = r.intersection(new Rectangle(document.getSize()));
		// Clamped at zero, since an outline wholly outside the document gives an intersection with
		// negative size.
		BooleanPlate mask = new BooleanPlate(Math.max(0, r.width), Math.max(0, r.height));
		for (int y = 0; y < r.height; y++) {
			for (int x = 0; x < r.width; x++) {
				mask.set(x, y, outline.contains(r.x + x, r.y + y));
			}
		}
		// the outline itself belongs to the selection
		for (int i = 0; i < outline.npoints; i++) {
			// The modulo joins the last point back to the first, closing the outline.
			int j = (i + 1) % outline.npoints;
			Point[] line = LineAlgorithm.getLinePoints(outline.xpoints[i], outline.ypoints[i], outline.xpoints[j], outline.ypoints[j]);
			for (int k = 0; k < line.length; k++) {
				mask.set(line[k].x - r.x, line[k].y - r.y, true);
			}
		}
		select(r, mask);
	}
}
