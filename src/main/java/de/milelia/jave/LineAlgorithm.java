package de.milelia.jave;

import java.awt.Point;
import java.util.Vector;

/** Lines and ellipses on a character plate. */
public class LineAlgorithm {

	/** Draws a straight line from (x1,y1) to (x2,y2), both ends included. */
	public static void drawLineBresenham(CharacterPlate plate, int x1, int y1, int x2, int y2, char ch) {
		Point[] points = getLinePoints(x1, y1, x2, y2);
		for (int i = 0; i < points.length; i++) {
			plate.set(points[i].x, points[i].y, ch);
		}
	}

	/** The cells of the straight line from (x1,y1) to (x2,y2) in their order (Bresenham). */
	public static Point[] getLinePoints(int x1, int y1, int x2, int y2) {
		int dx = Math.abs(x2 - x1);
		int dy = -Math.abs(y2 - y1);
		int sx = x1 < x2 ? 1 : -1;
		int sy = y1 < y2 ? 1 : -1;
		int err = dx + dy;
		Point[] points = new Point[Math.max(dx, -dy) + 1];
		for (int i = 0; i < points.length; i++) {
			points[i] = new Point(x1, y1);
			int e2 = 2 * err;
			if (e2 >= dy) {
				err += dy;
				x1 += sx;
			}
			if (e2 <= dx) {
				err += dx;
				y1 += sy;
			}
		}
		return points;
	}

	/** The character that fits a line going dx to the right and dy down. */
	public static char getLineChar(double dx, double dy) {
		double ax = Math.abs(dx);
		double ay = Math.abs(dy);
		if (ay * 2 <= ax) {
			return '-';
		}
		if (ax * 2 <= ay) {
			return '|';
		}
		return (dx > 0) == (dy > 0) ? '\\' : '/';
	}

	/**
	 * The cells of the outline of the ellipse that fills the box from (x1,y1) to (x2,y2),
	 * without gaps.
	 */
	public static Point[] getEllipsePoints(int x1, int y1, int x2, int y2) {
		int left = Math.min(x1, x2), right = Math.max(x1, x2);
		int top = Math.min(y1, y2), bottom = Math.max(y1, y2);
		double cx = (left + right) / 2.0, cy = (top + bottom) / 2.0;
		double a = (right - left) / 2.0, b = (bottom - top) / 2.0;
		Vector points = new Vector();
		for (int x = left; x <= right; x++) {
			double t = a == 0 ? 0 : (x - cx) / a;
			double h = b * Math.sqrt(Math.max(0, 1 - t * t));
			addPoint(points, x, (int) Math.round(cy - h));
			addPoint(points, x, (int) Math.round(cy + h));
		}
		for (int y = top; y <= bottom; y++) {
			double t = b == 0 ? 0 : (y - cy) / b;
			double w = a * Math.sqrt(Math.max(0, 1 - t * t));
			addPoint(points, (int) Math.round(cx - w), y);
			addPoint(points, (int) Math.round(cx + w), y);
		}
		Point[] result = new Point[points.size()];
		points.copyInto(result);
		return result;
	}

	/** Draws the outline of the ellipse in the box with ch. */
	public static void drawEllipse(CharacterPlate plate, int x1, int y1, int x2, int y2, char ch) {
		Point[] points = getEllipsePoints(x1, y1, x2, y2);
		for (int i = 0; i < points.length; i++) {
			plate.set(points[i].x, points[i].y, ch);
		}
	}

	/** Draws the outline of the ellipse in the box with the characters that fit its course. */
	public static void drawEllipseFitting(CharacterPlate plate, int x1, int y1, int x2, int y2) {
		double cx = (x1 + x2) / 2.0, cy = (y1 + y2) / 2.0;
		double a = Math.max(0.5, Math.abs(x2 - x1) / 2.0), b = Math.max(0.5, Math.abs(y2 - y1) / 2.0);
		Point[] points = getEllipsePoints(x1, y1, x2, y2);
		for (int i = 0; i < points.length; i++) {
			// the tangent is normal to the gradient of the ellipse equation
			double nx = (points[i].x - cx) / (a * a);
			double ny = (points[i].y - cy) / (b * b);
			plate.set(points[i].x, points[i].y, getLineChar(-ny, nx));
		}
	}

	private static void addPoint(Vector points, int x, int y) {
		Point p = new Point(x, y);
		if (!points.contains(p)) {
			points.addElement(p);
		}
	}
}
