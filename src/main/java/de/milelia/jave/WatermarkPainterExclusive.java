package de.milelia.jave;

import java.awt.Graphics;

/**
 * A painter drawing over the plate; while one is added to the view, the tools' watermark painters
 * are left out.
 */
public interface WatermarkPainterExclusive {

	/**
	 * @param viewPortX pixel x of the plate's first visible cell
	 * @param viewPortY pixel y of the plate's first visible cell
	 * @param originX document column of the first visible cell
	 * @param originY document row of the first visible cell
	 */
	public void paint(Graphics g, int viewPortX, int viewPortY, int originX, int originY, int charWidth, int charHeight);
}
