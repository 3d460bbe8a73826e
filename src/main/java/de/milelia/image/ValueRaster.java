package de.milelia.image;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * A raster of gray values from 0 (black) to 255 (white).
 */
public class ValueRaster
{
	protected int[][] values;
	protected int width;
	protected int height;

	/** The gray values of the image scaled to width x height; transparent parts count as white. */
	public ValueRaster(Image image, int width, int height)
	{
		this.width = width;
		this.height = height;
		BufferedImage bi = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = bi.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g.drawImage(image, 0, 0, width, height, Color.white, null);
		g.dispose();
		values = new int[height][width];
		for (int y = 0; y < height; y++)
			for (int x = 0; x < width; x++)
			{
				int rgb = bi.getRGB(x, y);
				values[y][x] = (((rgb >> 16) & 0xff) * 299 + ((rgb >> 8) & 0xff) * 587 + (rgb & 0xff) * 114) / 1000;
			}
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	public int getValueAt(int x, int y)
	{
		return values[y][x];
	}
}
