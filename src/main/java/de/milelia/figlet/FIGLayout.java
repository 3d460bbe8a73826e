/*
 * Holds one integer of layout bits and uses it to decide how far two neighbouring strings may
 * overlap, and to build the overlapped result, both horizontally and vertically. The check methods
 * return an overlap depth. It is the count of trailing blanks of the left string plus leading
 * blanks of the right one, plus more when smushing is enabled and a rule accepts the two
 * characters that then meet. The smush methods take such a depth, drop the same blanks and merge
 * the meeting pair by the first rule that matches, tried in a fixed order. intersect combines two
 * layouts by bitwise AND.
 */
package de.milelia.figlet;

import de.milelia.text.FastString;

public class FIGLayout
{
	/**
	 * Bits 0 to 5 select horizontal rules, bits 6 and 7 horizontal fitting and smushing, bits 8 to
	 * 12 vertical rules, and bits 13 and 14 vertical fitting and smushing.
	 */
	private int layout;

	// horizontal smushing-rules
	private static final int H_SR1 = 1;		// = 2^0;   // equal character smushing
	private static final int H_SR2 = 2;		// = 2^1;   // underscore smushing
	private static final int H_SR3 = 4;		// = 2^2;   // hierarchy smushing
	private static final int H_SR4 = 8;		// = 2^3;   // opposite pair smushing
	private static final int H_SR5 = 16;	// = 2^4;   // big X smushing
	private static final int H_SR6 = 32;	// = 2^5;   // hardblank smushing

	private static final int H_FITTING = 64;	// = 2^6;
	private static final int H_SMUSHING = 128;	// = 2^7;

	/**
	 * Mask of the six horizontal rule bits; when layout & H_SR is 0, every meeting pair merges,
	 * which the code calls the universal rule.
	 */
	private static final int H_SR = 63;		// = H_SR1 | SR2 ... SR6 = SR1+2+4+8+16+32
	
	private static final int V_SR1 = 256;	// = 2^8;  // vertical SR=equal character smushing
	private static final int V_SR2 = 512;	// = 2^9;  // underscore SR=smushing
	private static final int V_SR3 = 1024;	// = 2^10; // hierarchy SR=smushing
	private static final int V_SR4 = 2048;	// = 2^11; // horizontal line SR=smushing
	private static final int V_SR5 = 4096;	// = 2^12; // vertical line SR=supersmushing

	private static final int V_FITTING = 8192;	// = 2^13;
	private static final int V_SMUSHING = 16384;	// = 2^14;

	/**
	 * Mask of the five vertical rule bits: 256+512+1024+2048+4096 = 7936.
	 */
	private static final int V_SR = 7936;	// = V_SR1 + V_SR2 + V_SR3 + V_SR4 + V_SR5

	/**
	 * Any newLayout other than -1 is used as is. Otherwise an old value of -1 gives 0, 0 gives
	 * horizontal fitting only, and any other old value keeps its bits as horizontal rules with
	 * H_SMUSHING added, e.g. old 15 becomes 128|15 = 143.
	 */
	public FIGLayout(int oldLayout, int newLayout)
	{
		if (newLayout==-1)
		{
			if (oldLayout==-1)
				layout=0;
			else
			if (oldLayout==0)
				layout=H_FITTING;
			else
				layout=H_SMUSHING|oldLayout;
		} else
			layout=newLayout;
	}

	public FIGLayout(int layout)
	{
		this.layout = layout;
	}

	// Hilfsfunktion
	private boolean isSet(int what)
	{
		// True only when every bit of what is set, so a mask with several bits needs all of them.
		if ((layout & what) == what)
			return true;
		else
			return false;
	}

	/**
	 * Keeps only the bits set in both layouts, e.g. 143 & 129 = 129; a null argument or -1 on
	 * either side yields a layout of -1 rather than an AND.
	 */
	public FIGLayout intersect(FIGLayout other)
	{
		if (other == null)
		{
			System.err.println("other==null in FIGLayout.intersect()!");
			return new FIGLayout(-1);
		}
		if ((layout == -1)||(other.layout == -1))
			return new FIGLayout(-1);
		return new FIGLayout(layout & other.layout);
	}

