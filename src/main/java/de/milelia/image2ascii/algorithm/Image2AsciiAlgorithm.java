package de.milelia.image2ascii.algorithm;

import de.milelia.gui.GProgressDialog;
import de.milelia.image.ValueRaster;
import de.milelia.jave.CharacterPlate;
import de.milelia.util.CancelAble;

/**
 * Turns a raster of gray values into characters, each character standing for a block of pixels.
 * doCancel makes a running convert stop and give null.
 */
public abstract class Image2AsciiAlgorithm implements CancelAble
{
	protected volatile boolean shallStop;
	protected GProgressDialog progressDialog;

	public abstract String getAlgorithmName();

	public abstract int getVerticalPixelsPerChar();

	public abstract int getHorizontalPixelsPerChar();

	/** True when the algorithm expects black and white pixels only. */
	public abstract boolean requiresBWImage();

	/** The characters for the raster; null when stopped. */
	public abstract CharacterPlate convert(ValueRaster pixels);

	public void doCancel()
	{
		shallStop = true;
	}

	/** @param dialog shows the progress; may be null */
	public void setProgressDialog(GProgressDialog dialog)
	{
		progressDialog = dialog;
		if (dialog != null)
			dialog.setCancelAble(this);
	}

	/** @param p the share done, from 0.0 to 1.0 */
	public void progress(double p)
	{
		if (progressDialog != null)
			progressDialog.setProgress(p);
	}
}
