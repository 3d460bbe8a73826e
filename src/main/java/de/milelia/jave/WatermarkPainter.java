package de.milelia.jave;

import java.awt.Graphics;

public interface WatermarkPainter {

	/**
	 * Draws the watermark; zoom, offsets and font height describe the current view.
	 */
	public void paint(Graphics g2, int width, int height, int zoom, int xZoomOffset, int yZoomOffset, int fontHeight);
	

	public void setEnabled(boolean isEnabled);
	
}
