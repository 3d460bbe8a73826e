package de.milelia.jave.tool;

import de.milelia.jave.EditorViewComponent;
import de.milelia.jave.Jave;

/** Dragging writes the current character into each cell it passes. */
public class FreehandToolGeneric extends PaintTool {

	public FreehandToolGeneric(EditorViewComponent plate, Jave jave) {
		super(plate, jave, "Freehand", "freehand");
	}

	protected void paint(int x, int y) {
		getContent().set(x, y, currentCharacter);
	}
}
