package de.milelia.jave.tool;

import de.milelia.jave.EditorViewComponent;
import de.milelia.jave.GeneralAlgorithm;
import de.milelia.jave.Jave;

import java.awt.Point;
import java.awt.event.MouseEvent;

/** A click fills the connected area of equal characters with the current character. */
public class FillTool extends Tool {

	public FillTool(EditorViewComponent plate, Jave jave) {
		super(plate, jave, "Fill", "fill");
	}

	public void mousePressed(Point cell, Point pixel, MouseEvent event) {
		GeneralAlgorithm.fill(getContent(), cell.x, cell.y, currentCharacter);
		strokeFinished();
	}
}
