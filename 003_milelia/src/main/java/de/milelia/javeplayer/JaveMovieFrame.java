package de.milelia.javeplayer;

import java.awt.Color;

/**
 * One frame of a movie: content, an optional floating selection at its location, the duration in
 * milliseconds and the colors.
 */
public class JaveMovieFrame {

	private final char[][] content;
	private final char[][] selection;
	private final int selectionX;
	private final int selectionY;
	private final int duration;
	private final Color foreground;
	private final Color background;

	public JaveMovieFrame(
		char[][] content,
		char[][] selection,
		int selectionX,
		int selectionY,
		int duration,
		Color foreground,
		Color background) {
		this.content = content;
		this.selection = selection;
		this.selectionX = selectionX;
		this.selectionY = selectionY;
		this.duration = duration;
		this.foreground = foreground;
		this.background = background;
	}

	public char[][] getContent() {
		return content;
	}

	/** Null when the frame has no selection. */
	public char[][] getSelection() {
		return selection;
	}

	public int getSelectionX() {
		return selectionX;
	}

	public int getSelectionY() {
		return selectionY;
	}

	public int getDuration() {
		return duration;
	}

	public Color getForeground() {
		return foreground;
	}

	public Color getBackground() {
		return background;
	}
}
