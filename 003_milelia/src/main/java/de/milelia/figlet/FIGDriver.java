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
 * "<name.flf>" switches to that font of the fonts folder, "<br>" breaks the line, other tags are
 * skipped.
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

	/** Loads the font at the url as the current font. */
	public void setFont(String url)
	{
		try
		{
			font = new FigFont(new URL(url).openStream());
		} catch (IOException e)
		{
			warning("Cannot load FIGlet font " + url + ": " + e);
		}
	}

	/** Reads file again as font name and makes it the current font. */
	public FigFont forceFontReload(String name, File file)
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
		return font;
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
				if (line.length == 0)
					line = blanks(f.getHeight(), 0);
				block = vJoin(block, line, l);
				line = new FastString[0];
				continue;
			}
			String[] glyph = f.getGlyph(ch);
			if (glyph == null)
			{
				warning("Character not in FIGlet font: " + (int) ch);
				continue;
			}
			FastString[] joined = hJoin(line, glyph, l, f.isRightToLeft(), width);
			if (joined == null)
			{
				block = vJoin(block, line, l);
				joined = hJoin(new FastString[0], glyph, l, f.isRightToLeft(), 0);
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

	/**
	 * Adds a character to the rows of a line, overlapping as far as the layout allows, at most by
	 * the character's width; null if the line would get wider than width (0: no limit).
	 */
	private static FastString[] hJoin(FastString[] line, String[] glyph, FIGLayout layout, boolean rightToLeft, int width)
	{
		int height = Math.max(line.length, glyph.length);
		int lineWidth = (line.length > 0) ? line[0].length() : 0;
		int glyphWidth = glyph[0].length();
		FastString[] a = new FastString[height];
		FastString[] b = new FastString[height];
		for (int y = 0; y < height; y++)
		{
			a[y] = (y < line.length) ? line[y] : blanks(1, lineWidth)[0];
			b[y] = (y < glyph.length) ? new FastString(glyph[y]) : blanks(1, glyphWidth)[0];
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
