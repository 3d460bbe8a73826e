package de.milelia.jave;

/** A point with double coordinates. */
public class Point2d {
	public double x;
	public double y;

	public Point2d(double x, double y) {
		this.x = x;
		this.y = y;
	}
}
