package de.milelia.jave;

import java.awt.Point;
import java.util.Stack;

/** Plate-wide operations on characters. */
public class GeneralAlgorithm {

	/** Replaces every character from by to. */
	public static void replace(CharacterPlate plate, char from, char to) {
		for (int y = 0; y < plate.getHeight(); y++) {
			for (int x = 0; x < plate.getWidth(); x++) {
				if (plate.getCharAt(x, y) == from) {
					plate.set(x, y, to);
				}
			}
		}
	}

	/** Fills the area of equal characters that is 4-connected to (x,y) with ch. */
	public static void fill(CharacterPlate plate, int x, int y, char ch) {
		char old = plate.getCharAt(x, y);
		if (old == ch) {
			return;
		}
		Stack stack = new Stack();
		stack.push(new Point(x, y));
		while (!stack.isEmpty()) {
			Point p = (Point) stack.pop();
			if (!plate.contains(p.x, p.y) || plate.getCharAt(p.x, p.y) != old) {
				continue;
			}
			plate.set(p.x, p.y, ch);
			stack.push(new Point(p.x + 1, p.y));
			stack.push(new Point(p.x - 1, p.y));
			stack.push(new Point(p.x, p.y + 1));
			stack.push(new Point(p.x, p.y - 1));
		}
	}
}
