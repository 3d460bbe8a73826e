package de.milelia.jave;

/**
 * Turns marks (any character but space) into the line characters that fit their neighbours.
 */
public class Filter {
	/** corners and crossings become '+' */
	public static final int MODE_STRAIGHT = 0;
	/** corners become '.' where the line goes on below, '\'' where it goes on above */
	public static final int MODE_ROUND = 1;

	public static void filter(CharacterPlate plate, int mode) {
		int w = plate.getWidth();
		int h = plate.getHeight();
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
				boolean up = m[y - 1][x];
				boolean down = m[y + 1][x];
				boolean slash = m[y - 1][x + 1] || m[y + 1][x - 1];
				boolean backslash = m[y - 1][x - 1] || m[y + 1][x + 1];
				char c;
				if (hor && (up || down)) {
					c = mode == MODE_ROUND ? (down ? '.' : '\'') : '+';
				} else if (hor) {
					c = '-';
				} else if (up || down) {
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
