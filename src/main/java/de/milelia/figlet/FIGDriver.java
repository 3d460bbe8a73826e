package de.milelia.figlet;

import de.milelia.figlet.engine.IFigDriver;
import de.milelia.figlet.engine.primitives.FigFont;
import de.milelia.text.FastString;
import de.milelia.util.WarningCollector;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Hashtable;
import java.util.StringTokenizer;

/**
 * Renders text and FIGML in FIGfonts. FIGML: "<figlet ascii 80>" sets the output width, a tag
 * "<name.flf>" switches to that font of the fonts folder, "<br>" breaks the line, "<hr>" adds a rule
 * of '-' across the output width (without one: the widest line so far), "<hr*>" one of the string *,
 * "<valign=left|center|right>" places the following lines within that width, "<halign=top|center|bottom>"
 * aligns characters of different heights in a line; other tags are skipped.
 */
public class FIGDriver implements IFigDriver
{
	private static WarningCollector warner;

	private final FIGFileManager fileLibrary = new FIGFileManager();
	private final Hashtable fonts = new Hashtable();
	private FigFont font;

	/** Prints the warning and hands it to the collector set last. */
	public static void warning(String warning)
	{
		System.err.println(warning);
		WarningCollector w = warner;
		if (w != null)
			w.addWarning(warning);
	}

	public static void setWarningCollector(WarningCollector warningCollector)
	{
		warner = warningCollector;
	}

	/** Loads the font at the url as the current font; none is current if that fails. */
	public void setFont(String url)
	{
		font = null;
		try
		{
			font = new FigFont(new URL(url).openStream());
		} catch (IOException e)
		{
			warning("Cannot load FIGlet font " + url + ": " + e);
		}
	}

	/** Reads file again as font name and makes it the current font. */
	public void forceFontReload(String name, File file)
	{
		fonts.remove(stripExtension(name));
		try
		{
			font = new FigFont(new FileInputStream(file));
			fonts.put(stripExtension(name), font);
		} catch (IOException e)
		{
			warning("Cannot load FIGlet font " + file + ": " + e);
		}
	}

	public FIGFileManager getFileLibrary()
	{
		return fileLibrary;
	}

	public synchronized FigFont getFont(String name)
	{
		name = stripExtension(name);
		FigFont f = (FigFont) fonts.get(name);
		if (f != null)
			return f;
		File file = FIGFileManager.getFontFile(name);
		if (file == null)
		{
			warning("FIGlet font not found: " + name);
			return null;
		}
		try
		{
			f = new FigFont(new FileInputStream(file));
			fonts.put(name, f);
		} catch (IOException e)
		{
			warning("Cannot load FIGlet font " + file + ": " + e);
		}
		return f;
	}

	private static String stripExtension(String name)
	{
		return name.endsWith(".flf") ? name.substring(0, name.length() - 4) : name;
	}

	/** Renders FIGML, or plain text in the current font. */
	public String FIGML(String text)
	{
		return render(text, font, null);
	}

	public String convert(String text, FigFont font, FIGLayout layout)
	{
		return render(text, font, layout);
	}

	/** With layout null, the markup is read and each font uses its own layout. */
	private String render(String text, FigFont f, FIGLayout layout)
	{
		boolean markup = (layout == null);
		int width = 0;
		int valign = 0;
		int halign = 0;
		boolean ruled = false;
		FastString[] block = null;
		FastString[] line = new FastString[0];
		int i = 0;
		while (i <= text.length())
		{
			char ch = (i < text.length()) ? text.charAt(i) : '\n';
			int close = (markup && (ch == '<')) ? text.indexOf('>', i) : -1;
			i++;
			if (close != -1)
			{
				String tag = text.substring(i, close).trim();
				i = close + 1;
				if (tag.equalsIgnoreCase("br"))
					ch = '\n';
				else
				{
					if (tag.toLowerCase().endsWith(".flf"))
					{
						FigFont tagFont = getFont(tag);
						if (tagFont != null)
							font = f = tagFont;
					} else
					if (tag.toLowerCase().startsWith("figlet"))
					{
						StringTokenizer st = new StringTokenizer(tag);
						while (st.hasMoreTokens())
						{
							String token = st.nextToken();
							if (Character.isDigit(token.charAt(0)))
								width = Tools.toInt(token);
						}
					} else
					if (tag.toLowerCase().startsWith("hr"))
					{
						if (line.length > 0)
							block = append(block, line, ruled ? new FIGLayout(0) : f.getLayout(), width, valign);
						line = new FastString[0];
						String s = (tag.length() > 2) ? tag.substring(2) : "-";
						StringBuffer rule = new StringBuffer();
						while (rule.length() < outputWidth(block, width))
							rule.append(s);
						rule.setLength(outputWidth(block, width));
						block = vJoin(block, new FastString[] {new FastString(rule.toString())}, new FIGLayout(0));
						ruled = true;
					} else
					if (tag.toLowerCase().startsWith("valign="))
						valign = alignment(tag, "left", "right");
					else
					if (tag.toLowerCase().startsWith("halign="))
						halign = alignment(tag, "top", "bottom");
					else
					if (!tag.toLowerCase().startsWith("/fig"))
						warning("Unknown FIGML tag: <" + tag + ">");
					continue;
				}
			}
			if (f == null)
			{
				warning("No FIGlet font");
				return "";
			}
			FIGLayout l = markup ? f.getLayout() : layout;
			if (ch == '\n')
			{
				if (ruled && (line.length == 0) && (i > text.length()))
					break;
				if (line.length == 0)
					line = blanks(f.getHeight(), 0);
				block = append(block, line, ruled ? new FIGLayout(0) : l, width, valign);
				ruled = false;
				line = new FastString[0];
				continue;
			}
			String[] glyph = f.getGlyph(ch);
			if (glyph == null)
			{
				warning("Character not in FIGlet font: " + (int) ch);
				continue;
			}
			FastString[] joined = hJoin(line, glyph, l, f.isRightToLeft(), width, halign);
			if (joined == null)
			{
				block = append(block, line, ruled ? new FIGLayout(0) : l, width, valign);
				ruled = false;
				joined = hJoin(new FastString[0], glyph, l, f.isRightToLeft(), 0, halign);
			}
			line = joined;
		}
		StringBuffer sb = new StringBuffer();
		for (int y = 0; y < block.length; y++)
		{
			if (y > 0)
				sb.append('\n');
			sb.append(block[y].toString().replace('\u007f', ' '));
		}
		return sb.toString();
	}

