package de.milelia.jave;

import de.milelia.gui.Tooltips;
import de.milelia.util.Inifile;

import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;

/** Resources shared by the whole program. */
public class JaveGlobalRessources
{
	/** The working folder. */
	public static String codeBase = new File(System.getProperty("user.dir")).getPath();

	public static final Font FONT_SMALL = new Font("SansSerif", Font.PLAIN, 10);
	public static final Font FONT_SMALL_FIXEDWIDTH = new Font("Monospaced", Font.PLAIN, 11);

	/** Shows the text of a component while the mouse rests on it. */
	public static Tooltips tooltips = new Tooltips();

	private static Inifile inifile;
	private static JEditorPane documentation;

	/** The inifile "jave" in the working folder, loaded on first use. */
	public static synchronized Inifile getInifile()
	{
		if (inifile == null)
		{
			inifile = new Inifile(codeBase + File.separator + "jave");
			inifile.load();
		}
		return inifile;
	}

	/** Shows a page of the docs folder, e.g. "./formula2/formula2.html", in the documentation window. */
	public static synchronized void openDocumentation(String page)
	{
		if (documentation == null)
		{
			documentation = new JEditorPane();
			documentation.setEditable(false);
			documentation.addHyperlinkListener(e -> {
				if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
					showPage(e.getURL().toString());
			});
			JFrame frame = new JFrame("Documentation");
			frame.getContentPane().add(new JScrollPane(documentation));
			frame.setSize(640, 480);
		}
		showPage(new File(new File(codeBase, "docs"), page).toURI().toString());
		SwingUtilities.getWindowAncestor(documentation).setVisible(true);
	}

	private static void showPage(String url)
	{
		try
		{
			// a missing page is found out here, since setPage may load in the background
			new URL(url).openStream().close();
			documentation.setPage(url);
		}
		catch (IOException e)
		{
			documentation.setContentType("text/plain");
			documentation.setText("Page not found: " + url);
		}
	}
}
