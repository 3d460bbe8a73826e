package de.milelia.jave;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * A rectangle of characters, indexed [y][x]. A blank cell holds a space; '\0' marks a transparent
 * cell, which pasteInto skips and toString writes as a space.
 */
public class CharacterPlate
{
	protected char[][] content;
	protected int width;
	protected int height;

	/** An empty plate of the given size. */
	public CharacterPlate(int width, int height)
	{
		setSize(width, height);
	}

	/** A plate holding a copy of the rows; width is the longest row. */
	public CharacterPlate(char[][] ch)
	{
		setContent(ch);
	}

	/** A plate holding the lines of the text (separated by '\n'); width is the longest line. */
	public CharacterPlate(String text)
	{
		String[] lines = text.split("\n", -1);
		char[][] ch = new char[lines.length][];
		for (int y = 0; y < lines.length; y++)
			ch[y] = lines[y].toCharArray();
		setContent(ch);
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	public Dimension getSize()
	{
		return new Dimension(width, height);
	}

	/** Changes the size; the content stays at the top left, new cells are blank. */
	public void setSize(int width, int height)
	{
		char[][] c = new char[height][width];
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				c[y][x] = content != null && y < this.height && x < this.width ? content[y][x] : ' ';
		content = c;
		this.width = width;
		this.height = height;
	}

	/** A copy of the characters, indexed [y][x]. */
	public char[][] getContent()
	{
		char[][] c = new char[height][];
		for (int y = 0; y < height; y++)
			c[y] = content[y].clone();
		return c;
	}

	/** Takes a copy of the rows; shorter rows are filled up with blanks. */
	public void setContent(char[][] ch)
	{
		int w = 0;
		for (int y = 0; y < ch.length; y++)
			w = Math.max(w, ch[y].length);
		content = null;
		setSize(w, ch.length);
		for (int y = 0; y < ch.length; y++)
			System.arraycopy(ch[y], 0, content[y], 0, ch[y].length);
	}

	public boolean contains(int x, int y)
	{
		return x >= 0 && y >= 0 && x < width && y < height;
	}

	/** The character at x, y; '\0' outside the plate. */
	public char getCharAt(int x, int y)
	{
		return contains(x, y) ? content[y][x] : '\0';
	}

	public char getCharAt(Point p)
	{
		return getCharAt(p.x, p.y);
	}

	/** Writes a character inside the plate; cells outside are ignored. */
	public void set(int x, int y, char ch)
	{
		if (contains(x, y))
			content[y][x] = ch;
	}

	/** Writes a character, enlarging the plate when the cell lies right of or below it. */
	public void setForce(int x, int y, char ch)
	{
		if (x >= width || y >= height)
			setSize(Math.max(width, x + 1), Math.max(height, y + 1));
		set(x, y, ch);
	}

	/** The characters of row y from x1 up to x2 (exclusive), '\0' written as space. */
	public String getLine(int y, int x1, int x2)
	{
		StringBuffer sb = new StringBuffer();
		for (int x = x1; x < x2; x++)
		{
			char ch = getCharAt(x, y);
			sb.append(ch == '\0' ? ' ' : ch);
		}
		return sb.toString();
	}

	/** A new plate with the cells of the region; cells outside this plate are blank. */
	public CharacterPlate getCopy(Rectangle r)
	{
		CharacterPlate cp = new CharacterPlate(r.width, r.height);
		for (int y = 0; y < r.height; y++)
			for (int x = 0; x < r.width; x++)
				if (contains(r.x + x, r.y + y))
					cp.content[y][x] = content[r.y + y][r.x + x];
		return cp;
	}

	public CharacterPlate getClone()
	{
		return new CharacterPlate(content);
	}

	/** Pastes this plate into the other one at x, y; transparent cells ('\0') are skipped. */
	public void pasteInto(CharacterPlate plate, int x, int y)
	{
		for (int yy = 0; yy < height; yy++)
			for (int xx = 0; xx < width; xx++)
				if (content[yy][xx] != '\0')
					plate.set(x + xx, y + yy, content[yy][xx]);
	}

	private static boolean isBlank(char ch)
	{
		return ch == ' ' || ch == '\0';
	}

	/** True when every cell is blank (space or '\0'). */
	public boolean isEmpty()
	{
		return getEmptyInsets().top == height;
	}

	/**
	 * The counts of blank rows at the top and bottom and blank columns at the left and right. An
	 * empty plate gives its height as top and bottom and its width as left and right.
	 */
	public Insets getEmptyInsets()
	{
		int top = 0, bottom = 0, left = 0, right = 0;
		while (top < height && isBlankRow(top))
			top++;
		while (bottom < height && isBlankRow(height - 1 - bottom))
			bottom++;
		while (left < width && isBlankColumn(left))
			left++;
		while (right < width && isBlankColumn(width - 1 - right))
			right++;
		return new Insets(top, left, bottom, right);
	}

	private boolean isBlankRow(int y)
	{
		for (int x = 0; x < width; x++)
			if (!isBlank(content[y][x]))
				return false;
		return true;
	}

	private boolean isBlankColumn(int x)
	{
		for (int y = 0; y < height; y++)
			if (!isBlank(content[y][x]))
				return false;
		return true;
	}

	/** Fills the plate with blanks. */
	public void clear()
	{
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				content[y][x] = ' ';
	}

	/** Moves the region's characters to the location; the cells left behind become blank. */
	public void moveRegion(Rectangle region, Point location)
	{
		CharacterPlate cp = getCopy(region);
		for (int y = region.y; y < region.y + region.height; y++)
			for (int x = region.x; x < region.x + region.width; x++)
				set(x, y, ' ');
		for (int y = 0; y < region.height; y++)
			for (int x = 0; x < region.width; x++)
				set(location.x + x, location.y + y, cp.content[y][x]);
	}

	/** Shifts the characters by dx, dy; what leaves one edge comes in at the opposite edge. */
	public void pan(int dx, int dy)
	{
		if (width == 0 || height == 0)
			return;
		char[][] c = new char[height][width];
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				c[((y + dy) % height + height) % height][((x + dx) % width + width) % width] = content[y][x];
		content = c;
	}

	/** The rows joined by '\n', '\0' written as space. */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		for (int y = 0; y < height; y++)
		{
			if (y > 0)
				sb.append('\n');
			sb.append(getLine(y, 0, width));
		}
		return sb.toString();
	}
}
