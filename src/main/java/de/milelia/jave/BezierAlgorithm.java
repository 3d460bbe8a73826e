package de.milelia.jave;

import java.util.Vector;

/** Flattens a Bezier curve into a polyline. */
public class BezierAlgorithm {

	/**
	 * Returns the points of a polyline that stays within tolerance of the curve given by its
	 * control points; the first and the last control point are its ends.
	 */
	public static Point2d[] getPolyLineForBezier(Point2d[] controlPoints, double tolerance) {
		Vector points = new Vector();
		points.addElement(controlPoints[0]);
		subdivide(controlPoints, tolerance, points, 0);
		Point2d[] result = new Point2d[points.size()];
		points.copyInto(result);
		return result;
	}

	/** adds the points after the first one of the curve to points */
	protected static void subdivide(Point2d[] p, double tolerance, Vector points, int depth) {
		int n = p.length - 1;
		if (depth > 16 || isFlat(p, tolerance)) {
			points.addElement(p[n]);
			return;
		}
		// de Casteljau at t = 0.5
		Point2d[] left = new Point2d[n + 1];
		Point2d[] right = new Point2d[n + 1];
		Point2d[] q = p.clone();
		for (int k = 0; k <= n; k++) {
			left[k] = q[0];
			right[n - k] = q[n - k];
			for (int i = 0; i < n - k; i++) {
				q[i] = new Point2d((q[i].x + q[i + 1].x) / 2, (q[i].y + q[i + 1].y) / 2);
			}
		}
		subdivide(left, tolerance, points, depth + 1);
		subdivide(right, tolerance, points, depth + 1);
	}

	/** true if all control points lie within tolerance of the chord */
	protected static boolean isFlat(Point2d[] p, double tolerance) {
		Point2d a = p[0];
		Point2d b = p[p.length - 1];
		double dx = b.x - a.x;
		double dy = b.y - a.y;
		double len = Math.sqrt(dx * dx + dy * dy);
		for (int i = 1; i < p.length - 1; i++) {
			double d = (len == 0) ? Math.sqrt((p[i].x - a.x) * (p[i].x - a.x) + (p[i].y - a.y) * (p[i].y - a.y))
					: Math.abs((p[i].x - a.x) * dy - (p[i].y - a.y) * dx) / len;
			if (d > tolerance) {
				return false;
			}
		}
		return true;
	}
}
