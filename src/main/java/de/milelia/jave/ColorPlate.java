package de.milelia.jave;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * The colors of a document's characters, one per cell, indexed [y][x]. A new plate is black.
 */
public class ColorPlate
{
	protected Color[][] colors;
	protected int width;
	protected int height;

	public ColorPlate(int width, int height)
	{
		this.width = width;
		this.height = height;
		colors = new Color[height][width];
		setAll(Color.black);
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	public void setAll(Color color)
	{
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				colors[y][x] = color;
	}

	private boolean contains(int x, int y)
	{
		return x >= 0 && y >= 0 && x < width && y < height;
	}

	/** The color at x, y; null outside the plate. */
	public Color getColorAt(int x, int y)
	{
		return contains(x, y) ? colors[y][x] : null;
	}

	/** Sets a cell's color; cells outside are ignored. */
	public void setColorAt(int x, int y, Color color)
	{
		if (contains(x, y))
			colors[y][x] = color;
	}

	/** A new plate with the colors of the region; cells outside this plate are black. */
	private ColorPlate getCopy(Rectangle r)
	{
		ColorPlate cp = new ColorPlate(r.width, r.height);
		for (int y = 0; y < r.height; y++)
			for (int x = 0; x < r.width; x++)
				if (contains(r.x + x, r.y + y))
					cp.colors[y][x] = colors[r.y + y][r.x + x];
		return cp;
	}

	/** Pastes this plate's colors into the other one at x, y. */
	private void pasteInto(ColorPlate plate, int x, int y)
	{
		for (int yy = 0; yy < height; yy++)
			for (int xx = 0; xx < width; xx++)
				plate.setColorAt(x + xx, y + yy, colors[yy][xx]);
	}

	/** Moves the region's colors to the location; the cells left behind keep their colors. */
	public void moveRegion(Rectangle region, Point location)
	{
		getCopy(region).pasteInto(this, location.x, location.y);
	}

	/** Shifts the colors by dx, dy like CharacterPlate.pan. */
	public void pan(int dx, int dy)
	{
		if (width == 0 || height == 0)
			return;
		Color[][] c = new Color[height][width];
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
				c[((y + dy) % height + height) % height][((x + dx) % width + width) % width] = colors[y][x];
		colors = c;
	}
}
