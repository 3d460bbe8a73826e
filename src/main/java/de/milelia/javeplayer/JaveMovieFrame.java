package de.milelia.javeplayer;

import de.milelia.jave.CompressedDocumentState;

import java.awt.Color;

/**
 * One frame of a movie: a saved document state (content, optional floating selection at its
 * location, duration in milliseconds) shown in the given colors.
 */
public class JaveMovieFrame {

	private final CompressedDocumentState state;
	private final Color foreground;
	private final Color background;

	public JaveMovieFrame(CompressedDocumentState state, Color foreground, Color background) {
		this.state = state;
		this.foreground = foreground;
		this.background = background;
	}

	public char[][] getContent() {
		return state.getContent();
	}

	/** Null when the frame has no selection. */
	public char[][] getSelection() {
		return state.hasSelection() ? state.getSelectionContent() : null;
	}

	public int getSelectionX() {
		return state.getSelectionLocation().x;
	}

	public int getSelectionY() {
		return state.getSelectionLocation().y;
	}

	public int getDuration() {
		return state.getDuration();
	}

	public Color getForeground() {
		return foreground;
	}

	public Color getBackground() {
		return background;
	}
}
