package de.milelia.jave.tool;

import de.milelia.jave.EditorViewComponent;
import de.milelia.jave.Jave;

/** Dragging paints the left color into the document's colors. */
public class ColorBrushTool extends PaintTool {

	public ColorBrushTool(EditorViewComponent plate, Jave jave) {
		super(plate, jave, "Color Brush", "colorbrush");
	}

	protected void paint(int x, int y) {
		document.getColorContent().setColorAt(x, y, document.getColorProperties().getLeftColor());
	}
}
