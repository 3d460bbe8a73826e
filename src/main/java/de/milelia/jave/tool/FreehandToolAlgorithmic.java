/*
 * Shows a freehand stroke as raw marks while dragging and turns it into fitting characters at the
 * end. Each move draws a segment onto a felt pen pixel plate. The release restores the content
 * saved at the press, converts the marks and pastes the result.
 */
package de.milelia.jave.tool;

import de.milelia.jave.EditorViewComponent;
import de.milelia.jave.Filter;
import de.milelia.jave.FreehandAlgorithm;
import de.milelia.jave.Jave;
import de.milelia.jave.plate.PixelPlate;

import java.awt.Point;
import java.awt.event.MouseEvent;

/**
 * Dragging marks pixels; the release turns the marks into a line of fitting characters.
 */
public class FreehandToolAlgorithmic extends StrokeTool {
	protected PixelPlate pixelPlate;

	public FreehandToolAlgorithmic(EditorViewComponent plate, Jave jave) {
		super(plate, jave, "Freehand (algorithmic)", "freehand_algorithmic");
	}

	public void mousePressed(Point cell, Point pixel, MouseEvent event) {
		pixelPlate = new PixelPlate(getContent().getWidth(), getContent().getHeight());
		pixelPlate.setMode(PixelPlate.MODE_FELTPEN, '#', 0);
		// Cleared so the move made by the press starts its segment at the pressed cell, not at the
		// last stroke's end.
		end = null;
		super.mousePressed(cell, pixel, event);
	}

	protected void moved(Point p) {
		Point from = end == null ? p : end;
		pixelPlate.drawLine(from.x, from.y, p.x, p.y);
		end = new Point(p);
	}

	/** shows the marks */
	protected void draw() {
		pixelPlate.convert();
		paste(pixelPlate.getResult(), 0, 0);
	}

	public void mouseReleased(Point cell, Point pixel, MouseEvent event) {
		if (backup != null) {
			moved(cell);
			getContent().setContent(backup.getContent());
			FreehandAlgorithm.convertMarksToFreehandLine(pixelPlate, Filter.MODE_STRAIGHT);
			paste(pixelPlate.getResult(), 0, 0);
			backup = null;
			strokeFinished();
		}
	}
}
