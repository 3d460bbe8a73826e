package de.milelia.jave.plate;

/**
 * Mode that uses the pixel value itself as character.
 */
public class PixelPlateModeNone extends PixelPlateMode
{
    /**
     * Singleton instance
     */
    private static PixelPlateModeNone instance;


    protected PixelPlateModeNone()
    {
	setRaster( 1, 1 );
	setPencilSize( 1 );
    }


    /**
     * Returns the shared instance
     */
    public static synchronized PixelPlateModeNone getInstance()
    {
	if ( instance == null )
	    instance = new PixelPlateModeNone();
	return instance;
    }


    /**
     * Converts pixel value directly to Charactervalue
     */
    public char convertPixel( int pixelValue )
    {
	// The cast keeps only the low 16 bits, so 65601 gives 'A' (65601 - 65536 = 65).
	return (char)pixelValue;
    }    

}