	/**
	 * Returns how many characters may be dropped where the end of c meets the start of d when
	 * lines are stacked. It returns 0 when neither vertical fitting nor smushing is set. Example:
	 * c = "ab  ", d = " _" with universal smushing gives 2+1+1 = 4.
	 */
	public int checkVSmushingDepth(FastString c, FastString d)
	{
		if (!(isSet(V_FITTING) || isSet(V_SMUSHING)))
			return 0;
			
		char chA, chB;
		int count = 0;
		
		// erstmal verkürzen die Zeilen
		while ((c.length()>0) && (c.charAt(c.length()-1)==' '))
		{
			c = c.substring(0, c.length()-1);
			count++;
		}
		while ((d.length()>0) && (d.charAt(0)==' '))
		{
			d = d.substring(1);
			count++;
		}
		
		// If either string is all blanks, no characters meet, so the blank count is the whole
		// depth; fitting alone also stops here.
		if ((c.length() == 0) || (d.length() == 0))
			return count;
		
		if (!isSet(V_SMUSHING))
			return count;			
		
		chA = c.charAt(c.length()-1);
		chB = d.charAt(0);
		
		// No vertical rule bit set means any pair merges.
		if ((layout & V_SR) == 0)		// universale Smushing-Rule
			return count+1;

		if ((isSet(V_SR1)) && (chA == chB) && (chA != '\u007f'))
			return count+1;

		if (isSet(V_SR2))
		{
			// An underscore yields to any of the listed border characters, on either side.
			if ((chA == '_') && ("|/\\[]{}()<>".indexOf(chB) != -1))
				return count+1;
			if ((chB == '_') && ("|/\\[]{}()<>".indexOf(chA) != -1))
				return count+1;
		}

		if (isSet(V_SR3))
		{
			// Characters from different hierarchy classes merge; the same class, or a character
			// outside the list, does not.
			int cA = getHierarchyClass(chA);
			int cB = getHierarchyClass(chB);
			if ((cA!=cB) && (cA!=-1) && (cB!=-1))
				return count+1;
		}
		
		if (isSet(V_SR4))
		{
			if ((chA == '_') && (chB == '-'))
				return count+1;
			if ((chA == '-') && (chB == '_'))
				return count+1;
		}
		
		if (isSet(V_SR5) && (chA=='|') && (chB!='\u007f'))	// Vertical Line Supersmushing
		{
			count++;
			while ((c.length() > 0) && (c.charAt(c.length()-1) == '|'))
			{
				c = c.substring(0, c.length()-1);
				count++;
			}
			return count;
		}
		return count;
	}

	/**
	 * Horizontal counterpart used with hSmush, with the same blank counting. Example: "/ " and "
	 * \\" with layout 16|128 give 1+1+1 = 3 through the H_SR5 rule.
	 */
	public int checkHSmushingDepth(FastString a, FastString b)
	{
		if (!(isSet(H_SMUSHING) || isSet(H_FITTING)))
			return 0;

		FastString c = new FastString(a);
		FastString d = new FastString(b);
		
		char chA, chB;
		int count = 0;
		
		// erstmal verkürzen eventuelle Blanks hinten bzw. vorne
		while ((c.length() > 0) && (c.charAt(c.length()-1) == ' '))
		{
			c = c.substring(0, c.length()-1);
			count++;
		}
		while ((d.length() > 0) && (d.charAt(0) == ' '))
		{
			d = d.substring(1);
			count++;
		}
		
		if ((c.length() == 0) || (d.length() == 0))		// hat ja keine weitere Auswirkung...
			return count;
		
		if (!isSet(H_SMUSHING))
			return count;			
		
		// The universal rule is tested before the pair is read, so no rule below runs.
		if ((layout & H_SR) == 0)		// universale Smushing-Rule
			return count+1;
		
		chA = c.charAt(c.length()-1);
		chB = d.charAt(0);
		// The pair is removed here, so the H_SR6 test sees only what remains on each side.
		c = c.substring(0, c.length()-1);
		d = d.substring(1);
			
		if (isSet(H_SR1) && (chA == chB) && (chA!='\u007f'))
			return count+1;

		if (isSet(H_SR2))
		{
			if ((chA == '_') && ("|/\\[]{}()<>".indexOf(chB)!=-1))
				return count+1;
			
			if ((chB == '_') && ("|/\\[]{}()<>".indexOf(chA)!=-1))
				return count+1;
		}

		if (isSet(H_SR3))
		{
			int cA = getHierarchyClass(chA);
			int cB = getHierarchyClass(chB);
			if ((cA!=cB) && (cA!=-1) && (cB!=-1))
				return count+1;
		}
		
		// Only these six bracket orders count.
		if (isSet(H_SR4))
		{
			if ((chA == ']') && (chB == '['))
				return count+1;
			if ((chA == '[') && (chB == ']'))
				return count+1;
			if ((chA == '(') && (chB == ')'))
				return count+1;
			if ((chA == ')') && (chB == '('))
				return count+1;
			if ((chA == '{') && (chB == '}'))
				return count+1;
			if ((chA == '}') && (chB == '{'))
				return count+1;
		}
		
		// The pairs /\\, \\/ and >< are accepted; <> is not.
		if (isSet(H_SR5))
		{
			if ((chA == '/') && (chB == '\\'))
				return count+1;
			if ((chA == '\\') && (chB=='/'))
				return count+1;
			if ((chA == '>') && (chB == '<'))
				return count+1;
		}
		
		if (isSet(H_SR6))
		{
			if ((chA == '\u007f') && (chB == '\u007f'))
				if ((c.length() > 1) && (d.length() > 1))
					return count+1;
		}
		
		return count;
	}

