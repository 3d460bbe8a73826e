package de.milelia.jave.tool;

import de.milelia.jave.EditorViewComponent;
import de.milelia.jave.Jave;
import de.milelia.jave.LineAlgorithm;

/** The outline of the ellipse in the dragged box, of the current character. */
public class EllipseToolGeneric extends StrokeTool {

	public EllipseToolGeneric(EditorViewComponent plate, Jave jave) {
		super(plate, jave, "Ellipse", "ellipse");
	}

	protected void draw() {
		LineAlgorithm.drawEllipse(getContent(), start.x, start.y, end.x, end.y, currentCharacter);
	}
}
