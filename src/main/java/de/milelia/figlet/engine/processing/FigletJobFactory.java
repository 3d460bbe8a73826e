package de.milelia.figlet.engine.processing;

import de.milelia.figlet.FIGLayout;
import de.milelia.figlet.engine.IFigDriver;
import de.milelia.figlet.engine.primitives.FigFont;

/**
 * Makes the jobs that FigConversionJobProcessor renders.
 */
public class FigletJobFactory
{
	private FigletJobFactory()
	{
	}

	/** A job rendering text in the font of the fonts folder with this name and its layout. */
	public static FigletJob createJob(String text, String fontName)
	{
		return new FigletJob(text, fontName, null, null);
	}

	public static FigletJob createJob(String text, FigFont font, FIGLayout layout)
	{
		return new FigletJob(text, null, font, layout);
	}

	public static class FigletJob
	{
		private final String text;
		private final String fontName;
		private final FigFont font;
		private final FIGLayout layout;

		private FigletJob(String text, String fontName, FigFont font, FIGLayout layout)
		{
			this.text = text;
			this.fontName = fontName;
			this.font = font;
			this.layout = layout;
		}

		public String render(IFigDriver driver)
		{
			FigFont f = (font != null) ? font : driver.getFont(fontName);
			if (f == null)
				return "";
			return driver.convert(text, f, (layout != null) ? layout : f.getLayout());
		}
	}
}
