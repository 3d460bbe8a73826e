package de.milelia.jave;

import java.awt.Graphics;

public interface WatermarkPainter {

	/**
	 * Draws the watermark; character width, offsets and font height describe the current view.
	 */
	public void paint(Graphics g, int width, int height, int charWidth, int xZoomOffset, int yZoomOffset, int fontHeight);
	

	public void setEnabled(boolean isEnabled);
	
}
