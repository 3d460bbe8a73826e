/*
 * A component that paints nothing and only reports a fixed preferred size, 0 by 0 by default, to
 * hold space in a layout.
 */
package de.milelia.gui;

import java.awt.Component;
import java.awt.Dimension;

/** Empty space of a given size. */
public class Gap extends Component {

	protected Dimension size;

	public Gap() {
		this(0, 0);
	}

	public Gap(int width, int height) {
		size = new Dimension(width, height);
	}

	public Dimension getPreferredSize() {
		return size;
	}
}
