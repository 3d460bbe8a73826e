/*
 * Draws a straight line from the pressed to the current cell in the current character, redrawn
 * over the saved content on each move.
 */
package de.milelia.jave.tool;

import de.milelia.jave.EditorViewComponent;
import de.milelia.jave.Jave;
import de.milelia.jave.LineAlgorithm;

/** A straight line of the current character. */
public class LineToolGeneric extends StrokeTool {

	public LineToolGeneric(EditorViewComponent plate, Jave jave) {
		super(plate, jave, "Line", "line");
	}

	protected void draw() {
		LineAlgorithm.drawLineBresenham(getContent(), start.x, start.y, end.x, end.y, currentCharacter);
	}
}
