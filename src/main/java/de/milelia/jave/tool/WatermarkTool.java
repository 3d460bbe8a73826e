/*
 * Loads an image through a file dialog when the tool is taken to hand and paints it, as a
 * WatermarkPainter, at an offset inside the zoomed drawing area. Mouse presses and drags move that
 * offset.
 */
package de.milelia.jave.tool;

import de.milelia.gfx.ImageLoader;
import de.milelia.gui.GErrorDialog;
import de.milelia.jave.EditorViewComponent;
import de.milelia.jave.Jave;
import de.milelia.jave.WatermarkPainter;

import java.awt.FileDialog;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.File;

/**
 * Taking it to hand asks for an image, drawn behind the characters while enabled; dragging moves
 * it. The document stays as it is.
 */
public class WatermarkTool extends Tool implements WatermarkPainter {
	protected Image image;
	protected boolean enabled;
	/** the image's top left in pixels of the plate */
	protected Point location = new Point(0, 0);
	protected Point last;

	public WatermarkTool(EditorViewComponent plate, Jave jave) {
		super(plate, jave, "Watermark", "watermark");
	}

	public void takeToHand() {
		FileDialog fd = new FileDialog(jave, "Load Watermark Image", FileDialog.LOAD);
		fd.setVisible(true);
		// getFile is null when the dialog is cancelled, so the earlier image stays.
		if (fd.getFile() != null) {
			setImage(new File(fd.getDirectory(), fd.getFile()).getPath());
		}
	}

	/** loads the image and shows it */
	public void setImage(String fileName) {
		try {
			image = ImageLoader.loadImage(fileName, plate);
			jave.getToolManager().setWatermarkVisible(true);
			plate.repaint();
		} catch (RuntimeException e) {
			new GErrorDialog(jave, "Load Watermark Image", e.getMessage() + "\n" + fileName).show();
		}
	}

	public void setEnabled(boolean isEnabled) {
		enabled = isEnabled;
	}

	public void paint(Graphics g, int width, int height, int charWidth, int xZoomOffset, int yZoomOffset, int fontHeight) {
		if (enabled && image != null) {
			// The child context shifts drawing by the zoom offsets and clips it to width by
			// height, so location counts from that corner. Disposing the child leaves g untouched.
			Graphics c = g.create(xZoomOffset, yZoomOffset, width, height);
			c.drawImage(image, location.x, location.y, plate);
			c.dispose();
		}
	}

	public void mousePressed(Point cell, Point pixel, MouseEvent event) {
		last = new Point(pixel);
	}

	public void mouseDragged(Point cell, Point pixel, MouseEvent e) {
		if (last != null) {
			// Example: last (10,10) and pixel (13,8) move location by (3,-2), and (13,8) becomes
			// the new reference, so the steps of one drag add up.
			location.translate(pixel.x - last.x, pixel.y - last.y);
			last = new Point(pixel);
			plate.repaint();
		}
	}

	public void mouseReleased(Point cell, Point pixel, MouseEvent event) {
		last = null;
	}
}
