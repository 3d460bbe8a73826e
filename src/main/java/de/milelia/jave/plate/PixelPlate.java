package de.milelia.jave.plate;

import de.milelia.jave.CharacterPlate;
import de.milelia.jave.LineAlgorithm;

/**
 * A raster of pixels over a plate of characters. The mode gives the pixels per character cell,
 * how a line marks the pixels and how the pixels of a cell become a character.
 */
public class PixelPlate
{
    public static final String[] FELTPEN_CHARS = { "#", "@", "*", "o", ":", "." };

    /** every marked pixel becomes the felt pen character; the size gives the pen's diameter */
    public static final PixelPlateModeRaw MODE_FELTPEN = PixelPlateModeRaw.getInstance();
    /** a line marks its pixels with the character that fits its slope */
    public static final PixelPlateMode MODE_LINESTYLE = PixelPlateModeNone.getInstance();
    /** two pixels on top of each other make one of ' . : */
    public static final PixelPlateMode MODE_DOT = PixelPlateModeDot.getInstance();

    protected int width;
    protected int height;
    protected PixelPlateMode mode = MODE_LINESTYLE;
    protected double diameter;
    protected int[][] pixels;
    protected CharacterPlate result;

    /** a plate of width x height characters */
    public PixelPlate( int width, int height )
    {
	this.width = width;
	this.height = height;
	clear();
    }

    /**
     * @param size 0 draws lines one pixel wide, 1 to 4 are the felt pen sizes
     */
    public void setMode( PixelPlateMode mode, char ch, int size )
    {
	this.mode = mode;
	if( mode == MODE_FELTPEN )
	    MODE_FELTPEN.setCharacter( ch );
	diameter = ( size > 0 ) ? PixelPlateOptionsPanel.CURSOR_DIAMETER[ size - 1 ] : 0;
	clear();
    }

    public PixelPlateMode getMode()
    {
	return mode;
    }

    protected void clear()
    {
	pixels = new int[ height * mode.getRasterY() ][ width * mode.getRasterX() ];
	result = null;
    }

    /** draws a line between two pixel positions */
    public void drawLine( double x1, double y1, double x2, double y2 )
    {
	int value = LineAlgorithm.getLineChar( x2 - x1, y2 - y1 );
	int steps = (int) Math.ceil( Math.max( Math.abs( x2 - x1 ), Math.abs( y2 - y1 ) ) );
	for( int i = 0; i <= steps; i++ )
	    {
		double t = ( steps == 0 ) ? 0 : (double) i / steps;
		double x = x1 + ( x2 - x1 ) * t;
		double y = y1 + ( y2 - y1 ) * t;
		if( mode == MODE_LINESTYLE )
		    setPixel( (int) Math.round( x ), (int) Math.round( y ), value );
		else if( diameter > 0 )
		    drawDot( x, y );
		else
		    setPixel( (int) Math.round( x ), (int) Math.round( y ), 1 );
	    }
    }

    /** marks the pixels within the pen's diameter around (x,y) */
    protected void drawDot( double x, double y )
    {
	double r = diameter / 2;
	for( int py = (int) Math.floor( y - r ); py <= y + r; py++ )
	    for( int px = (int) Math.floor( x - r ); px <= x + r; px++ )
		if( ( px - x ) * ( px - x ) + ( py - y ) * ( py - y ) <= r * r )
		    setPixel( px, py, 1 );
    }

    protected void setPixel( int x, int y, int value )
    {
	if( x >= 0 && y >= 0 && y < pixels.length && x < pixels[ 0 ].length )
	    pixels[ y ][ x ] = value;
    }

    /** makes the result from the pixels: '\0' where a cell stays empty */
    public void convert()
    {
	int rx = mode.getRasterX();
	int ry = mode.getRasterY();
	result = new CharacterPlate( width, height );
	for( int y = 0; y < height; y++ )
	    for( int x = 0; x < width; x++ )
		{
		    int value = pixels[ y * ry ][ x * rx ];
		    if( rx * ry > 1 )
			{
			    // each marked pixel of the cell sets its own bit
			    value = 0;
			    for( int i = 0; i < rx * ry; i++ )
				if( pixels[ y * ry + i / rx ][ x * rx + i % rx ] != 0 )
				    value |= 1 << i;
			}
		    result.set( x, y, mode.convertPixel( value ) );
		}
    }

    public CharacterPlate getResult()
    {
	return result;
    }

    public void setResult( CharacterPlate result )
    {
	this.result = result;
    }
}
