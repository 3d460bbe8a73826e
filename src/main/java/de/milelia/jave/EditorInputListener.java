/*
 * Declares the callbacks through which an editor hands keyboard and mouse input to an implementer;
 * the interface holds no state of its own.
 */
package de.milelia.jave;

import java.awt.Point;
import java.awt.event.MouseEvent;

/**
 * Input callbacks from the editor. Modifier keys arrive as separate press and release calls. Mouse
 * callbacks get two points plus the raw AWT event.
 */
public interface EditorInputListener {

	public abstract void plateScrolled();

	public abstract void cursorUp(int marked);

	public abstract void cursorDown(int marked);

	public abstract void setInsertModeActivated(boolean insertModeActivated);

	/**
	 * Meta is the one modifier passed as a boolean flag rather than as a press and release pair,
	 * so its current state arrives in a single call.
	 */
	public abstract void setMetaDown(boolean metaDown);

	public abstract void shiftReleased();

	public abstract void shiftPressed();

	public abstract void altReleased();

	public abstract void altPressed();

	public abstract void controlReleased();

	public abstract void controlPressed();

	/**
	 * Every mouse callback also passes the raw AWT event, so implementers can read modifiers or
	 * the click count from it.
	 */
	public abstract void mouseEntered(final Point cell, Point pixel, final java.awt.event.MouseEvent event);

	public abstract void mouseExited(final Point cell, Point pixel, final java.awt.event.MouseEvent event);

	public abstract void mouseMoved(final Point cell, Point pixel, final java.awt.event.MouseEvent event);

	public abstract void mouseDragged(final Point cell, Point pixel, final MouseEvent e);

	public abstract void mousePressed(final Point cell, Point pixel, final java.awt.event.MouseEvent event);

	public abstract void mouseReleased(final Point cell, Point pixel, final java.awt.event.MouseEvent event);

	public abstract void mouseClicked(final Point cell, Point pixel, MouseEvent e);

}
