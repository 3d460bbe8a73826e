/*
 * A panel that draws a border in one of six styles, with an optional text label at the top, and
 * reports matching insets so laid-out children sit inside the border. The style and label are
 * fixed at construction. insets picks margins from both. paint draws lines in system colours
 * chosen by style, and drawLabel renders the text plain or etched depending on whether the panel
 * is enabled. NONE draws only the label. setEnabled passes the state on to the direct children,
 * and main shows the styles side by side.
 */
package de.milelia.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextField;

public class GBorderedPanel extends Panel {
  /**
   * Style codes checked by paint and insets. Any other value gets 2-pixel insets (14 at the top
   * with a label) and paints nothing.
   */
  public static final int NONE  = -1;
	public static final int DOWN  = 0;
	public static final int UP    = 1;
	public static final int SIMPLE_DOWN = 2;
	public static final int SIMPLE_UP = 3;
  public static final int SIMPLE3 = 4;
		
	/**
	 * Null means no caption and a smaller top inset.
	 */
	protected int    borderStyle;
	protected String label;

	public GBorderedPanel() {
	  this( null, SIMPLE_DOWN );
	}
	
	public GBorderedPanel(   int   borderStyle ) {
	  this( null, borderStyle );
	}
	
	public GBorderedPanel( String  label ) {
	  this( label, SIMPLE_DOWN );
	}
	
	public GBorderedPanel( String  label,
			                   int   borderStyle ) {
		super();
		this.borderStyle = borderStyle;
		this.label = label;
	}
	
	/**
	 * insets is the older AWT method that getInsets calls, so layout managers use these margins to
	 * keep children clear of the border lines.
	 */
	public Insets insets() {
		if (label == null) {
			if (borderStyle == NONE)
	          return new Insets( 0, 0, 0, 0 );
	      else if ((borderStyle == SIMPLE_UP) ||
                 (borderStyle == SIMPLE_DOWN))
         			return new Insets( 10, 9, 10, 9 );
		    else if (borderStyle == SIMPLE3)
		          return new Insets( 8, 7, 8, 7 );
      else
          return new Insets( 2, 2, 2, 2 );
    } else {
        // With a label the top inset grows to clear the text: 15 for the SIMPLE styles, whose
        // label baseline is y=12, and 20 for SIMPLE3, whose box starts at y=14.
        if ((borderStyle == SIMPLE_UP) ||
            (borderStyle == SIMPLE_DOWN))
			      return new Insets( 15, 9, 10, 9 );
		    else if (borderStyle == SIMPLE3)
		          return new Insets( 20, 9, 8, 9 );
           else if (borderStyle == NONE)
          return new Insets( 14, 0, 0, 0 );
           else 
		        return new Insets( 14, 2, 2, 2 );
    }
	}

