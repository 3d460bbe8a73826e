/*
 * Builds the pixel plate tool options: a row of size toggles, a row of style toggles built from
 * PixelPlate.FELTPEN_CHARS, and a Mix checkbox. In the size row, index 0 is line mode and indexes
 * 1 to 4 are felt pen sizes. configure reads both button groups and passes the matching mode,
 * style character and size to a PixelPlate. The cursor diameter and Mix state are read through
 * separate getters.
 */
package de.milelia.jave.plate;

import de.milelia.gui.GButton;
import de.milelia.gui.GButtonGroup;
import de.milelia.gui.GChoice;
import de.milelia.gui.GTextButton;
import de.milelia.gui.GVLine;
import de.milelia.jave.JaveGlobalRessources;
import de.milelia.jave.JaveImages;

import java.awt.Checkbox;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ItemListener;

public class PixelPlateOptionsPanel extends Panel
{
    protected static final boolean DEFAULT_MIX = true;

    protected static GChoice chShade;

    protected GButtonGroup sizeButtonGroup;
    protected GButtonGroup styleButtonGroup;

    /**
     * Static, so constructing another panel replaces it, and addItemListener and getMixMode on
     * every instance then use the newest checkbox.
     */
    protected static Checkbox cbMix;


    public PixelPlateOptionsPanel()
    {
	cbMix = new Checkbox( "Mix", DEFAULT_MIX );

	Panel pSize = new Panel();
	pSize.setLayout( new FlowLayout( FlowLayout.CENTER, 0, 2 ));
	sizeButtonGroup = new GButtonGroup();
	// Index 0 starts the panel in line mode.
	int selectedIndex = 0;
	// line mode button
	GButton bs0 = JaveImages.createButton( "roundsize1", "roundsize1_" );
	bs0.setToggleButton( true );
	sizeButtonGroup.add( bs0 );
	pSize.add( bs0 );

	// The separator is added to the panel only, not to sizeButtonGroup, so the group indexes stay
	// bs0=0 through bs4=4.
	pSize.add( new GVLine( 4, 22 ));

	// felt pen mode buttons
	GButton bs1 = JaveImages.createButton( "roundsize4", "roundsize4_" );
	bs1.setToggleButton( true );
	sizeButtonGroup.add( bs1 );
	pSize.add( bs1 );

	GButton bs2 = JaveImages.createButton( "roundsize5", "roundsize5_" );
	bs2.setToggleButton( true );
	sizeButtonGroup.add( bs2 );
	pSize.add( bs2 );

	GButton bs3 = JaveImages.createButton( "roundsize6", "roundsize6_" );
	bs3.setToggleButton( true );
	sizeButtonGroup.add( bs3 );
	pSize.add( bs3 );

	GButton bs4 = JaveImages.createButton( "roundsize7", "roundsize7_" );
	bs4.setToggleButton( true );
	sizeButtonGroup.add( bs4 );
	pSize.add( bs4 );


	bs0.set3DMode( 1 );
	bs1.set3DMode( 1 );
	bs2.set3DMode( 1 );
	bs3.set3DMode( 1 );
	bs4.set3DMode( 1 );
	sizeButtonGroup.select( selectedIndex );

	Panel pStyle = new Panel();
	pStyle.setLayout( new FlowLayout( FlowLayout.CENTER, 0, 2 ));
	styleButtonGroup = new GButtonGroup();
	String[] styles = PixelPlate.FELTPEN_CHARS;
	final Dimension styleButtonSize = new Dimension( 16, 19 );
	for( int i = 0; i < styles.length; i++ )
	    {
		GButton b = new GTextButton( styles[i] );
		b.setToggleButton( true );
		b.setFocusTraversable( false );
		b.setPreferredSize( styleButtonSize );
		b.set3DMode( 1 );
		b.setFont( JaveGlobalRessources.FONT_SMALL_FIXEDWIDTH );
		styleButtonGroup.add( b );
		pStyle.add( b );
	    }
	// Default style is index 4, which needs FELTPEN_CHARS to hold at least five entries.
	styleButtonGroup.select( 4 );


	setLayout( new GridLayout( 0, 1, 0, 0 ) );
	add( pSize );
	add( pStyle );
	add( cbMix );
    }


    // felt pen mode diameters for the cursor display
    protected static double[] CURSOR_DIAMETER = { 1.9, 2.5, 3.2, 4.0 };


    public void addItemListener( ItemListener itemListener )
    {
	cbMix.addItemListener( itemListener );
    }

    public boolean isFeltpenMode()
    {
	if( sizeButtonGroup.getSelectedIndex() > 0 )
	    return true;
	else
	    return false;
    }

    public boolean isLineMode()
    {
	if( sizeButtonGroup.getSelectedIndex() == 0 )
	    return true;
	else
	    return false;
    }

    public double getFeltpenPreviewDiameter()
    {
	// Subtracts one so felt pen sizes 1 to 4 map onto CURSOR_DIAMETER 0 to 3, e.g. size 3 gives
	// 3.2. In line mode the index would be -1, so call this only when isFeltpenMode is true.
	return CURSOR_DIAMETER[ sizeButtonGroup.getSelectedIndex() - 1 ];
    }

    public void configure( PixelPlate pixelPlate )
    {
	PixelPlateMode mode = PixelPlate.MODE_FELTPEN;
	int size = sizeButtonGroup.getSelectedIndex();
	// Only the first character of the selected style string is used.
	char feltPenChar = PixelPlate.FELTPEN_CHARS[ styleButtonGroup.getSelectedIndex() ].charAt(0);
	// Size 0 selects line style mode, except that the ':' style switches to dot mode. Sizes 1 to 4
	// keep felt pen mode.
	if( size == 0 )
	    {
		mode = PixelPlate.MODE_LINESTYLE;
		if( feltPenChar == ':' )
		    mode = PixelPlate.MODE_DOT;
	    }

	// The size is passed unchanged, so it is 0 in line or dot mode and 1 to 4 for felt pen.
	pixelPlate.setMode( mode, feltPenChar, size );
    }

    public boolean getMixMode()
    {
	return cbMix.getState();
    }

}
