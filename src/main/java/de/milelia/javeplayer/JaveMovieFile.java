/*
 * Holds frames in the order they were added. getFrame counts from zero and throws for indexes
 * outside the list.
 */
package de.milelia.javeplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * The frames of a movie in order.
 */
public class JaveMovieFile {

	private final List frames = new ArrayList();

	public void addFrame(JaveMovieFrame frame) {
		frames.add(frame);
	}

	public int getFrameCount() {
		return frames.size();
	}

	public JaveMovieFrame getFrame(int index) {
		return (JaveMovieFrame) frames.get(index);
	}
}
