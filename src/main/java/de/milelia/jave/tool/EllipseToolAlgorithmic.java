package de.milelia.jave.tool;

import de.milelia.jave.EditorViewComponent;
import de.milelia.jave.Jave;
import de.milelia.jave.LineAlgorithm;

/** The outline of the ellipse in the dragged box, of the characters that fit its course. */
public class EllipseToolAlgorithmic extends StrokeTool {

	public EllipseToolAlgorithmic(EditorViewComponent plate, Jave jave) {
		super(plate, jave, "Ellipse (algorithmic)", "ellipse_algorithmic");
	}

	protected void draw() {
		LineAlgorithm.drawEllipseFitting(getContent(), start.x, start.y, end.x, end.y);
	}
}
