/*
 * Turns a char[][] into one string and back: encode scans each row for runs and writes plain
 * characters or escapes, and decode splits on '|' and expands the escapes again.
 */
package de.milelia.javeplayer;

import java.util.Vector;

/**
 * Packs a character field into a one-line string and back. Rows are separated by '|';
 * a run of equal characters, and any of '~', '|' or a control character, is written as
 * <code>~count,charcode~</code>.
 */
public class AsciiPacker {
	/**
	 * Runs shorter than this are written out literally.
	 */
	protected static final int MIN_RUN = 6;

	public static String encode(char[][] ch) {
		StringBuffer sb = new StringBuffer();
		for (int y = 0; y < ch.length; y++) {
			if (y > 0) sb.append('|');
			int x = 0;
			while (x < ch[y].length) {
				char c = ch[y][x];
				int n = 1;
				while (x + n < ch[y].length && ch[y][x + n] == c) n++;
				// Example: six 'a's become "~6,97~" while five stay literal, and a single '|'
				// becomes "~1,124~", so decode never takes it for a row break.
				if (n >= MIN_RUN || c == '~' || c == '|' || c < ' ') {
					sb.append('~').append(n).append(',').append((int) c).append('~');
				} else {
					for (int i = 0; i < n; i++) sb.append(c);
				}
				x += n;
			}
		}
		return sb.toString();
	}

	public static char[][] decode(String code) {
		Vector rows = new Vector();
		StringBuffer row = new StringBuffer();
		int i = 0;
		while (i < code.length()) {
			char c = code.charAt(i++);
			if (c == '|') {
				rows.addElement(row.toString());
				row.setLength(0);
			} else if (c == '~') {
				// i already points past the opening '~'. The count runs up to the comma and the
				// code up to the closing '~'.
				int comma = code.indexOf(',', i);
				int end = code.indexOf('~', comma);
				int n = Integer.parseInt(code.substring(i, comma));
				char r = (char) Integer.parseInt(code.substring(comma + 1, end));
				for (int k = 0; k < n; k++) row.append(r);
				i = end + 1;
			} else {
				row.append(c);
			}
		}
		// The last row is added after the loop, so "" decodes to one empty row and "a|" to the
		// rows "a" and "".
		rows.addElement(row.toString());
		char[][] ch = new char[rows.size()][];
		for (int y = 0; y < ch.length; y++) ch[y] = ((String) rows.elementAt(y)).toCharArray();
		return ch;
	}
}
