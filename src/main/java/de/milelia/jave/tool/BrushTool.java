package de.milelia.jave.tool;

import de.milelia.jave.CharacterPlate;
import de.milelia.jave.EditorViewComponent;
import de.milelia.jave.Jave;
import de.milelia.jave.Point2d;
import de.milelia.jave.plate.PixelPlate;
import de.milelia.jave.plate.PixelPlateOptionsPanel;

import java.awt.Container;
import java.awt.Point;
import java.awt.event.MouseEvent;

/**
 * Paints on a pixel plate set up by the options panel, which the right tool bar shows while the
 * brush is in hand. With Mix, dots combine with the dots under them and '-' crossing '|' gives
 * '+'.
 */
public class BrushTool extends Tool {
	protected static final String DOTS = " '.:";
	protected PixelPlateOptionsPanel optionsPanel = new PixelPlateOptionsPanel();
	protected PixelPlate pixelPlate;
	protected CharacterPlate backup;
	protected Point2d last;

	public BrushTool(EditorViewComponent plate, Jave jave) {
		super(plate, jave, "Brush", "brush");
	}

	public void takeToHand() {
		Container bar = jave.getToolManager().getRightToolBar();
		bar.add(optionsPanel);
		jave.validate();
	}

	public void putAside(boolean selectionToolFollows) {
		Container bar = optionsPanel.getParent();
		if (bar != null) {
			bar.remove(optionsPanel);
			jave.validate();
		}
	}

	/** the pixel plate's position of a point of the view */
	protected Point2d toPixel(Point point) {
		return new Point2d(point.x * pixelPlate.getMode().getRasterX() / (double) plate.getCharWidth() - 0.5,
			point.y * pixelPlate.getMode().getRasterY() / (double) plate.getCharHeight() - 0.5);
	}

	public void mousePressed(Point cell, Point pixel, MouseEvent event) {
		pixelPlate = new PixelPlate(getContent().getWidth(), getContent().getHeight());
		optionsPanel.configure(pixelPlate);
		backup = getContent().getClone();
		last = toPixel(pixel);
		mouseDragged(cell, pixel, event);
	}

	public void mouseDragged(Point cell, Point pixel, MouseEvent e) {
		if (backup == null) {
			return;
		}
		Point2d next = toPixel(pixel);
		pixelPlate.drawLine(last.x, last.y, next.x, next.y);
		last = next;
		pixelPlate.convert();
		CharacterPlate result = pixelPlate.getResult();
		CharacterPlate cp = getContent();
		cp.setContent(backup.getContent());
		for (int y = 0; y < result.getHeight(); y++) {
			for (int x = 0; x < result.getWidth(); x++) {
				char ch = result.getCharAt(x, y);
				if (ch != '\0') {
					cp.set(x, y, optionsPanel.getMixMode() ? mix(cp.getCharAt(x, y), ch) : ch);
				}
			}
		}
		plate.repaint();
	}

	public void mouseReleased(Point cell, Point pixel, MouseEvent event) {
		if (backup != null) {
			Point2d next = toPixel(pixel);
			// a last segment of length 0 would end a line in '-'
			if (next.x != last.x || next.y != last.y) {
				mouseDragged(cell, pixel, event);
			}
			backup = null;
			strokeFinished();
		}
	}

	/** the character showing both the old and the new one */
	protected static char mix(char old, char ch) {
		int a = DOTS.indexOf(old), b = DOTS.indexOf(ch);
		if (a >= 0 && b >= 0) {
			return DOTS.charAt(a | b);
		}
		if (old == '-' && ch == '|' || old == '|' && ch == '-') {
			return '+';
		}
		return ch;
	}
}
