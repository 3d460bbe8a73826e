/*
 * Draws a straight line from the pressed to the current cell, in one character that getLineChar
 * picks from the line's whole x and y difference.
 */
package de.milelia.jave.tool;

import de.milelia.jave.EditorViewComponent;
import de.milelia.jave.Jave;
import de.milelia.jave.LineAlgorithm;

/** A straight line of the character that fits its slope. */
public class LineToolAlgorithmic extends StrokeTool {

	public LineToolAlgorithmic(EditorViewComponent plate, Jave jave) {
		super(plate, jave, "Line (algorithmic)", "line_algorithmic");
	}

	protected void draw() {
		LineAlgorithm.drawLineBresenham(getContent(), start.x, start.y, end.x, end.y,
			LineAlgorithm.getLineChar(end.x - start.x, end.y - start.y));
	}
}
