/*
 * Paints a 4 by 8 grid from a static palette and maps mouse positions to its cells. A press sets
 * the chooser's left or background color, and movement shows the hovered color in the preview.
 * Leaving the grid restores the preview through the chooser.
 */
package de.milelia.jave.gui.color;

import de.milelia.gui.color.ColorPreview;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A palette. A click makes a color the left color, a right click the background color; the
 * preview shows the color under the mouse.
 */
public class JaveColorPickArea extends Canvas {

	protected static final int COLUMNS = 4, ROWS = 8, CELL_WIDTH = 10, CELL_HEIGHT = 8;
	protected static final Color[] PALETTE = new Color[COLUMNS * ROWS];
	static {
		for (int i = 0; i < COLUMNS; i++) {
			// The first row is a gray ramp: v = 255*i/3 gives 0, 85, 170, 255.
			int v = 255 * i / (COLUMNS - 1);
			PALETTE[i] = new Color(v, v, v);
		}
		for (int y = 1; y < ROWS; y++) {
			for (int x = 0; x < COLUMNS; x++) {
				// Rows 1 to 7 step the hue in sevenths starting at red. Columns 0 and 1 are fully
				// saturated and columns 2 and 3 half saturated. Even columns are darker
				// (brightness 0.6) than odd ones (1.0).
				PALETTE[y * COLUMNS + x] = Color.getHSBColor((y - 1) / 7f, x < 2 ? 1f : 0.5f, x % 2 == 0 ? 0.6f : 1f);
			}
		}
	}

	protected JaveColorChooser colorChooser;
	protected ColorPreview colorPreview;

	public JaveColorPickArea() {
		MouseAdapter ma = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				Color c = getColorAt(e.getX(), e.getY());
				if (c == null || colorChooser == null) {
					return;
				}
				// BUTTON3_MASK marks the right button; any other press sets the left color.
				if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
					colorChooser.setBackgroundColor(c);
				} else {
					colorChooser.setLeftColor(c);
				}
			}
			public void mouseMoved(MouseEvent e) {
				Color c = getColorAt(e.getX(), e.getY());
				if (c != null && colorPreview != null) {
					colorPreview.setColor(c);
				}
			}
			public void mouseExited(MouseEvent e) {
				if (colorChooser != null) {
					// Passing a null event resets the preview to the current left color.
					colorChooser.colorChanged(null);
				}
			}
		};
		addMouseListener(ma);
		addMouseMotionListener(ma);
	}

	public void setJaveColorChooser(JaveColorChooser chooser) {
		colorChooser = chooser;
	}

	public void setColorPreview(ColorPreview preview) {
		colorPreview = preview;
	}

	/** The palette color at the point, null outside the palette. */
	public Color getColorAt(int x, int y) {
		int col = x / CELL_WIDTH, row = y / CELL_HEIGHT;
		// x and y are checked themselves because integer division rounds toward zero, so -5/10
		// would give column 0.
		if (x < 0 || y < 0 || col >= COLUMNS || row >= ROWS) {
			return null;
		}
		return PALETTE[row * COLUMNS + col];
	}

	public Dimension getPreferredSize() {
		return new Dimension(COLUMNS * CELL_WIDTH, ROWS * CELL_HEIGHT);
	}

	public void paint(Graphics g) {
		for (int i = 0; i < PALETTE.length; i++) {
			g.setColor(PALETTE[i]);
			g.fillRect(i % COLUMNS * CELL_WIDTH, i / COLUMNS * CELL_HEIGHT, CELL_WIDTH, CELL_HEIGHT);
		}
	}
}
