package de.milelia.jave.tool;

import de.milelia.jave.CharacterPlate;
import de.milelia.jave.EditorViewComponent;
import de.milelia.jave.Jave;

import java.awt.Point;
import java.awt.event.MouseEvent;

/**
 * A first click sets the source; then each stroke copies from the source on, at the offset
 * between the source and the stroke's start.
 */
public class CloneTool extends PaintTool {
	protected Point source;
	protected Point offset;
	/** the content at the stroke's start, read as the source */
	protected CharacterPlate original;

	public CloneTool(EditorViewComponent plate, Jave jave) {
		super(plate, jave, "Clone", "clone");
	}

	public void takeToHand() {
		source = null;
	}

	public void mousePressed(Point cell, Point pixel, MouseEvent event) {
		if (source == null) {
			source = new Point(cell);
			return;
		}
		offset = new Point(source.x - cell.x, source.y - cell.y);
		original = getContent().getClone();
		super.mousePressed(cell, pixel, event);
	}

	protected void paint(int x, int y) {
		char ch = original.getCharAt(x + offset.x, y + offset.y);
		if (ch != '\0') {
			getContent().set(x, y, ch);
		}
	}
}
