/*
 * Lets the user pick one movie export format from a column of mutually exclusive checkboxes, with
 * the first one selected at start. The position of each label in OUTPUT_FORMATS_STR equals its
 * format constant and its entry in FILENAME_ENDINGS. getFormat turns the selected checkbox back
 * into that shared index.
 */
package de.milelia.jave.jmov.editor;

import de.milelia.gui.GBorderedPanel;
import de.milelia.gui.GGridLayout2;

import java.awt.Checkbox;
import java.awt.CheckboxGroup;

public class JMOVExportOptionsPanel extends GBorderedPanel
{
    /**
     * Static, so each new panel replaces both fields, and every instance then reads the newest
     * panel's checkboxes.
     */
    protected static Checkbox[] checkboxes;
    protected static CheckboxGroup checkboxgroup;

    public static final String[] OUTPUT_FORMATS_STR = {
	"JMOV JavE Movie File",
	"Scrollbar animation",
	"Scrollbar animation with timing",
	"Compressed Javascript animation",
	"Javascript animation (not recommended)",
	"One text file with all frames",
	"Multiple text files with one frame each",
	"Animated GIF",
	"Multiple GIF images"
    };

    // output format
    public static final int JMOV            = 0;
    public static final int SCROLLBAR_ANIMATION = 1;
    public static final int SCROLLBAR_ANIMATION_TIMING = 2;
    public static final int COMPRESSED_JAVASCRIPT_ANIMATION = 3;
    public static final int JAVASCRIPT_ANIMATION = 4;
    public static final int ONE_TEXT        = 5;
    public static final int MULTIPLE_TEXT   = 6;
    public static final int ANIMATED_GIF    = 7;
    public static final int GIF             = 8;

    /**
     * Indexed by the format constants, e.g. ANIMATED_GIF (7) gives ".gif" and ONE_TEXT (5) gives
     * ".txt".
     */
    public static final String[] FILENAME_ENDINGS = { ".jmov", ".txt", ".txt", ".html", ".html", ".txt", ".txt", ".gif", ".gif" };



    public JMOVExportOptionsPanel( String _title )
    {
	super( _title );

	setLayout( new GGridLayout2( 0, 1, 0, 0 ) );

	checkboxgroup = new CheckboxGroup();

	checkboxes = new Checkbox[ OUTPUT_FORMATS_STR.length ];
	for( int i = 0; i < OUTPUT_FORMATS_STR.length; i++ )
	{
	    checkboxes[i] = new Checkbox( OUTPUT_FORMATS_STR[i], checkboxgroup, (i==0)? true : false ); // JMOV as default
	    add( checkboxes[i] );
	}
    }

    public int getFormat()
    {
	int i = 0;
	// Scans for the selected checkbox, so the result is its position, e.g. the third box gives 2,
	// SCROLLBAR_ANIMATION_TIMING.
	while( checkboxes[i] != checkboxgroup.getSelectedCheckbox() )
	    i++;
	    
	return i;
    }

}
