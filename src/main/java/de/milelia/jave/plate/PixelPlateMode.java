package de.milelia.jave.plate;

/**
 * Base class of the pixel plate modes.
 * A mode defines the raster spacing, the pencil size and
 * how a pixel value is converted into a character.
 */
public abstract class PixelPlateMode
{
    // raster spacing
    protected int rasterX;
    protected int rasterY;

    protected int pencilSize;

    protected PixelPlateMode()
    {
    }

    /**
     * Pixels per character cell in x and y. The dot mode uses 1 by 2, so two vertical pixels make
     * one character.
     */
    protected void setRaster( int _rasterX, int _rasterY )
    {
	rasterX = _rasterX;
	rasterY = _rasterY;
    }

    protected void setPencilSize( int _pencilSize )
    {
	pencilSize = _pencilSize;
    }

    public int getRasterX()
    {
	return rasterX;
    }

    public int getRasterY()
    {
	return rasterY;
    }

    public int getPencilSize()
    {
	return pencilSize;
    }

    /**
     * Converts pixel value to Charactervalue
     */
    public abstract char convertPixel( int pixelValue );

}
