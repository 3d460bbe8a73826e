package de.milelia.jave.tool;

import de.milelia.jave.EditorViewComponent;
import de.milelia.jave.Jave;

/** The outline of the dragged rectangle: '+' corners, '-' and '|' edges. */
public class RectangleToolAlgorithmic extends RectangleToolGeneric {

	public RectangleToolAlgorithmic(EditorViewComponent plate, Jave jave) {
		super(plate, jave, "Rectangle (algorithmic)", "rectangle_algorithmic");
	}

	protected void draw() {
		drawRectangle('-', '|', '+');
	}
}
