/*
 * Draws a Bezier curve given by three points onto a pixel plate by flattening it into a polyline
 * and drawing its segments.
 */
package de.milelia.jave.plate;

import de.milelia.jave.BezierAlgorithm;
import de.milelia.jave.Point2d;

public class PixelPlateBezierPainter
{
    public static void drawBezier( PixelPlate plate, Point2d start, Point2d control, Point2d end )
    {
	Point2d[] bezPoints = new Point2d[3];
	bezPoints[0] = start;
	bezPoints[1] = control;
	bezPoints[2] = end;
	Point2d[] polyLine = BezierAlgorithm.getPolyLineForBezier( bezPoints, 0.15 );

	// n polyline points give n-1 lines, so fewer than two points draw nothing.
	for( int i = 0; i < polyLine.length - 1; i++ )
	    {
		plate.drawLine( polyLine[ i ].x, polyLine[ i ].y, polyLine[ i + 1 ].x, polyLine[ i + 1 ].y );
	    }
    }

}
