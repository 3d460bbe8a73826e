package de.milelia.jave.tool;

import de.milelia.jave.CharacterPlate;
import de.milelia.jave.Document;
import de.milelia.jave.EditorInputListener;
import de.milelia.jave.EditorViewComponent;
import de.milelia.jave.Jave;

import java.awt.Point;
import java.awt.event.MouseEvent;

/**
 * Base of the editor's tools: the document they work on and the one current character of the
 * character tools. The input callbacks do nothing unless a tool overrides them.
 */
public abstract class Tool implements EditorInputListener {
	/** the last typed character or the one the dropper took */
	protected static char currentCharacter = '#';

	protected EditorViewComponent plate;
	protected Jave jave;
	protected Document document;
	private String name;
	private String iconName;

	protected Tool(EditorViewComponent plate, Jave jave, String name, String iconName) {
		this.plate = plate;
		this.jave = jave;
		this.name = name;
		this.iconName = iconName;
	}

	public static void setCurrentCharacter(char ch) {
		currentCharacter = ch;
	}

	public String getName() {
		return name;
	}

	public String getIconName() {
		return iconName;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

	public void takeToHand() {
	}

	/**
	 * @param selectionToolFollows true if a selection tool takes over
	 */
	public void putAside(boolean selectionToolFollows) {
	}

	/** only the tool in hand gets the view's input, so nothing is to be done */
	public void setActive(boolean active) {
	}

	protected CharacterPlate getContent() {
		return document.getContent();
	}

	/** saves the undo state of a finished stroke */
	protected void strokeFinished() {
		document.saveCurrentState(getName());
		plate.repaint();
	}

	/** pastes the plate into the document at x, y, skipping '\0' cells */
	protected void paste(CharacterPlate cp, int x, int y) {
		cp.pasteInto(getContent(), x, y);
	}

	public void plateScrolled() {
	}

	public void cursorUp(int marked) {
	}

	public void cursorDown(int marked) {
	}

	public void setInsertModeActivated(boolean insertModeActivated) {
	}

	public void setMetaDown(boolean metaDown) {
	}

	public void shiftReleased() {
	}

	public void shiftPressed() {
	}

	public void altReleased() {
	}

	public void altPressed() {
	}

	public void controlReleased() {
	}

	public void controlPressed() {
	}

	public void mouseEntered(Point cell, Point pixel, MouseEvent event) {
	}

	public void mouseExited(Point cell, Point pixel, MouseEvent event) {
	}

	public void mouseMoved(Point cell, Point pixel, MouseEvent event) {
	}

	public void mouseDragged(Point cell, Point pixel, MouseEvent e) {
	}

	public void mousePressed(Point cell, Point pixel, MouseEvent event) {
	}

	public void mouseReleased(Point cell, Point pixel, MouseEvent event) {
	}

	public void mouseClicked(Point cell, Point pixel, MouseEvent e) {
	}
}
