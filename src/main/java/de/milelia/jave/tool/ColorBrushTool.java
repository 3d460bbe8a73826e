package de.milelia.jave.tool;

import de.milelia.jave.EditorViewComponent;
import de.milelia.jave.Jave;

import java.awt.Point;
import java.awt.event.MouseEvent;

/** Dragging paints the left color into the document's colors. */
public class ColorBrushTool extends PaintTool {

	public ColorBrushTool(EditorViewComponent plate, Jave jave) {
		super(plate, jave, "Color Brush", "colorbrush");
	}

	public void mousePressed(Point cell, Point pixel, MouseEvent event) {
		if (!document.hasColor()) {
			// the new color plate keeps the characters in the color they are shown in
			document.getColorContent().setAll(plate.getViewColors().getColorText());
		}
		super.mousePressed(cell, pixel, event);
	}

	protected void paint(int x, int y) {
		document.getColorContent().setColorAt(x, y, document.getColorProperties().getLeftColor());
	}
}