	/**
	 * When disabled, draws a highlight copy one pixel down and to the right, then a shadow copy on
	 * top at the exact spot, for an etched look. Enabled text uses the current graphics colour.
	 */
	protected void drawLabel(Graphics g, int x, int y) {
        if (isEnabled()) {
           g.drawString(label, x, y );
        } else {
           g.setColor(SystemColor.controlLtHighlight);
           g.drawString(label, x+1, y+1 );
           g.setColor(SystemColor.controlShadow);
           g.drawString(label, x, y );
        }
	}
	public void paint(Graphics g) {
		int w,y;
		
		Dimension d = getSize();
		// SIMPLE_DOWN pairs each shadow line with a highlight line one pixel to the right or below
		// it, which reads as an engraved groove.
		if (borderStyle == GBorderedPanel.SIMPLE_DOWN) {
			if (label != null) {
				drawLabel( g, 12, 12 );
				w = getFontMetrics( getFont() ).stringWidth( label );
				// With a label, the top line runs at y=7 and leaves a gap for text of width w
				// drawn from x=12. For example, w=50 leaves the line open from x=10 to 63.
				y = 7;

            g.setColor( SystemColor.controlShadow );
				g.drawLine( 2, y, 9, y );
				g.drawLine( 14 + w, y, d.width - 4, y );
				g.drawLine( 2, d.height - 4, d.width - 4, d.height - 4 );
				g.drawLine( 2, y + 1, 2, d.height - 5 );
				g.drawLine( d.width - 4, y + 1, d.width - 4, d.height - 5 );
            g.setColor( SystemColor.controlLtHighlight );
				g.drawLine( 3, y + 1, 9, y + 1);
				g.drawLine( 14 + w, y + 1, d.width - 5, y + 1 );
				g.drawLine( 2, d.height - 3, d.width - 3, d.height - 3 );
				g.drawLine( 3, y + 2, 3, d.height - 5 );
				g.drawLine( d.width - 3, y, d.width - 3, d.height - 3 );
			} else {
            g.setColor( SystemColor.controlShadow );
				g.drawLine( 2, 2, d.width - 4, 2 );
				g.drawLine( 2, d.height - 4, d.width - 4, d.height - 4 );
				g.drawLine( 2, 3, 2, d.height - 5 );
				g.drawLine( d.width - 4, 3, d.width - 4, d.height - 5 );
            g.setColor( SystemColor.controlLtHighlight );
				g.drawLine( 3, 3, d.width - 5, 3 );
				g.drawLine( 2, d.height - 3, d.width - 3, d.height - 3  );
				g.drawLine( 3, 4, 3, d.height - 5 );
				g.drawLine( d.width - 3, 2, d.width - 3, d.height - 3 );
			}
		} else if (borderStyle == GBorderedPanel.SIMPLE_UP) {
			// Same shape as SIMPLE_DOWN with the two colours swapped, so the groove looks raised
			// instead of cut in.
			if (label != null) {
				drawLabel( g, 12, 12 );
				w = getFontMetrics( getFont() ).stringWidth( label );
				y = 7;

		        g.setColor( SystemColor.controlLtHighlight );
				g.drawLine( 2, y, 9, y );
				g.drawLine( 14 + w, y, d.width - 4, y );
				g.drawLine( 2, d.height - 4, d.width - 4, d.height - 4 );
				g.drawLine( 2, y + 1, 2, d.height - 5 );
				g.drawLine( d.width - 4, y + 1, d.width - 4, d.height - 5 );
            g.setColor( SystemColor.controlShadow );
				g.drawLine( 3, y + 1, 9, y + 1);
				g.drawLine( 14 + w, y + 1, d.width - 5, y + 1 );
				g.drawLine( 2, d.height - 3, d.width - 3, d.height - 3 );
				g.drawLine( 3, y + 2, 3, d.height - 5 );
				g.drawLine( d.width - 3, y, d.width - 3, d.height - 3 );
			} else {
            g.setColor( SystemColor.controlLtHighlight );
				g.drawLine( 2, 2, d.width - 4, 2 );
				g.drawLine( 2, d.height - 4, d.width - 4, d.height - 4 );
				g.drawLine( 2, 3, 2, d.height - 5 );
				g.drawLine( d.width - 4, 3, d.width - 4, d.height - 5 );
            g.setColor( SystemColor.controlShadow );
				g.drawLine( 3, 3, d.width - 5, 3 );
				g.drawLine( 2, d.height - 3, d.width - 3, d.height - 3  );
				g.drawLine( 3, 4, 3, d.height - 5 );
				g.drawLine( d.width - 3, 2, d.width - 3, d.height - 3 );
			}
		} else if (borderStyle == GBorderedPanel.DOWN) {
			// DOWN draws a two-pixel bevel, dark on the top and left and light on the bottom and
			// right, so the content looks sunken. A label moves the top edge down 12 pixels to
			// make room above it.
			int offset = 0;
			if (label != null) {
				offset = 12;
				drawLabel( g, 0, 10 );
			}
            g.setColor( SystemColor.controlDkShadow );
			g.drawLine( 1, offset + 1, d.width - 1, offset + 1 );
			g.drawLine( 1, offset + 2, 1, d.height - 1 );
            g.setColor( SystemColor.controlShadow );
			g.drawLine( 0, offset, d.width - 1, offset );
			g.drawLine( 0, offset + 1, 0, d.height - 1 );
            g.setColor( SystemColor.controlHighlight );
			g.drawLine( 1, d.height - 2, d.width - 2, d.height - 2 );
			g.drawLine( d.width - 2, d.height - 3, d.width - 2, offset + 1 );
            g.setColor( SystemColor.controlLtHighlight );
			g.drawLine( 0, d.height - 1, d.width - 1, d.height - 1 );
			g.drawLine( d.width - 1, d.height - 2, d.width - 1, offset );
		} else if (borderStyle == GBorderedPanel.UP) {
			// UP mirrors DOWN: light on the top and left, dark on the bottom and right.
			int offset = 0;
			if (label != null) {
				offset = 12;
				drawLabel( g, 0, 10 );
			}
            g.setColor( SystemColor.controlHighlight );
			g.drawLine( 1, offset + 1, d.width - 1, offset + 1 );
			g.drawLine( 1, offset + 2, 1, d.height - 1 );
            g.setColor( SystemColor.controlLtHighlight );
			g.drawLine( 0, offset, d.width - 1, offset );
			g.drawLine( 0, offset + 1, 0, d.height - 1 );
            g.setColor( SystemColor.controlShadow );
			g.drawLine( 1, d.height - 2, d.width - 2, d.height - 2 );
			g.drawLine( d.width - 2, d.height - 1, d.width - 2, offset + 1 );
            g.setColor( SystemColor.controlDkShadow );
			g.drawLine( 0, d.height - 1, offset + d.width - 1, d.height - 1 );
			g.drawLine( d.width - 1, offset + d.height - 1, d.width - 1, offset + 0 );
		} else if (borderStyle == GBorderedPanel.SIMPLE3) {
			// SIMPLE3 draws one rectangle in the current colour. On a 100x60 panel it spans x
			// 2..97 and y 14..57 with a label, or y 2..57 without one, so both end 3 pixels from
			// the bottom-right.
			int offset = 0;
			if (label != null) {
				drawLabel( g, 1, 11 );
				g.drawRect( 2, 14, d.width - 1 - 2 - 2, d.height - 1 - 14 - 2 );
			} else {
				g.drawRect( 2, 2, d.width - 5, d.height - 5 );
			}
		} else if (borderStyle == GBorderedPanel.NONE) {
		    // NONE paints only the label, if there is one.
		    if (label != null) {
				drawLabel( g, 0, 11 );
			}
		}
	}
	
