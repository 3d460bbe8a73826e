package de.milelia.jave.tool;

import de.milelia.jave.EditorViewComponent;
import de.milelia.jave.Jave;
import de.milelia.jave.Point2d;

/** An arc of the current character from the dragged start to end, through the clicked bulge. */
public class ArcToolGeneric extends BezierToolGeneric {

	public ArcToolGeneric(EditorViewComponent plate, Jave jave) {
		super(plate, jave, "Arc", "arc");
	}

	/** the control point that puts the middle of the curve onto the bulge */
	protected Point2d getControlPoint() {
		return new Point2d(2 * bend.x - (start.x + end.x) / 2.0, 2 * bend.y - (start.y + end.y) / 2.0);
	}
}
