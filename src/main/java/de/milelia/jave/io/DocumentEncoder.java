package de.milelia.jave.io;

import de.milelia.internet.HTMLTools;
import de.milelia.jave.CharacterPlate;
import de.milelia.jave.ColorPlate;
import de.milelia.jave.Document;
import de.milelia.jave.JaveSelection;
import de.milelia.jave.gui.color.JaveColorProperties;

import java.awt.Color;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

/**
 * Writes a document as a .jxt file (UTF-8 text): the line "JXT 1", the line "size width height",
 * the line "text" followed by one line per row; where the document has colors, then
 * "left #rrggbb", "background #rrggbb" and "colors" followed by one line per row of runs
 * "rrggbb*count" separated by spaces.
 */
public class DocumentEncoder
{
	protected Document document;

	public DocumentEncoder(Document document)
	{
		this.document = document;
	}

	public void writeToFile(String fileName) throws IOException
	{
		JaveSelection js = document.getJaveSelection();
		CharacterPlate content = js.getContent();
		ColorPlate colors = js.getColorContent();
		PrintWriter w = new PrintWriter(new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8"));
		try
		{
			w.print("JXT 1\n");
			w.print("size " + content.getWidth() + " " + content.getHeight() + "\n");
			w.print("text\n");
			w.print(content.toString());
			w.print("\n");
			if (colors != null)
			{
				JaveColorProperties cp = document.getColorProperties();
				w.print("left " + HTMLTools.toHTML(cp.getLeftColor()) + "\n");
				w.print("background " + HTMLTools.toHTML(cp.getBackgroundColor()) + "\n");
				w.print("colors\n");
				for (int y = 0; y < colors.getHeight(); y++)
				{
					int x = 0;
					while (x < colors.getWidth())
					{
						Color c = colors.getColorAt(x, y);
						int n = 1;
						while (x + n < colors.getWidth() && c.equals(colors.getColorAt(x + n, y)))
							n++;
						if (x > 0)
							w.print(' ');
						w.print(HTMLTools.toHTML(c).substring(1) + "*" + n);
						x += n;
					}
					w.print("\n");
				}
			}
		}
		finally
		{
			w.close();
		}
		if (w.checkError())
			throw new IOException("error writing " + fileName);
	}
}