	private int getHierarchyClass(char ch)
	{
		// Because '|' is listed twice, index/2 groups the list in pairs: '|' gives 0, '/' and '\\'
		// give 1, square brackets 2, braces 3, parentheses 4, angle brackets 5.
		int i = "||/\\[]{}()<>".indexOf(ch);
		if (i == -1)
			return i;
		else
			return i / 2;
	}

	/**
	 * Joins a and b, removing l characters at the seam, where l is a depth such as
	 * checkHSmushingDepth gives. If l equals the combined length, the strings are simply
	 * concatenated. Otherwise blanks are removed while l allows. If exactly one is left, the
	 * meeting pair becomes the character chosen by the first rule that applies.
	 */
	public FastString hSmush(FastString a, FastString b, int l)		// nutzt Smushingrules für die Breitenverkürzung
	{
		FastString c = new FastString(a);
		FastString d = new FastString(b);
		
		char chA, chB;
			
		if (c.length()+d.length()==l)
			return c.add(d);
		
		// erstmal verkürzen eventuelle Blanks hinten bzw. vorne
		while ((l>0) && (c.length() > 0) && (c.charAt(c.length()-1) == ' '))
		{
			l--;
			c.crop(0, c.length()-1);
		}
		while ((l>0) && (d.length() > 0) && (d.charAt(0) == ' '))
		{
			l--;
			d.crop(1);
		}
		
		// If more than one character is still to be removed, a single merge cannot absorb it, so
		// the strings are reported and joined as they now stand.
		if (l==0)
			return c.add(d);
		else
		if (l>1)
		{
			System.err.println("FEHLER in den Smushing-Rules! Eine Verkürzung um "+l+" ist jetzt nicht mehr möglich!");
			return c.add(d);
		}
			
		chA = c.charAt(c.length()-1);
		chB = d.charAt(0);
		c.crop(0, c.length()-1);
		d.crop(1);
		
		// The universal rule keeps the right-hand character.
		if ((layout & H_SR) == 0)		// universale Smushing-Rule
			return c.add(chB, d);
		
		if (isSet(H_SR1) && (chA == chB) && (chA!='\u007f'))
			return c.add(chA, d);

		if (isSet(H_SR2))
		{
			if ((chA == '_') && ("|/\\[]{}()<>".indexOf(chB)!=-1))
				return c.add(chB, d);
			
			if ((chB == '_') && ("|/\\[]{}()<>".indexOf(chA)!=-1))
				return c.add(chA, d);
		}

		if (isSet(H_SR3))
		{
			int cA = getHierarchyClass(chA);
			int cB = getHierarchyClass(chB);
			// The character of the higher class wins, e.g. '|' (0) against ')' (4) gives ')';
			// equal classes fall through to the next rule.
			if ((cA!=-1) && (cB!=-1))
				if (cA>cB)
					return c.add(chA, d);
				else
				if (cA<cB)
					return c.add(chB, d);
		}
		
		if (isSet(H_SR4))
		{
			// Opposite brackets become '|'.
			if ((chA == ']') && (chB == '['))
				return c.add('|', d);
			if ((chA == '[') && (chB == ']'))
				return c.add('|', d);
			if ((chA == '(') && (chB == ')'))
				return c.add('|', d);
			if ((chA == ')') && (chB == '('))
				return c.add('|', d);
			if ((chA == '{') && (chB == '}'))
				return c.add('|', d);
			if ((chA == '}') && (chB == '{'))
				return c.add('|', d);
		}
		
		if (isSet(H_SR5))
		{
			// The pair /\\ becomes '|', \\/ becomes 'Y', and >< becomes 'X'.
			if ((chA == '/') && (chB == '\\'))
				return c.add('|', d);
			if ((chA == '\\') && (chB=='/'))
				return c.add('Y', d);
			if ((chA == '>') && (chB == '<'))
				return c.add('X', d);
		}
		
		if (isSet(H_SR6))
		{
			if ((chA == '\u007f') && (chB == '\u007f'))
				if ((c.length() > 1) && (d.length() > 1))
					return c.add('\u007f', d);
		}
// Reached when no rule accepts the pair; the message is printed and the remaining parts are
// joined.
System.err.println("FEHLER in den Smushing-Rules! Eine Verkürzung um "+l+" ist jetzt nicht mehr möglich!");
		return c.add(d);
	}
	
