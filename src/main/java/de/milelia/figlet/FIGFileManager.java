package de.milelia.figlet;

import de.milelia.figlet.file.IFigFontCategory;
import de.milelia.jave.JaveGlobalRessources;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;

/**
 * The fonts folder: each subfolder is a category of the .flf fonts in it; fonts lying in the
 * folder itself form the category "new".
 */
public class FIGFileManager
{
	private static final String NEW_CATEGORY = "new";
	private static final String DEFAULT_FONT = "standard";

	/** The folder of the ini setting [FIGlet] folder, by default "fonts" in the working folder. */
	public static File getBaseDir()
	{
		return new File(JaveGlobalRessources.getInifile().getString("FIGlet", "folder", "fonts"));
	}

	/** The sorted names of the categories holding fonts, "new" last. */
	public static String[] getAllCategoryNames()
	{
		Vector names = new Vector();
		String[] files = getBaseDir().list();
		if (files != null)
		{
			Arrays.sort(files);
			for (int i = 0; i < files.length; i++)
				if (new File(getBaseDir(), files[i]).isDirectory() && (getCategoryFonts(files[i]).length > 0))
					names.addElement(files[i]);
		}
		if (getCategoryFonts(NEW_CATEGORY).length > 0)
			names.addElement(NEW_CATEGORY);
		String[] result = new String[names.size()];
		names.copyInto(result);
		return result;
	}

	/** The sorted font names (without ".flf") of a category. */
	public static String[] getCategoryFonts(String category)
	{
		Vector fonts = new Vector();
		String[] files = getCategoryDir(category).list();
		if (files != null)
		{
			Arrays.sort(files);
			for (int i = 0; i < files.length; i++)
				if (files[i].endsWith(".flf"))
					fonts.addElement(files[i].substring(0, files[i].length() - 4));
		}
		String[] result = new String[fonts.size()];
		fonts.copyInto(result);
		return result;
	}

	/** The category holding "standard", else the first one; null without fonts. */
	public static String getDefaultCategoryName()
	{
		String[] names = getAllCategoryNames();
		for (int i = 0; i < names.length; i++)
			if (Arrays.asList(getCategoryFonts(names[i])).contains(DEFAULT_FONT))
				return names[i];
		return (names.length > 0) ? names[0] : null;
	}

	/** "standard" where a category holds it, else the first font of the default category. */
	public static String getDefaultFontName()
	{
		String category = getDefaultCategoryName();
		if (category == null)
			return null;
		String[] fonts = getCategoryFonts(category);
		return Arrays.asList(fonts).contains(DEFAULT_FONT) ? DEFAULT_FONT : fonts[0];
	}

	/** The file of the font with this name in any category, or null. */
	static File getFontFile(String name)
	{
		String[] names = getAllCategoryNames();
		for (int i = 0; i < names.length; i++)
		{
			File file = new File(getCategoryDir(names[i]), name + ".flf");
			if (file.isFile())
				return file;
		}
		return null;
	}

	private static File getCategoryDir(String category)
	{
		return NEW_CATEGORY.equals(category) ? getBaseDir() : new File(getBaseDir(), category);
	}

	public FIGFileManager getFontCategorization()
	{
		return this;
	}

	public IFigFontCategory[] getAllNonEmptyCategories()
	{
		String[] names = getAllCategoryNames();
		IFigFontCategory[] result = new IFigFontCategory[names.length];
		for (int i = 0; i < names.length; i++)
			result[i] = getFontCategory(names[i]);
		return result;
	}

	public IFigFontCategory getDefaultCategory()
	{
		String name = getDefaultCategoryName();
		return (name == null) ? null : getFontCategory(name);
	}

	public IFigFontCategory getFontCategory(final String name)
	{
		return new IFigFontCategory()
		{
			public String getName()
			{
				return name;
			}

			public String[] getFontNames()
			{
				return getCategoryFonts(name);
			}
		};
	}
}
