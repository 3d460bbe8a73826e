package de.milelia.jave;

/**
 * A mask of cells, indexed [y][x]: true where a cell belongs to it. A new plate is all false.
 */
public class BooleanPlate
{
	protected boolean[][] values;
	protected int width;
	protected int height;

	public BooleanPlate(int width, int height)
	{
		this.width = width;
		this.height = height;
		values = new boolean[height][width];
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	/** The value at x, y; false outside the plate. */
	public boolean get(int x, int y)
	{
		return x >= 0 && y >= 0 && x < width && y < height && values[y][x];
	}

	/** Sets a cell; cells outside are ignored. */
	public void set(int x, int y, boolean value)
	{
		if (x >= 0 && y >= 0 && x < width && y < height)
			values[y][x] = value;
	}
}
