/*
 * Blanks with a space each cell that PaintTool's press and drag walk reaches.
 */
package de.milelia.jave.tool;

import de.milelia.jave.EditorViewComponent;
import de.milelia.jave.Jave;

/** Dragging blanks the cells it passes. */
public class EraserTool extends PaintTool {

	public EraserTool(EditorViewComponent plate, Jave jave) {
		super(plate, jave, "Eraser", "eraser");
	}

	protected void paint(int x, int y) {
		getContent().set(x, y, ' ');
	}
}