	/** 0, 1 or 2 for the value first, center or last of the tag; warns of other values. */
	private static int alignment(String tag, String first, String last)
	{
		String value = tag.substring(7).trim().toLowerCase();
		if (!value.equals(first) && !value.equals("center") && !value.equals(last))
			warning("Unknown FIGML alignment: <" + tag + ">");
		return value.equals(last) ? 2 : value.equals("center") ? 1 : 0;
	}

	/** The width set, else that of the widest line of block. */
	private static int outputWidth(FastString[] block, int width)
	{
		return (width > 0) ? width : (block == null) ? 0 : maxLength(block);
	}

	/** vJoin of line moved right by valign halves (0 to 2) of the room the output width leaves. */
	private static FastString[] append(FastString[] block, FastString[] line, FIGLayout layout, int width, int valign)
	{
		int pad = Math.max(0, (outputWidth(block, width) - maxLength(line)) * valign / 2);
		FastString[] moved = new FastString[line.length];
		for (int y = 0; y < line.length; y++)
			moved[y] = blanks(1, pad)[0].add(line[y]);
		return vJoin(block, moved, layout);
	}

	/**
	 * Adds a character to the rows of a line, overlapping as far as the layout allows, at most by
	 * the character's width; null if the line would get wider than width (0: no limit). The shorter
	 * of both is moved down by halign halves (0 to 2) of the difference in height.
	 */
	private static FastString[] hJoin(FastString[] line, String[] glyph, FIGLayout layout, boolean rightToLeft, int width, int halign)
	{
		int height = Math.max(line.length, glyph.length);
		int lineWidth = (line.length > 0) ? line[0].length() : 0;
		int glyphWidth = glyph[0].length();
		int la = (height - line.length) * halign / 2;
		int lb = (height - glyph.length) * halign / 2;
		FastString[] a = new FastString[height];
		FastString[] b = new FastString[height];
		for (int y = 0; y < height; y++)
		{
			a[y] = ((y >= la) && (y - la < line.length)) ? line[y - la] : blanks(1, lineWidth)[0];
			b[y] = ((y >= lb) && (y - lb < glyph.length)) ? new FastString(glyph[y - lb]) : blanks(1, glyphWidth)[0];
		}
		if (rightToLeft)
		{
			FastString[] t = a;
			a = b;
			b = t;
		}
		int l = glyphWidth;
		for (int y = 0; y < height; y++)
			l = Math.min(l, layout.checkHSmushingDepth(a[y], b[y]));
		if ((width > 0) && (lineWidth > 0) && (lineWidth + glyphWidth - l > width))
			return null;
		for (int y = 0; y < height; y++)
			a[y] = layout.hSmush(a[y], b[y], l);
		return a;
	}

	/** Puts lower below upper (null: none), overlapping as far as the layout allows for every column. */
	private static FastString[] vJoin(FastString[] upper, FastString[] lower, FIGLayout layout)
	{
		if (upper == null)
			return lower;
		int w = Math.max(maxLength(upper), maxLength(lower));
		FastString[] a = transpose(upper, w, upper.length);
		FastString[] b = transpose(lower, w, lower.length);
		int l = lower.length;
		for (int x = 0; x < w; x++)
			l = Math.min(l, layout.checkVSmushingDepth(a[x], b[x]));
		int h = upper.length + lower.length - l;
		for (int x = 0; x < w; x++)
		{
			a[x] = layout.vSmush(a[x], b[x], l);
			h = Math.max(h, a[x].length());
		}
		return transpose(a, h, w);
	}

	/** Column i of the result holds character i of each string, blank-padded. */
	private static FastString[] transpose(FastString[] s, int count, int length)
	{
		FastString[] result = new FastString[count];
		for (int i = 0; i < count; i++)
		{
			char[] c = new char[length];
			for (int j = 0; j < length; j++)
				c[j] = ((j < s.length) && (i < s[j].length())) ? s[j].charAt(i) : ' ';
			result[i] = new FastString(new String(c));
		}
		return result;
	}

	private static int maxLength(FastString[] s)
	{
		int max = 0;
		for (int i = 0; i < s.length; i++)
			max = Math.max(max, s[i].length());
		return max;
	}

	private static FastString[] blanks(int count, int length)
	{
		return transpose(new FastString[0], count, length);
	}
}
