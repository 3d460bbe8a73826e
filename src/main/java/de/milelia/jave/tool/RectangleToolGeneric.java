/*
 * Draws a rectangle outline between the pressed and the current cell, with separate characters for
 * horizontal edges, vertical edges and corners. The generic tool passes the current character for
 * all three, and subclasses pass others through the protected constructor.
 */
package de.milelia.jave.tool;

import de.milelia.jave.EditorViewComponent;
import de.milelia.jave.Jave;
import de.milelia.jave.CharacterPlate;
import de.milelia.jave.LineAlgorithm;

/** The outline of the dragged rectangle, of the current character. */
public class RectangleToolGeneric extends StrokeTool {

	public RectangleToolGeneric(EditorViewComponent plate, Jave jave) {
		this(plate, jave, "Rectangle", "rectangle");
	}

	protected RectangleToolGeneric(EditorViewComponent plate, Jave jave, String name, String iconName) {
		super(plate, jave, name, iconName);
	}

	protected void draw() {
		drawRectangle(currentCharacter, currentCharacter, currentCharacter);
	}

	/** draws the edges of the rectangle, then its corners */
	protected void drawRectangle(char horizontal, char vertical, char corner) {
		CharacterPlate cp = getContent();
		LineAlgorithm.drawLineBresenham(cp, start.x, start.y, start.x, end.y, vertical);
		LineAlgorithm.drawLineBresenham(cp, end.x, start.y, end.x, end.y, vertical);
		LineAlgorithm.drawLineBresenham(cp, start.x, start.y, end.x, start.y, horizontal);
		LineAlgorithm.drawLineBresenham(cp, start.x, end.y, end.x, end.y, horizontal);
		// Corners come last so they overwrite the edges. A rectangle one cell high or wide gets no
		// corners, e.g. a drag from (2,5) to (9,5) ends up all horizontal characters.
		if (start.x != end.x && start.y != end.y) {
			cp.set(start.x, start.y, corner);
			cp.set(end.x, start.y, corner);
			cp.set(start.x, end.y, corner);
			cp.set(end.x, end.y, corner);
		}
	}
}
