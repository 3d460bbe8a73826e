/*
 * Parses an flf2a font stream into the height, print direction, layout, comment and a table of
 * glyph rows keyed by character code. The constructor reads in a fixed order: the header line, the
 * comment lines, the required characters 32 to 126 followed by the GERMAN codes, and then
 * code-tagged characters until the end of the stream. If the stream ends partway through a glyph,
 * loading stops quietly and keeps the glyphs read so far. getGlyph only looks up codes from 0 to
 * 65535.
 */
package de.milelia.figlet.engine.primitives;

import de.milelia.figlet.FIGLayout;
import de.milelia.figlet.Tools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * A loaded FIGfont (format flf2a). Hardblanks are stored as '\u007f', the hardblank of FIGLayout.
 */
public class FigFont
{
	/** The German characters following 32..126 in every FIGfont. */
	private static final int[] GERMAN = {196, 214, 220, 228, 246, 252, 223};

	private int height;
	private boolean rightToLeft;
	private FIGLayout layout;
	private String comment;
	private Hashtable glyphs = new Hashtable();

	public FigFont(InputStream in) throws IOException
	{
		// ISO-8859-1 maps each byte to the char of the same value, so byte codes and table keys
		// agree.
		BufferedReader r = new BufferedReader(new InputStreamReader(in, "ISO-8859-1"));
		try
		{
			String header = r.readLine();
			if ((header == null) || !header.startsWith("flf2a") || (header.length() < 6))
				throw new IOException("No FIGfont: " + header);
			// The character right after "flf2a" is the font's hardblank, which readGlyph
			// translates.
			char hardblank = header.charAt(5);
			StringTokenizer st = new StringTokenizer(header.substring(6));
			height = Tools.toInt(st.nextToken());
			st.nextToken();		// baseline
			st.nextToken();		// max length
			int oldLayout = Tools.toInt(st.nextToken());
			int commentLines = Tools.toInt(st.nextToken());
			// The optional print direction field means right to left only when it is 1.
			rightToLeft = st.hasMoreTokens() && (Tools.toInt(st.nextToken()) == 1);
			// -1 marks a header without the full layout field.
			int fullLayout = st.hasMoreTokens() ? Tools.toInt(st.nextToken()) : -1;
			layout = new FIGLayout(oldLayout, fullLayout);

			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < commentLines; i++)
				sb.append(r.readLine()).append('\n');
			comment = sb.toString();

			for (int i = 32; i < 127 + GERMAN.length; i++)
			{
				String[] glyph = readGlyph(r, hardblank);
				if (glyph == null)
					return;
				// Index 127 and above take the next GERMAN code in order, so the seven glyphs
				// after '~' are keyed by those codes.
				glyphs.put(new Integer(i < 127 ? i : GERMAN[i - 127]), glyph);
			}
			String line;
			while ((line = r.readLine()) != null)
			{
				StringTokenizer tag = new StringTokenizer(line);
				if (!tag.hasMoreTokens())
					continue;
				String token = tag.nextToken();
				// A leading '-' is removed before parsing and put back on the key, so "-5" is
				// stored under -5.
				boolean negative = token.startsWith("-");
				int code = Tools.toInt(negative ? token.substring(1) : token);
				String[] glyph = readGlyph(r, hardblank);
				if (glyph == null)
					return;
				// A tag that yields -1 still has its glyph rows consumed, so reading stays in
				// step, but nothing is stored.
				if (code != -1)
					glyphs.put(new Integer(negative ? -code : code), glyph);
			}
		} finally
		{
			// Closes the reader and its stream on every path, including the early returns.
			r.close();
		}
	}

	/** Reads the rows of one character, cut at the endmarks; null at the end of the file. */
	private String[] readGlyph(BufferedReader r, char hardblank) throws IOException
	{
		String[] rows = new String[height];
		for (int i = 0; i < height; i++)
		{
			String line = r.readLine();
			if (line == null)
				return null;
			// Skips trailing whitespace to find the endmark, then strips every repeat of it: "  _
			// @@" becomes "  _ ", and a row made only of endmarks becomes "".
			int k = line.length() - 1;
			while ((k >= 0) && Character.isWhitespace(line.charAt(k)))
				k--;
			if (k >= 0)
			{
				char endmark = line.charAt(k);
				while ((k >= 0) && (line.charAt(k) == endmark))
					k--;
			}
			rows[i] = line.substring(0, k + 1).replace(hardblank, '\u007f');
		}
		return rows;
	}

	/** The rows of character ch, or null if the font lacks it. */
	public String[] getGlyph(char ch)
	{
		return (String[]) glyphs.get(new Integer(ch));
	}

	public int getHeight()
	{
		return height;
	}

	public boolean isRightToLeft()
	{
		return rightToLeft;
	}

	public FIGLayout getLayout()
	{
		return layout;
	}

	public String getComment()
	{
		return comment;
	}
}