	/**
	 * Shows DOWN and UP with and without labels, then two copies of a labelled SIMPLE_DOWN nested
	 * in another; the second copy is disabled to show the etched labels.
	 */
	public static void main(String[] args) {
	  Frame frame = new Frame();

	  frame.addWindowListener(SystemExitWindowListener.instance());
  	frame.setLayout(new FlowLayout());
    
    GBorderedPanel p1 = new GBorderedPanel( GBorderedPanel.DOWN );
    p1.setLayout( new GridLayout( 1, 0 ) );
    p1.add( new Label( "Hallo! DOWN", Label.CENTER ) );
    frame.add( p1 );                             

    p1 = new GBorderedPanel( "Label", GBorderedPanel.DOWN );
    p1.setLayout( new GridLayout( 1, 0 ) );
    p1.add( new Label( "Hallo! DOWN", Label.CENTER ) );
    frame.add( p1 );                             

    p1 = new GBorderedPanel( GBorderedPanel.UP );
    p1.setLayout( new GridLayout( 1, 0 ) );
    p1.add( new Label( "Hallo! UP", Label.CENTER ) );
    frame.add( p1 );

    p1 = new GBorderedPanel( "Label", GBorderedPanel.UP );
    p1.setLayout( new GridLayout( 1, 0 ) );
    p1.add( new Label( "Hallo! UP", Label.CENTER ) );
    frame.add( p1 );

    p1 = new GBorderedPanel( "HTTP proxy: 'Server:Port' (blank for none)", GBorderedPanel.SIMPLE_DOWN );
    p1.setLayout( new GridLayout( 1, 0 ) );
    p1.add( new TextField( "www-cache.proxy.example:3128" ) );
    GBorderedPanel p2 = new GBorderedPanel( "Internet settings", GBorderedPanel.SIMPLE_DOWN );
    p2.setLayout( new GridLayout( 1, 0 ) );
    p2.add( p1 );
                             
    frame.add( p2 );                             

    p1 = new GBorderedPanel( "HTTP proxy: 'Server:Port' (blank for none)", GBorderedPanel.SIMPLE_DOWN );
    p1.setLayout( new GridLayout( 1, 0 ) );
    p1.add( new TextField( "www-cache.proxy.example:3128" ) );
    p2 = new GBorderedPanel( "Internet settings", GBorderedPanel.SIMPLE_DOWN );
    p2.setLayout( new GridLayout( 1, 0 ) );
    p2.add( p1 );
                             
    frame.add( p2 );                             

    // Disabling the outer panel also disables the inner one and, through it, the text field.
    p1.setEnabled(false);
    p2.setEnabled(false);
    
    frame.pack();
    frame.show(); 
    frame.validate();
	}
  
  /**
   * Passes the state to each direct child. A child that is itself a GBorderedPanel passes it
   * further down through this same override.
   */
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
    Component[] comps = getComponents();
    if ((comps == null) || (comps.length == 0)) {
      return;
    }
    for (int i=0; i < comps.length; i++) {
      comps[i].setEnabled(enabled);
    }
  }
  
}
