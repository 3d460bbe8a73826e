/*
 * Rebuilds a Document from the line-based .jxt text: a fixed first line, then the size, then one
 * text line per row, and optionally colors, which are written as runs per row. The text grid is
 * copied into the document first, and the color plate is attached only when a "left " line follows
 * the rows. All format errors come back as IOException.
 */
package de.milelia.jave.io;

import de.milelia.jave.CharacterPlate;
import de.milelia.jave.ColorPlate;
import de.milelia.jave.Document;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

/**
 * Reads a .jxt file as DocumentEncoder writes it.
 */
public class DocumentDecoder
{
	public Document readFromFile(String fileName) throws IOException
	{
		BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "UTF-8"));
		try
		{
			// An empty file gives null here, which also fails the check.
			if (!"JXT 1".equals(r.readLine()))
				throw new IOException("not a .jxt file: " + fileName);
			StringTokenizer st = new StringTokenizer(expect(r, "size "));
			int width = Integer.parseInt(st.nextToken());
			int height = Integer.parseInt(st.nextToken());
			expect(r, "text");
			CharacterPlate content = new CharacterPlate(width, height);
			for (int y = 0; y < height; y++)
			{
				String line = expect(r, "");
				// Rows longer than width are cut off, and cells past the end of a short row are
				// left unset.
				for (int x = 0; x < width && x < line.length(); x++)
					content.set(x, y, line.charAt(x));
			}
			Document doc = new Document(width, height);
			doc.setContent(content);
			// End of file, or any line not starting with "left ", ends the document with text
			// only.
			String line = r.readLine();
			if (line != null && line.startsWith("left "))
			{
				doc.getColorProperties().setLeftColor(Color.decode(line.substring(5).trim()));
				doc.getColorProperties().setBackgroundColor(Color.decode(expect(r, "background ").trim()));
				expect(r, "colors");
				ColorPlate colors = new ColorPlate(width, height);
				for (int y = 0; y < height; y++)
				{
					StringTokenizer runs = new StringTokenizer(expect(r, ""));
					int x = 0;
					while (runs.hasMoreTokens())
					{
						String run = runs.nextToken();
						int star = run.indexOf('*');
						// For the run "ff0000*3", star is 6, the color is 0xff0000 and cells
						// x=0..2 are set. x starts again at 0 on each row.
						Color c = new Color(Integer.parseInt(run.substring(0, star), 16));
						for (int n = Integer.parseInt(run.substring(star + 1)); n > 0; n--)
							colors.setColorAt(x++, y, c);
					}
				}
				doc.setColorContent(colors);
			}
			return doc;
		}
		catch (RuntimeException e)
		{
			// Parse errors such as NumberFormatException become an IOException that names the
			// file.
			throw new IOException("broken .jxt file " + fileName + ": " + e);
		}
		finally
		{
			r.close();
		}
	}

	/** The next line without the prefix it must start with. */
	private static String expect(BufferedReader r, String prefix) throws IOException
	{
		String line = r.readLine();
		if (line == null || !line.startsWith(prefix))
			throw new IOException("broken .jxt file: expected " + prefix);
		// With the empty prefix, any line passes and only end of file fails.
		return line.substring(prefix.length());
	}
}
