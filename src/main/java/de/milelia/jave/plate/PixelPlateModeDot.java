package de.milelia.jave.plate;

/**
 * Mode that combines two vertical pixels into one dot character.
 */
public class PixelPlateModeDot extends PixelPlateMode
{
    /**
     * Singleton instance
     */
    private static PixelPlateModeDot instance;
    /**
     * Indexed by pixel values 0 to 3, where 0 gives character 0. Any other value throws
     * ArrayIndexOutOfBoundsException.
     */
    protected static final char[] DOT_TABLE = {
	0,
	'\'',
	'.',
	':'
    };


    protected PixelPlateModeDot()
    {
	setRaster( 1, 2 );
	setPencilSize( 1 );
    }


    /**
     * Returns the shared instance
     */
    public static synchronized PixelPlateModeDot getInstance()
    {
	if ( instance == null )
	    instance = new PixelPlateModeDot();
	return instance;
    }


    /**
     * Converts pixel (0...3) to Charactervalue
     */
    public char convertPixel( int pixelValue )
    {
	return DOT_TABLE[ pixelValue ];
    }    

}
