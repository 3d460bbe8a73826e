package de.milelia.image2ascii;

import de.milelia.gfx.ImageLoader;
import de.milelia.gui.GErrorDialog;
import de.milelia.gui.GProgressDialog;
import de.milelia.image.ValueRaster;
import de.milelia.image2ascii.algorithm.Image2AsciiAlgorithm;
import de.milelia.image2ascii.algorithm.Image2AsciiAlgorithm4d;
import de.milelia.jave.CharacterPlate;
import de.milelia.jave.Jave;

import java.awt.EventQueue;
import java.awt.FileDialog;
import java.awt.Image;

import javax.swing.JOptionPane;

/**
 * Image to ASCII: asks for an image and the result width, converts the image in a thread of its
 * own while a progress dialog shows, and opens the result as a new document.
 */
public class Image2AsciiConversion extends Thread
{
	/** Width of a character cell divided by its height. */
	protected static final double SHAPE_FACTOR = 0.5;
	protected static final String TITLE = "Image to ASCII";

	protected Jave jave;
	protected Image image;
	protected ConversionOptions options;
	protected GProgressDialog progressDialog;

	public Image2AsciiConversion(Jave jave, Image image, ConversionOptions options, GProgressDialog progressDialog)
	{
		this.jave = jave;
		this.image = image;
		this.options = options;
		this.progressDialog = progressDialog;
	}

	/** The menu item's action. */
	public static void start(Jave jave)
	{
		FileDialog fd = new FileDialog(jave, TITLE, FileDialog.LOAD);
		fd.setVisible(true);
		if (fd.getFile() == null)
			return;
		Image image;
		int width;
		try
		{
			image = ImageLoader.loadImage(fd.getDirectory() + fd.getFile(), jave);
			String answer = JOptionPane.showInputDialog(jave, "Result width in characters:", "72");
			if (answer == null)
				return;
			width = Integer.parseInt(answer.trim());
			if (width < 1)
				throw new NumberFormatException();
		}
		catch (NumberFormatException e)
		{
			new GErrorDialog(jave, TITLE, "The width must be a whole number of at least 1.").show();
			return;
		}
		catch (RuntimeException e)
		{
			new GErrorDialog(jave, TITLE, e.getMessage()).show();
			return;
		}
		ConversionOptions options = new ConversionOptions();
		options.setResultWidth(width);
		options.setShapeFactor(SHAPE_FACTOR);
		options.setAlgorithm(new Image2AsciiAlgorithm4d());
		GProgressDialog dialog = new GProgressDialog(jave, TITLE, "Converting " + fd.getFile() + " ...");
		options.getAlgorithm().setProgressDialog(dialog);
		dialog.show();
		new Image2AsciiConversion(jave, image, options, dialog).start();
	}

	public void run()
	{
		final CharacterPlate result = convert(image, options);
		progressDialog.dispose();
		if (result != null)
			EventQueue.invokeLater(() -> jave.newDocument(result));
	}

	/**
	 * Scales the image to the result width times the algorithm's pixels per character, its height
	 * keeping the aspect on characters of the shape factor, and converts it; null when cancelled.
	 */
	public static CharacterPlate convert(Image image, ConversionOptions options)
	{
		Image2AsciiAlgorithm algorithm = options.getAlgorithm();
		int columns = options.getResultWidth();
		int rows = Math.max(1, (int) Math.round(columns * options.getShapeFactor()
			* image.getHeight(null) / image.getWidth(null)));
		ValueRaster raster = new ValueRaster(image, columns * algorithm.getHorizontalPixelsPerChar(),
			rows * algorithm.getVerticalPixelsPerChar());
		algorithm.progress(0.3);
		return algorithm.convert(raster);
	}
}
