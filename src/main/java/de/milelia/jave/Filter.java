/*
 * Replaces every mark on a plate with a line character chosen from its eight neighbours: a
 * horizontal plus a vertical neighbour gives '+', diagonals give '/', '\\' or 'X', and a lone mark
 * '.'.
 */
package de.milelia.jave;

/**
 * Turns marks (any character but space) into the line characters that fit their neighbours.
 */
public class Filter {
	/** corners and crossings become '+' */
	public static final int MODE_STRAIGHT = 0;

	public static void filter(CharacterPlate plate, int mode) {
		int w = plate.getWidth();
		int h = plate.getHeight();
		// The one-cell false border spares bounds checks at the edges, and because the mask is
		// never written, replaced characters cannot change later neighbour tests.
		boolean[][] m = new boolean[h + 2][w + 2];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				m[y + 1][x + 1] = plate.getCharAt(x, y) != ' ';
			}
		}
		for (int y = 1; y <= h; y++) {
			for (int x = 1; x <= w; x++) {
				if (!m[y][x]) {
					continue;
				}
				boolean hor = m[y][x - 1] || m[y][x + 1];
				boolean vert = m[y - 1][x] || m[y + 1][x];
				boolean slash = m[y - 1][x + 1] || m[y + 1][x - 1];
				boolean backslash = m[y - 1][x - 1] || m[y + 1][x + 1];
				char c;
				if (hor && vert) {
					c = '+';
				} else if (hor) {
					c = '-';
				} else if (vert) {
					c = '|';
				} else if (slash && backslash) {
					c = 'X';
				} else if (slash) {
					c = '/';
				} else if (backslash) {
					c = '\\';
				} else {
					c = '.';
				}
				plate.set(x - 1, y - 1, c);
			}
		}
	}
}
