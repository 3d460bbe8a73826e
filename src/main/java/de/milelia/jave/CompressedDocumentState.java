package de.milelia.jave;

import java.awt.Point;

/**
 * One undo state of a document: its characters, the floating selection and the time it
 * was shown (in ms, a movie frame's duration). Rows are kept as strings.
 */
public class CompressedDocumentState
{
	protected String[] content;
	protected Point scrollOrigin;
	protected String[] selectionContent;
	protected Point selectionLocation;
	protected BooleanPlate selectionMask;
	protected int duration;

	public CompressedDocumentState(char[][] content, Point scrollOrigin, char[][] selectionContent,
		Point selectionLocation, BooleanPlate selectionMask, Point cursorLocation, String toolName,
		String actionName)
	{
		this.content = compress(content);
		this.scrollOrigin = copy(scrollOrigin);
		this.selectionContent = compress(selectionContent);
		this.selectionLocation = copy(selectionLocation);
		this.selectionMask = selectionMask;
	}

	private static String[] compress(char[][] ch)
	{
		if (ch == null)
			return null;
		String[] s = new String[ch.length];
		for (int y = 0; y < ch.length; y++)
			s[y] = new String(ch[y]);
		return s;
	}

	private static char[][] expand(String[] s)
	{
		char[][] ch = new char[s.length][];
		for (int y = 0; y < s.length; y++)
			ch[y] = s[y].toCharArray();
		return ch;
	}

	private static Point copy(Point p)
	{
		return p == null ? null : new Point(p);
	}

	public char[][] getContent()
	{
		return expand(content);
	}

	public Point getScrollOrigin()
	{
		return copy(scrollOrigin);
	}

	public boolean hasSelection()
	{
		return selectionContent != null;
	}

	/** The selection's characters; no rows when the state has no selection. */
	public char[][] getSelectionContent()
	{
		return selectionContent == null ? new char[0][0] : expand(selectionContent);
	}

	/** The selection's location; 0, 0 when the state has no selection. */
	public Point getSelectionLocation()
	{
		return selectionLocation == null ? new Point(0, 0) : new Point(selectionLocation);
	}

	public BooleanPlate getSelectionMask()
	{
		return selectionMask;
	}

	public int getDuration()
	{
		return duration;
	}

	public void setDuration(int duration)
	{
		this.duration = duration;
	}
}
