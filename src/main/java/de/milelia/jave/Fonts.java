package de.milelia.jave;

import de.milelia.gui.FontChoice;
import de.milelia.util.Toolbox;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Stores a list of fonts to use with JAVE.
 * All fonts stored here can be asked for and used with JAVE.
 * Each font is kept by its name together with a point size and
 * is created as a plain java.awt.Font.
 * The font configuration may include several fonts; the first
 * available one becomes the default font.
 */
public class Fonts
	implements JaveConfigurationLoadable {

	/** This hashtable stores font names and their point sizes. */
	protected static Hashtable fontTable;

	/** Stores the default font. */
	protected static String defaultFontName;

	/**	 Whether initialization is done already. */
	protected static boolean initialized = false;

	public String getConfigurationFileName() {
		return "./config/fonts.cfg";
	}

	/**
	 * Initalization of font list with the font configuration file.
	 */
	public static void init() {
		init(null);
	}

	/**
	 * Initalization of font list with the font configuration file.
	 * @param parent  frame to be parent
	 */
	public static void init(final Frame parent) {
		JaveConfigurationFileLoader.initConfigFile(parent, new Fonts());
		initialized = true;
	}

	public void setDefaultConfiguration() {
		fontTable = new Hashtable (3);
		fontTable.put("Monospaced", new Integer(13));
		defaultFontName = "Monospaced";
		initialized = true;
	}

	public void loadConfiguration(final File file) throws Exception {
		// get which fonts are available for this system
		String fontNames[]  = FontChoice.getAllAvailableFontNames();

		// Names double as keys and values so availability is a single containsKey lookup.
		Hashtable availableFonts = new Hashtable(fontNames.length*2);

		for (int i=0;i<fontNames.length;i++)
			// prepare a hashtable for quick checks, if font is available
			availableFonts.put(fontNames[i], fontNames[i]);

		fontTable = new Hashtable(30);
		// Cleared so the first installed font listed in the file becomes the default.
		defaultFontName = null; // reset before reading file

		BufferedReader br = new BufferedReader (new FileReader(file));
		String line=null;
		while ((line=br.readLine()) != null) {
			line=line.trim();
			if (line.length()==0 || line.charAt(0)=='#') continue; // ignore empty and comment lines

			// default size
			int pointsize = 13;

			String name=line;

			// cut last part after last space
			char ch = line.charAt(line.length()-1);
			// Only a line ending in a digit is split, e.g. "Courier New 14" gives name "Courier
			// New" and size 14. Without a space or a parsable number, the whole line stays the
			// name with size 13.
			if (ch >= '0' && ch <= '9') {
				int pos = line.lastIndexOf(' ');
				if (pos != -1)
					try {
						pointsize = Integer.parseInt (line.substring (pos + 1));
						name = line.substring (0, pos);
					} catch (NumberFormatException e) {}
			}

			// Fonts not installed here are skipped. A repeated name overwrites the size but not
			// the default.
			if (availableFonts.containsKey(name)) {
				fontTable.put(name,new Integer(pointsize));
				if (defaultFontName==null)
					defaultFontName=name;
			}
		}

		br.close();
		// Fails when no listed font is installed, leaving initialized unchanged.
		if (fontTable.size()==0 || defaultFontName==null) throw new Exception();
		initialized = true;
	}

	public static boolean isInitialized() { return initialized; }

	public static Font getDefaultFont() { return getFont(defaultFontName); }

	public static Font getFont(final String name) {
		// The name must be in fontTable, since a missing entry unboxes null and throws
		// NullPointerException.
		return new Font(name, Font.PLAIN, ((Integer)fontTable.get(name)).intValue());
	}

	public static String getDefaultFontName() { return defaultFontName; }

    public static String debugLinux() {
		// get which fonts are available for this system
		StringBuffer s = new StringBuffer();
		String fontNames[]  = FontChoice.getAllAvailableFontNames();
		Toolbox.quickSort(fontNames);

        s.append("All Fonts available to the JRE on this system:\n");
		for (int i=0;i<fontNames.length;i++)
			s.append("  " + fontNames[i] + '\n');

		s.append("Those seem to be fixed width ones:\n");
		Font font;
		FontMetrics fm;
		Toolkit tk = Toolkit.getDefaultToolkit();
		for (int i=0;i<fontNames.length;i++) {
			font = new Font(fontNames[i], Font.PLAIN, 13);
			fm = tk.getFontMetrics(font);
			// Treats a font as fixed width when '#' and '|' have equal widths at 13 points.
			if (fm.charWidth('#')==fm.charWidth('|')) {
				s.append("  " + fontNames[i] + '\n');
			}
		}

		return s.toString();
	}

	public static String[] getFontList() {
	  String[] fl = new String[fontTable.size()];
	  Enumeration e = fontTable.keys();
	  for (int i=0; i<fl.length; i++)
		 fl[i] = (String)e.nextElement();
	  // Hashtable key order is arbitrary, so the list is sorted.
	  Toolbox.quickSort(fl);
	  return fl;
	}
}
