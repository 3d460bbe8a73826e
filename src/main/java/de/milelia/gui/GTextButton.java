/*
 * Draws a text label centered on a painted button and underlines a shortcut character when one is
 * set. computeTextSize measures the text with the current font and caches its width, its ascent
 * and a default size of text width plus 14 by 23 pixels. It reruns on each font change, and from
 * getPreferredSize while the width is still unmeasured. All three paint methods center the text
 * the same way; the pressed and disabled looks offset it by one pixel right and down.
 */
package de.milelia.gui;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.SystemColor;

public class GTextButton extends GPaintedButton {
	
	protected String text;
	protected char shortcut;
	/**
	 * -1 means the text has not been measured yet, so getPreferredSize retries the measurement.
	 */
	protected int textWidth = -1;
	protected int textHeight = -1;
	protected Dimension normalSize;

	public GTextButton(String t) {
		text = t;
		shortcut = 0;
		computeTextSize();
	}
	
	public void setFont(Font f) {
		super.setFont(f);
		computeTextSize();
		repaint();
	}
		
	protected void computeTextSize() {
		Font f = getFont();
		if ( f == null ) return;
		FontMetrics fm = getFontMetrics(f);
		if ( fm == null ) 
		    return; //not yet ready
		textWidth = fm.stringWidth(text);
		textHeight = fm.getAscent();
		normalSize = new Dimension(textWidth+14, 23);
	}
 
	public boolean isFocusTraversable() { 
	        return focusTraversable; 
	}

	public Dimension getPreferredSize() {
		if ( preferredSize != null ) return preferredSize;
		if ( textWidth == -1 ) 
			computeTextSize();
		return normalSize;
	}

	/** 
	 * Set the shortcut character.
	 * The given character is compared against the lower-cased button text;
	 * its first occurrence is underlined in the label.
	 */

	public void setShortcut(char c) {
		shortcut = c;
	}

	protected void paintEnabled(Graphics g) {
		g.setColor(SystemColor.textText);
		// Example: width 100 and textWidth 60 give x=20; height 23 and ascent 11 give
		// y=(23-11)/2+11-2=15.
		int x = (getSize().width-textWidth)/2;
		//baseline for vertically centered text, based on the font ascent
		int y = (getSize().height-textHeight)/2+textHeight-2;
		g.drawString(text, x,y); 
		paintShortcut(g,x,y);
	}

	protected void paintShortcut(Graphics g, int x, int y) {
	    if (shortcut==0) return;
	    int pos=0;
	    while(pos<text.length() && Character.toLowerCase(text.charAt(pos))!=shortcut) pos++;
	    // No character matches the shortcut, so nothing is underlined.
	    if (pos==text.length()) return;
	    String s1=text.substring(0,pos);
	    String s2=text.substring(0,pos+1);
	    FontMetrics fm=g.getFontMetrics();
	    int x1=fm.stringWidth(s1);
	    // x1 and x2 bound the matched character: the width of the text before it, and through it
	    // minus one.
	    int x2=fm.stringWidth(s2)-1;
	    if (x2-x1<3) x2=x1+3; //minimal underscore width
	    g.drawLine(x+x1,y+1,x+x2,y+1);
	}

	protected void paintPressed(Graphics g) {
		g.setColor(SystemColor.textText);
		int x = (getSize().width-textWidth)/2;
		int y = (getSize().height-textHeight)/2+textHeight-2;
		g.drawString(text, x+1,y+1);
		paintShortcut(g,x+1,y+1);
	}

	/**
	 * Draws a light copy one pixel offset first, then the shadow-colored text over it.
	 */
	protected void paintDisabled(Graphics g) {
		g.setColor(SystemColor.controlLtHighlight);
		int x = (getSize().width-textWidth)/2;
		int y = (getSize().height-textHeight)/2+textHeight-2;
		g.drawString(text, x+1,y+1);
		paintShortcut(g,x+1,y+1);
		g.setColor(SystemColor.controlShadow);
		g.drawString(text, x,y);
		paintShortcut(g,x,y);
	}
}
