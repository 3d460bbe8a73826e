package de.milelia.internet;

import java.awt.Color;

/** Helpers for writing HTML. */
public class HTMLTools
{
	/** The text with &amp;, &lt;, &gt; and &quot; written as entities. */
	public static String encode(String text)
	{
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char ch = text.charAt(i);
			switch (ch)
			{
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				default: sb.append(ch);
			}
		}
		return sb.toString();
	}

	/** The color as "#rrggbb". */
	public static String toHTML(Color color)
	{
		String hex = Integer.toHexString(color.getRGB() & 0xffffff);
		return "#000000".substring(0, 7 - hex.length()) + hex;
	}
}
