package de.milelia.gui;

import java.awt.Graphics;

/** A GButton without image whose subclasses paint the face in the three states. */
public abstract class GPaintedButton extends GButton {

	protected abstract void paintEnabled(Graphics g);

	protected abstract void paintPressed(Graphics g);

	protected abstract void paintDisabled(Graphics g);
}
