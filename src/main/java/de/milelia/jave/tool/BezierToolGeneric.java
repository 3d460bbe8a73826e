package de.milelia.jave.tool;

import de.milelia.jave.EditorViewComponent;
import de.milelia.jave.Jave;
import de.milelia.jave.Point2d;
import de.milelia.jave.plate.PixelPlate;
import de.milelia.jave.plate.PixelPlateBezierPainter;

import java.awt.Point;
import java.awt.event.MouseEvent;

/**
 * Press, drag and release give the start and the end of a curve; moving the mouse then bends it
 * through the control point, and a click fixes that point. Drawn with the current character.
 */
public class BezierToolGeneric extends StrokeTool {
	/** the third point, null until the mouse moves after the release */
	protected Point bend;
	protected boolean bending;

	public BezierToolGeneric(EditorViewComponent plate, Jave jave) {
		this(plate, jave, "Bezier Curve", "bezier");
	}

	protected BezierToolGeneric(EditorViewComponent plate, Jave jave, String name, String iconName) {
		super(plate, jave, name, iconName);
	}

	/** the control point of the curve */
	protected Point2d getControlPoint() {
		return new Point2d(bend.x, bend.y);
	}

	protected void draw() {
		Point2d control = bend == null ? new Point2d((start.x + end.x) / 2.0, (start.y + end.y) / 2.0) : getControlPoint();
		PixelPlate pp = new PixelPlate(getContent().getWidth(), getContent().getHeight());
		pp.setMode(PixelPlate.MODE_FELTPEN, currentCharacter, 0);
		PixelPlateBezierPainter.drawBezier(pp, new Point2d(start.x, start.y), control, new Point2d(end.x, end.y));
		pp.convert();
		paste(pp.getResult(), 0, 0);
	}

	protected void moved(Point p) {
		if (bending) {
			bend = new Point(p);
		} else {
			end = new Point(p);
		}
	}

	public void mousePressed(Point cell, Point pixel, MouseEvent event) {
		if (!bending) {
			bend = null;
			super.mousePressed(cell, pixel, event);
		} else {
			moved(cell);
			redraw();
			putAside(false);
		}
	}

	public void mouseReleased(Point cell, Point pixel, MouseEvent event) {
		if (backup != null && !bending) {
			moved(cell);
			redraw();
			bending = true;
		}
	}

	public void mouseMoved(Point cell, Point pixel, MouseEvent event) {
		mouseDragged(cell, pixel, event);
	}

	/** keeps the curve as it is shown */
	public void putAside(boolean selectionToolFollows) {
		if (bending) {
			bending = false;
			backup = null;
			strokeFinished();
		}
	}
}
