package de.milelia.jave.plate;

/**
 * Mode that draws every set pixel with one configurable character.
 */
public class PixelPlateModeRaw extends PixelPlateMode
{
    /**
     * Singleton instance
     */
    private static PixelPlateModeRaw instance;

    /**
     * Stays char 0 until setCharacter is called, so before that every pixel converts to 0.
     */
    protected char character;


    protected PixelPlateModeRaw()
    {
	setRaster( 1, 1 );
	setPencilSize( 1 );
    }


    /**
     * Returns the shared instance
     */
    public static synchronized PixelPlateModeRaw getInstance()
    {
	if ( instance == null )
	    instance = new PixelPlateModeRaw();
	return instance;
    }


    /**
     * Converts pixel to Charactervalue: 0 stays 0, any other value gives the set character
     */
    public char convertPixel( int pixelValue )
    {
	return (pixelValue==0)? (char)0 : character;
    }    

    /**
     * Sets the used character for a pixel value != 0
     */
    public void setCharacter( char ch )
    {
	character = ch;
    }

    /**
     * Gets the used character for a pixel value != 0
     */
    public char getCharacter( )
    {
	return character;
    }

}
