package de.milelia.jave.tool;

import de.milelia.jave.EditorViewComponent;
import de.milelia.jave.Jave;

import java.awt.Point;
import java.awt.event.MouseEvent;

/** A click puts the cursor on the cell; typing writes from there. */
public class TextTool extends Tool {

	public TextTool(EditorViewComponent plate, Jave jave) {
		super(plate, jave, "Text", "text");
	}

	public void mousePressed(Point cell, Point pixel, MouseEvent event) {
		if (getContent().contains(cell.x, cell.y)) {
			plate.setCursorLocation(cell);
		}
	}
}
