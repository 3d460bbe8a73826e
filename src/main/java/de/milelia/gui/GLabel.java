/*
 * setText splits the text into lines and tabs once, keeps them in an array, and invalidates.
 * getPreferredSize and paint both read that array with the same font metrics, falling back to
 * Dialog 12 when no font is set. Size is the widest line and the line count plus MARGIN on each
 * side.
 */
package de.milelia.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.util.StringTokenizer;
import java.util.Vector;

/** A label showing several lines of text; "\n" breaks a line, "\t" indents. */
public class GLabel extends Component {

	protected static final int MARGIN = 6;
	protected String[] lines;

	public GLabel(String text) {
		setText(text);
	}

	public void setText(String text) {
		Vector v = new Vector();
		// The delimiters come back as tokens so that empty lines can be seen. A newline after a
		// newline, or at the start, adds an empty line: "a\n\nb" gives "a", "", "b". A trailing
		// "\n" adds nothing, and "" gives no lines at all.
		StringTokenizer st = new StringTokenizer(text, "\n", true);
		String last = "\n";
		while(st.hasMoreTokens()) {
			String t = st.nextToken();
			if(t.equals("\n")) {
				if(last.equals("\n")) v.addElement("");
			} else {
				v.addElement(expandTabs(t));
			}
			last = t;
		}
		lines = new String[v.size()];
		v.copyInto(lines);
		// Invalidating lets the container lay out again for the new preferred size.
		invalidate();
		repaint();
	}

	protected static String expandTabs(String s) {
		StringBuffer sb = new StringBuffer();
		for(int i=0; i<s.length(); i++) {
			char c = s.charAt(i);
			// Each tab becomes four spaces, not a jump to a tab stop.
			if(c == '\t') sb.append("    ");
			else sb.append(c);
		}
		return sb.toString();
	}

	protected FontMetrics metrics() {
		Font f = getFont();
		if(f == null) f = new Font("Dialog", Font.PLAIN, 12);
		return getFontMetrics(f);
	}

	public Dimension getPreferredSize() {
		FontMetrics fm = metrics();
		int w = 0;
		for(int i=0; i<lines.length; i++) w = Math.max(w, fm.stringWidth(lines[i]));
		return new Dimension(w + 2 * MARGIN, lines.length * fm.getHeight() + 2 * MARGIN);
	}

	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	public void paint(Graphics g) {
		FontMetrics fm = metrics();
		g.setFont(fm.getFont());
		g.setColor(getForeground());
		// Baseline of the first line; each later line sits one font height lower.
		int y = MARGIN + fm.getAscent();
		for(int i=0; i<lines.length; i++) {
			g.drawString(lines[i], MARGIN, y);
			y += fm.getHeight();
		}
	}
}