	/**
	 * Same steps as hSmush, using the vertical rule bits, with the vertical underscore-dash and
	 * '|' rules.
	 */
	public FastString vSmush(FastString a, FastString b, int l)		// nutzt Smushingrules für die Höhenverkürzung
	{
		if (a.length()+b.length()==l)
			return a.add(b);
	
		FastString c = new FastString(a);
		FastString d = new FastString(b);
		
		char chA, chB;
		
		// erstmal verkürzen die beiden Zeilen, d.h. Blanks vorne und hinten werden eleminiert
		while ((l>0) && (c.length() > 0) && (c.charAt(c.length()-1) == ' '))
		{
			l--;
			c.crop(0, c.length()-1);
		}
		while ((l>0) && (d.length() > 0) && (d.charAt(0) == ' '))
		{
			l--;
			d.crop(1);
		}

		// Blanks alone used up l, so nothing merges.
		if (l==0)
			return c.add(d);

		chA = c.charAt(c.length()-1);
		chB = d.charAt(0);
		c.crop(0, c.length()-1);
		d.crop(1);
		
		if ((layout & V_SR) == 0)		// universale Smushing-Rule
			return c.add(chB, d);

		if (isSet(V_SR1) && (chA == chB) && (chA!='\u007f'))
			return c.add(chA, d);

		if (isSet(V_SR2))
		{
			if ((chA == '_') && ("|/\\[]{}()<>".indexOf(chB) != -1))
				return c.add(chB, d);

			if ((chB == '_') && ("|/\\[]{}()<>".indexOf(chA) != -1))
				return c.add(chA, d);
		}

		if (isSet(V_SR3))
		{
			int cA = getHierarchyClass(chA);
			int cB = getHierarchyClass(chB);
			if ((cA!=-1) && (cB!=-1))
				if (cA > cB)
					return c.add(chA, d);
				else
				if (cA < cB)
					return c.add(chB, d);
		}
		
		if (isSet(V_SR4))
		{
			// An underscore and a dash, in either order, become '='.
			if ((chA == '_') && (chB == '-'))
				return c.add('=', d);
			if ((chA == '-') && (chB == '_'))
				return c.add('=', d);
		}
		
		// Further '|' characters at the end of c are dropped too, and the character from d is
		// kept.
		if (isSet(V_SR5) && (chA=='|') && (chB!='\u007f'))	// Vertical Line Supersmushing
		{
			l--;
			while ((c.length() > 0) && (c.charAt(c.length()-1) == '|'))
			{
				l--;
				c.crop(0, c.length()-1);
			}
			return c.add(chB, d);
		}
System.err.println("FEHLER in den Smushing-Rules! Eine Verkürzung um "+l+" ist jetzt nicht mehr möglich!");
		return c.add(d);
	}
	
	public void print()
	{
	}

	/**
	 * Lists the layout value, then for each direction either the universal rule or each set rule
	 * bit. It then says whether smushing, only fitting or no layout applies; smushing is reported
	 * over fitting when both bits are set.
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		sb.append("Layout rules: "+layout+"\n");
		sb.append(" horizontal:\n");
		if ((layout & H_SR) == 0)		// universale Smushing-Rule
			sb.append("  Universal smushing wird angewendet \n");
		else
		{
			if (isSet(H_SR1))
				sb.append("  SR1 gesetzt\n");
			if (isSet(H_SR2))
				sb.append("  SR2 gesetzt\n");
			if (isSet(H_SR3))
				sb.append("  SR3 gesetzt\n");
			if (isSet(H_SR4))
				sb.append("  SR4 gesetzt\n");
			if (isSet(H_SR5))
				sb.append("  SR5 gesetzt\n");
			if (isSet(H_SR6))
				sb.append("  SR6 gesetzt\n");
		}
		if (isSet(H_SMUSHING))
			sb.append("  Es wird gemäß obigen Regeln gesmusht.\n");
		else
		if (isSet(H_FITTING))
			sb.append("  Es wird nur fitting angewendet.\n");
		else
			sb.append("  kein Layout angewendet.\n");
		sb.append(" vertikal:\n");
		if ((layout & V_SR) == 0)		// universale Smushing-Rule
			sb.append("  Universal smushing wird angewendet \n");
		else
		{
			if (isSet(V_SR1))
				sb.append("  SR1 gesetzt\n");
			if (isSet(V_SR2))
				sb.append("  SR2 gesetzt\n");
			if (isSet(V_SR3))
				sb.append("  SR3 gesetzt\n");
			if (isSet(V_SR4))
				sb.append("  SR4 gesetzt\n");
			if (isSet(V_SR5))
				sb.append("  SR5 gesetzt\n");
		}
		if (isSet(V_SMUSHING))
			sb.append("  Es wird gemäß obigen Regeln gesmusht.\n");
		else
		if (isSet(V_FITTING))
			sb.append("  Es wird nur fitting angewendet.\n");
		else
			sb.append("  kein Layout angewendet.\n");
		return sb.toString();
	}
}
