package de.milelia.jave.tool;

import de.milelia.jave.EditorViewComponent;
import de.milelia.jave.Jave;

import java.awt.Point;
import java.awt.event.MouseEvent;

/** A click takes the character and the color under it as the current ones. */
public class DropperTool extends Tool {

	public DropperTool(EditorViewComponent plate, Jave jave) {
		super(plate, jave, "Dropper", "dropper");
	}

	public void mousePressed(Point cell, Point pixel, MouseEvent event) {
		if (!getContent().contains(cell.x, cell.y)) {
			return;
		}
		currentCharacter = getContent().getCharAt(cell);
		if (document.hasColor()) {
			document.getColorProperties().setLeftColor(document.getColorContent().getColorAt(cell.x, cell.y));
		}
	}
}
