/*
 * Draws a document's characters as cells inside a margin, through an off-screen buffer, and turns
 * mouse and key input into cursor moves, edits and calls to the registered input listeners. Mouse
 * events are moved by MARGIN, mapped to a cell and handed with the plate pixel point to a snapshot
 * of the listeners. Typing, Backspace and Delete change the document's content in place and then
 * save an undo state through saveCurrentState. As the document's change listener, the view lays
 * itself out again when its pixel size no longer fits and adjusts its view colors when the
 * document's colors change.
 */
package de.milelia.jave;

import de.milelia.jave.tool.Tool;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

/**
 * Shows a document's characters on a plate and hands mouse and key input to its input listeners.
 * Pixel points are relative to the plate's top left corner; the cell of a pixel point is
 * (x / getCharWidth(), y / getCharHeight()), rounded down. Typing writes at the document's cursor.
 * A WatermarkPainter is called with (g, plate pixel width, plate pixel height, char width,
 * plate x offset, plate y offset, char height) before the characters are drawn.
 */
public class EditorViewComponent extends Canvas
	implements DocumentChangeListener, MouseListener, MouseMotionListener, KeyListener {

	/** Pixels between the component's edge and the plate. */
	public static final int MARGIN = 6;
	/**
	 * Pixels the plate's shadow is moved right and down; getPreferredSize adds it once to each
	 * dimension.
	 */
	protected static final int SHADOW = 3;

	protected Document document;
	protected EditorViewColors viewColors = new EditorViewColors();
	protected Vector inputListeners = new Vector();
	/**
	 * Drawn only while exclusivePainters is empty; exclusive painters are drawn every time.
	 */
	protected Vector watermarkPainters = new Vector();
	protected Vector exclusivePainters = new Vector();
	/**
	 * pixelView draws each character as a filled cell; insertMode selects shifting or overwriting
	 * on typing and also the cursor's shape.
	 */
	protected boolean grid = true, markIllegalChars = true, pixelView, insertMode;
	/**
	 * Every cell is as wide as 'M' and as high as a line of the default font; ascent puts the
	 * baseline inside a cell.
	 */
	protected int charWidth, charHeight, ascent;
	/**
	 * Column that Enter returns to; set by setDocument and setCursorLocation.
	 */
	protected int lineStartX;
	/**
	 * Off-screen image; paint reuses it until the component's size changes.
	 */
	protected Image buffer;

	public EditorViewComponent() {
		// Fonts are set up at most once, before the default font is taken from them.
		if (!Fonts.isInitialized()) {
			Fonts.init();
		}
		setFont(Fonts.getDefaultFont());
		FontMetrics fm = getFontMetrics(getFont());
		charWidth = fm.charWidth('M');
		charHeight = fm.getHeight();
		ascent = fm.getAscent();
		addMouseListener(this);
		addMouseMotionListener(this);
		addKeyListener(this);
	}

	public void setDocument(Document doc) {
		// Detaches from the previous document so its changes stop repainting this view.
		if (document != null) {
			document.removeDocumentChangeListener(this);
		}
		document = doc;
		document.addDocumentChangeListener(this);
		// Enter returns to the column the new document's cursor is in.
		lineStartX = doc.getCursorLocation().x;
		viewColors.adjustTo(doc);
		// Lets the layout take up the new document's preferred size.
		invalidate();
		repaint();
	}

	public Document getDocument() {
		return document;
	}

	public EditorViewColors getViewColors() {
		return viewColors;
	}

	public int getCharWidth() {
		return charWidth;
	}

	public int getCharHeight() {
		return charHeight;
	}

	/** The cell holding the pixel point. */
	public Point getCell(Point pixel) {
		// floorDiv rounds down, so a point in the left or top margin gives a negative cell: with
		// charWidth 8, x = -1 gives -1, where plain division would give 0.
		return new Point(Math.floorDiv(pixel.x, charWidth), Math.floorDiv(pixel.y, charHeight));
	}

	public void setGrid(boolean what) {
		grid = what;
		repaint();
	}

	public void setMarkIllegalChars(boolean what) {
		markIllegalChars = what;
		repaint();
	}

	public void setPixelView(boolean what) {
		pixelView = what;
		repaint();
	}

	public void addInputListener(EditorInputListener l) {
		inputListeners.addElement(l);
	}

	public void removeInputListener(EditorInputListener l) {
		inputListeners.removeElement(l);
	}

	public void addWatermarkPainter(WatermarkPainter p) {
		watermarkPainters.addElement(p);
		repaint();
	}

	public void removeWatermarkPainter(WatermarkPainter p) {
		watermarkPainters.removeElement(p);
		repaint();
	}

	/** While an exclusive painter is added, the other watermark painters are left out. */
	public void addWatermarkPainter(WatermarkPainterExclusive p) {
		exclusivePainters.addElement(p);
		repaint();
	}

	public void removeWatermarkPainter(WatermarkPainterExclusive p) {
		exclusivePainters.removeElement(p);
		repaint();
	}

	/** Puts the cursor on the cell; Enter returns to its column. */
	public void setCursorLocation(Point p) {
		// Moves the document's own cursor Point in place, so the document sees the change.
		document.getCursorLocation().setLocation(p);
		lineStartX = p.x;
		repaint();
	}

	public boolean hasSelection() {
		return document.hasSelection();
	}

	public Rectangle getSelectionRegion() {
		// A copy: changing the result leaves the selection's region as it is.
		return new Rectangle(document.getSelection().getRegion());
	}

	/** Makes the characters a floating selection with its top left at the location. */
	public void setFloatingSelection(CharacterPlate cp, Point location) {
		// The region takes the plate's size, its top left at the location.
		document.getSelection().set(new Rectangle(location.x, location.y, cp.getWidth(), cp.getHeight()), cp, null, null);
		repaint();
	}

	public void setSelectionLocation(Point location) {
		document.getSelection().setLocation(location);
		repaint();
	}

	/** Pastes the floating selection into the document and forgets it. */
	public void dropSelection() {
		if (!hasSelection()) {
			return;
		}
		// Paste comes before clear, since clearing first would leave nothing to paste; the undo
		// state is saved after both, so it holds the dropped characters.
		document.getSelection().pasteInto(document);
		document.getSelection().clear();
		document.saveCurrentState("Drop Selection");
	}

	public Dimension getPreferredSize() {
		if (document == null) {
			return new Dimension(2 * MARGIN, 2 * MARGIN);
		}
		// For example an 80 x 25 document with 8 x 16 cells asks for 80*8 + 12 + 3 = 655 by 25*16
		// + 12 + 3 = 415 pixels.
		return new Dimension(document.getWidth() * charWidth + 2 * MARGIN + SHADOW,
			document.getHeight() * charHeight + 2 * MARGIN + SHADOW);
	}

	public void update(Graphics g) {
		// Skips AWT's default clearing of the background; paint covers the whole area from the
		// buffer.
		paint(g);
	}

	public void paint(Graphics g) {
		Dimension d = getSize();
		// Nothing is drawn before a document is set, and no buffer is made while the component has
		// no area.
		if (document == null || d.width <= 0 || d.height <= 0) {
			return;
		}
		if (buffer == null || buffer.getWidth(this) != d.width || buffer.getHeight(this) != d.height) {
			buffer = createImage(d.width, d.height);
		}
		Graphics bg = buffer.getGraphics();
		paintPlate(bg, d);
		bg.dispose();
		g.drawImage(buffer, 0, 0, this);
	}

	protected void paintPlate(Graphics g, Dimension d) {
		int w = document.getWidth() * charWidth, h = document.getHeight() * charHeight;
		// Layers in order: empty area, shadow, plate background, grid, watermarks, characters,
		// selection, cursor; each one covers the ones before.
		g.setColor(viewColors.getColorPlateEmpty());
		g.fillRect(0, 0, d.width, d.height);
		g.setColor(viewColors.getColorPlateShadow());
		// The shadow has the plate's size moved by SHADOW; the background drawn over it leaves a
		// strip only on the right and bottom.
		g.fillRect(MARGIN + SHADOW, MARGIN + SHADOW, w, h);
		g.setColor(document.getColorProperties().getBackgroundColor());
		g.fillRect(MARGIN, MARGIN, w, h);
		if (grid) {
			g.setColor(viewColors.getColorGridLines());
			// Inner lines only, from 1 to width - 1: a 10-column document gets 9 vertical lines
			// and its outer edge gets none.
			for (int x = 1; x < document.getWidth(); x++) {
				g.drawLine(MARGIN + x * charWidth, MARGIN, MARGIN + x * charWidth, MARGIN + h - 1);
			}
			for (int y = 1; y < document.getHeight(); y++) {
				g.drawLine(MARGIN, MARGIN + y * charHeight, MARGIN + w - 1, MARGIN + y * charHeight);
			}
		}
		if (exclusivePainters.isEmpty()) {
			for (int i = 0; i < watermarkPainters.size(); i++) {
				((WatermarkPainter) watermarkPainters.elementAt(i)).paint(g, w, h, charWidth, MARGIN, MARGIN, charHeight);
			}
		}
		// Exclusive painters take their arguments in another order: plate offset, then 0, 0, then
		// cell width and height.
		for (int i = 0; i < exclusivePainters.size(); i++) {
			((WatermarkPainterExclusive) exclusivePainters.elementAt(i)).paint(g, MARGIN, MARGIN, 0, 0, charWidth, charHeight);
		}
		g.setFont(getFont());
		CharacterPlate cp = document.getContent();
		for (int y = 0; y < cp.getHeight(); y++) {
			for (int x = 0; x < cp.getWidth(); x++) {
				// Per-cell colors when the document has them, otherwise the view's single text
				// color.
				Color c = document.hasColor() ? document.getColorContent().getColorAt(x, y) : viewColors.getColorText();
				paintChar(g, cp.getCharAt(x, y), x, y, c);
			}
		}
		if (hasSelection()) {
			paintSelection(g);
		}
		Point p = document.getCursorLocation();
		g.setColor(viewColors.getColorCursor());
		// Insert mode shows a bar 2 pixels wide at the cell's left edge; overwrite mode frames the
		// whole cell.
		if (insertMode) {
			g.fillRect(MARGIN + p.x * charWidth, MARGIN + p.y * charHeight, 2, charHeight);
		} else {
			g.drawRect(MARGIN + p.x * charWidth, MARGIN + p.y * charHeight, charWidth - 1, charHeight - 1);
		}
	}

	protected void paintSelection(Graphics g) {
		Selection sel = document.getSelection();
		Rectangle r = sel.getRegion();
		CharacterPlate cp = sel.getContent();
		for (int y = 0; y < cp.getHeight(); y++) {
			for (int x = 0; x < cp.getWidth(); x++) {
				// Cells left out by the mask get no highlight, so the document shows through;
				// without a mask every cell of the region is drawn.
				if (sel.getMask() != null && !sel.getMask().get(x, y)) {
					continue;
				}
				g.setColor(viewColors.getColorSelectionBackground());
				g.fillRect(MARGIN + (r.x + x) * charWidth, MARGIN + (r.y + y) * charHeight, charWidth, charHeight);
				Color c = sel.getColorContent() != null ? sel.getColorContent().getColorAt(x, y) : viewColors.getColorText();
				paintChar(g, cp.getCharAt(x, y), r.x + x, r.y + y, c);
			}
		}
		g.setColor(viewColors.getColorToolRegion());
		// The frame goes round the whole region, masked cells included; the minus one keeps it on
		// the region's last pixel.
		g.drawRect(MARGIN + r.x * charWidth, MARGIN + r.y * charHeight, r.width * charWidth - 1, r.height * charHeight - 1);
	}

	/** Draws a non-blank character, as a block in the pixel view; marks characters outside printable ASCII. */
	protected void paintChar(Graphics g, char ch, int x, int y, Color c) {
		// Blank and transparent cells draw nothing, so background, grid and watermarks show
		// through.
		if (ch == ' ' || ch == '\0') {
			return;
		}
		int px = MARGIN + x * charWidth, py = MARGIN + y * charHeight;
		// Control characters and anything past '~' get a dark cell behind them: 'é' (233) is
		// marked, '~' (126) is not.
		if (markIllegalChars && (ch < 32 || ch > 126)) {
			g.setColor(viewColors.getColorToolDarker());
			g.fillRect(px, py, charWidth, charHeight);
		}
		g.setColor(c);
		if (pixelView) {
			g.fillRect(px, py, charWidth, charHeight);
		} else {
			// drawString places the text by its baseline, so adding ascent moves the glyph down
			// into its cell.
			g.drawString(String.valueOf(ch), px, py + ascent);
		}
	}

	public void documentChanged(DocumentChangeEvent evt) {
		// Lays out again only when the document's pixel size no longer matches; validating the
		// parent lets it hand out the new size.
		if (!getPreferredSize().equals(getSize())) {
			invalidate();
			if (getParent() != null) {
				getParent().validate();
			}
		}
		repaint();
	}

	public void documentColorChanged(DocumentChangeEvent evt) {
		viewColors.adjustTo(document);
		repaint();
	}

	/**
	 * Writes the character at the cursor (shifting the row right in insert mode) and moves on; it
	 * becomes the character tools' current character.
	 */
	protected void type(char ch) {
		Point p = document.getCursorLocation();
		CharacterPlate cp = document.getContent();
		if (insertMode) {
			// Shifts the row right from the cursor and drops its last character: in a row of width
			// 5 with the cursor at 1, cells 1 to 3 move to 2 to 4 and cell 4 is lost.
			for (int x = cp.getWidth() - 1; x > p.x; x--) {
				cp.set(x, p.y, cp.getCharAt(x - 1, p.y));
			}
		}
		cp.set(p.x, p.y, ch);
		// The cursor stops at the last column, so further typing keeps overwriting that cell.
		p.x = Math.min(document.getWidth() - 1, p.x + 1);
		Tool.setCurrentCharacter(ch);
		document.saveCurrentState("Typing");
	}

	public void keyTyped(KeyEvent e) {
		char ch = e.getKeyChar();
		// Only printable characters are typed: control characters, DEL, undefined characters and
		// Ctrl combinations are ignored here.
		if (ch >= 32 && ch != 127 && ch != KeyEvent.CHAR_UNDEFINED && !e.isControlDown()) {
			type(ch);
		}
	}

	public void keyPressed(KeyEvent e) {
		// Cursor moves change the document's Point in place and are clamped to the plate.
		Point p = document.getCursorLocation();
		CharacterPlate cp = document.getContent();
		switch (e.getKeyCode()) {
		case KeyEvent.VK_LEFT:
			p.x = Math.max(0, p.x - 1);
			break;
		case KeyEvent.VK_RIGHT:
			p.x = Math.min(document.getWidth() - 1, p.x + 1);
			break;
		case KeyEvent.VK_UP:
			p.y = Math.max(0, p.y - 1);
			// Listeners hear of Up and Down, with 1 when Shift is held and 0 otherwise; Left and
			// Right are not passed on.
			for (int i = 0; i < inputListeners.size(); i++) {
				listener(i).cursorUp(e.isShiftDown() ? 1 : 0);
			}
			break;
		case KeyEvent.VK_DOWN:
			p.y = Math.min(document.getHeight() - 1, p.y + 1);
			for (int i = 0; i < inputListeners.size(); i++) {
				listener(i).cursorDown(e.isShiftDown() ? 1 : 0);
			}
			break;
		case KeyEvent.VK_ENTER:
			// Goes to lineStartX on the next row; on the last row it stays on that row.
			p.setLocation(lineStartX, Math.min(document.getHeight() - 1, p.y + 1));
			break;
		case KeyEvent.VK_BACK_SPACE:
			// At column 0 nothing happens; otherwise the cell left of the cursor is blanked and
			// the cursor moves onto it, and the rest of the row stays put.
			if (p.x > 0) {
				p.x--;
				cp.set(p.x, p.y, ' ');
				document.saveCurrentState("Typing");
			}
			break;
		case KeyEvent.VK_DELETE:
			// Pulls the rest of the row one cell left and blanks its last cell; the cursor stays,
			// and an undo state is saved every time.
			for (int x = p.x; x < cp.getWidth(); x++) {
				cp.set(x, p.y, x + 1 < cp.getWidth() ? cp.getCharAt(x + 1, p.y) : ' ');
			}
			document.saveCurrentState("Delete");
			break;
		case KeyEvent.VK_INSERT:
			// Toggles the mode and tells the listeners; paint takes the cursor's shape from it.
			insertMode = !insertMode;
			for (int i = 0; i < inputListeners.size(); i++) {
				listener(i).setInsertModeActivated(insertMode);
			}
			break;
		case KeyEvent.VK_SHIFT:
			for (int i = 0; i < inputListeners.size(); i++) {
				listener(i).shiftPressed();
			}
			break;
		case KeyEvent.VK_ALT:
			for (int i = 0; i < inputListeners.size(); i++) {
				listener(i).altPressed();
			}
			break;
		case KeyEvent.VK_CONTROL:
			for (int i = 0; i < inputListeners.size(); i++) {
				listener(i).controlPressed();
			}
			break;
		case KeyEvent.VK_META:
			for (int i = 0; i < inputListeners.size(); i++) {
				listener(i).setMetaDown(true);
			}
			break;
		}
		// Repaints after every key so cursor moves show at once.
		repaint();
	}

	public void keyReleased(KeyEvent e) {
		// Only modifier releases reach the listeners, and nothing is repainted here.
		for (int i = 0; i < inputListeners.size(); i++) {
			switch (e.getKeyCode()) {
			case KeyEvent.VK_SHIFT:
				listener(i).shiftReleased();
				break;
			case KeyEvent.VK_ALT:
				listener(i).altReleased();
				break;
			case KeyEvent.VK_CONTROL:
				listener(i).controlReleased();
				break;
			case KeyEvent.VK_META:
				listener(i).setMetaDown(false);
				break;
			}
		}
	}

	protected EditorInputListener listener(int i) {
		return (EditorInputListener) inputListeners.elementAt(i);
	}

	/** Hands a mouse event to the listeners with its cell and plate pixel point. */
	protected void fireMouse(MouseEvent e) {
		if (document == null) {
			return;
		}
		// Pixel point relative to the plate; clicks in the margin give negative cells or cells
		// past the plate's edge.
		Point pixel = new Point(e.getX() - MARGIN, e.getY() - MARGIN);
		Point cell = getCell(pixel);
		// a listener may swap the listeners (a tool change)
		Object[] ls = inputListeners.toArray();
		for (int i = 0; i < ls.length; i++) {
			EditorInputListener l = (EditorInputListener) ls[i];
			switch (e.getID()) {
			case MouseEvent.MOUSE_PRESSED:
				l.mousePressed(cell, pixel, e);
				break;
			case MouseEvent.MOUSE_RELEASED:
				l.mouseReleased(cell, pixel, e);
				break;
			case MouseEvent.MOUSE_CLICKED:
				l.mouseClicked(cell, pixel, e);
				break;
			case MouseEvent.MOUSE_DRAGGED:
				l.mouseDragged(cell, pixel, e);
				break;
			case MouseEvent.MOUSE_MOVED:
				l.mouseMoved(cell, pixel, e);
				break;
			case MouseEvent.MOUSE_ENTERED:
				l.mouseEntered(cell, pixel, e);
				break;
			case MouseEvent.MOUSE_EXITED:
				l.mouseExited(cell, pixel, e);
				break;
			}
		}
		repaint();
	}

	public void mousePressed(MouseEvent e) {
		// Takes focus on a press so later key events reach this component.
		requestFocus();
		fireMouse(e);
	}

	public void mouseReleased(MouseEvent e) {
		fireMouse(e);
	}

	public void mouseClicked(MouseEvent e) {
		fireMouse(e);
	}

	public void mouseEntered(MouseEvent e) {
		fireMouse(e);
	}

	public void mouseExited(MouseEvent e) {
		fireMouse(e);
	}

	public void mouseDragged(MouseEvent e) {
		fireMouse(e);
	}

	public void mouseMoved(MouseEvent e) {
		fireMouse(e);
	}
}
