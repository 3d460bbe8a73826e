/*
 * Draws a tree of GTreeEntry objects as 16-pixel rows and turns mouse presses into calls on the
 * owning tree. getVisibleEntries is a shared cache: it collects the entries reachable through
 * expanded nodes from root, gives each a row rectangle and computes the preferred size. The cache
 * is rebuilt only when there is no list yet or one of the two flags is set. paint, clicked and
 * getPreferredSize all read this cache, so drawing and hit testing use the same rows. Presses go
 * to the tree's toggleTreeExpansion, select and processActionEvent.
 */
package de.milelia.gui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * The drawing of a GTree: one 16 px row per visible entry, indented by level. A click on
 * the box before an entry with children expands or collapses it, a click on a row selects
 * it, a double click fires the tree's action event.
 */
public class GTreeCanvas extends Canvas {
	protected static final int ROW = 16;
	protected static final int INDENT = 16;

	protected GTree tree;
	protected GTreeEntry root;
	/**
	 * Starts true so the first call lays out; setRoot sets it again.
	 */
	protected boolean visibleEntriesModified = true;
	protected boolean selectionOrLabelChanged = true;
	protected Vector visibleEntries;
	protected Dimension size = new Dimension();

	public GTreeCanvas(GTree tree, GTreeEntry root) {
		this.tree = tree;
		this.root = root;
		setBackground(Color.white);
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				clicked(e.getX(), e.getY(), e.getClickCount());
			}
		});
	}

	public GTreeEntry getRoot() {
		return root;
	}

	public void setRoot(GTreeEntry root) {
		this.root = root;
		visibleEntriesModified = true;
	}

	/** @return the visible entries, laid out again if rows or labels changed */
	public Vector getVisibleEntries() {
		if (visibleEntries == null || visibleEntriesModified || selectionOrLabelChanged) {
			Vector v = new Vector();
			root.getVisibleTreeEntries(v);
			Font f = getFont();
			FontMetrics fm = getFontMetrics(f != null ? f : new Font("Dialog", Font.PLAIN, 12));
			int width = 0;
			for (int i = 0; i < v.size(); i++) {
				GTreeEntry e = (GTreeEntry) v.elementAt(i);
				int x = e.getLevel() * INDENT;
				// The row starts at the level indent and reaches past the label by 4. At level 1
				// with an icon, x = 16 and labelX = 48, so a 40-pixel label gives width 48 - 16 +
				// 40 + 4 = 76 and a right edge of 92.
				e.bounds = new Rectangle(x, i * ROW, labelX(e) - x + fm.stringWidth(e.toString()) + 4, ROW);
				width = Math.max(width, e.bounds.x + e.bounds.width);
			}
			// Width is the widest right edge; height is the row count times 16.
			size = new Dimension(width, v.size() * ROW);
			visibleEntries = v;
			visibleEntriesModified = false;
			selectionOrLabelChanged = false;
		}
		return visibleEntries;
	}

	protected int labelX(GTreeEntry e) {
		// The label starts one INDENT past the row's x, which leaves a 16-pixel column for the
		// expand box, plus 16 more when icon is 0 or above.
		return (e.getLevel() + 1) * INDENT + (e.icon >= 0 ? 16 : 0);
	}

	public Dimension getPreferredSize() {
		getVisibleEntries();
		return size;
	}

	protected void clicked(int x, int y, int clickCount) {
		Vector v = getVisibleEntries();
		// y = 40 falls on row 2. The handler runs on mousePressed, so the second press of a double
		// click reports a click count of 2.
		int row = y / ROW;
		if (row >= v.size()) return;
		GTreeEntry e = (GTreeEntry) v.elementAt(row);
		// Only a press within the first INDENT pixels of a row that has children counts as a hit
		// on the box. It toggles and returns without selecting; on leaves the press falls through
		// to selection.
		if (x < e.bounds.x + INDENT && e.children.size() > 0) {
			tree.toggleTreeExpansion(e);
			return;
		}
		tree.select(e);
		if (clickCount == 2)
			tree.processActionEvent(new ActionEvent(tree, ActionEvent.ACTION_PERFORMED, e.toString()));
	}

	public void paint(Graphics g) {
		Vector v = getVisibleEntries();
		FontMetrics fm = g.getFontMetrics();
		for (int i = 0; i < v.size(); i++) {
			GTreeEntry e = (GTreeEntry) v.elementAt(i);
			int x = e.bounds.x;
			int y = i * ROW;
			g.setColor(getForeground());
			if (e.children.size() > 0) {
				// An 8 by 8 box with a horizontal bar; the vertical bar is added only when
				// collapsed, turning minus into plus.
				g.drawRect(x + 3, y + 4, 8, 8);
				g.drawLine(x + 5, y + 8, x + 9, y + 8);
				if (!e.expanded) g.drawLine(x + 7, y + 6, x + 7, y + 10);
			}
			int lx = labelX(e);
			if (e.selected) {
				g.setColor(SystemColor.textHighlight);
				g.fillRect(lx - 2, y, fm.stringWidth(e.toString()) + 4, ROW);
				g.setColor(SystemColor.textHighlightText);
			}
			// This baseline centres the text vertically in the 16-pixel row.
			g.drawString(e.toString(), lx, y + (ROW + fm.getAscent() - fm.getDescent()) / 2);
		}
	}

	/** Lets the user type a new label for the entry, if the tree's labels are editable. */
	public void edit(GTreeEntry entry) {
		if (!tree.isLabelsEditable()) return;
		Component c = tree;
		while (c != null && !(c instanceof Frame)) c = c.getParent();
		TextField tf = new TextField(entry.toString(), 20);
		GDialog d = new GDialog((Frame) c, "Edit", tf, GDialog.OK_CANCEL);
		// show() blocks because GDialog is modal. Only answer 0 (OK) applies the text; Cancel or
		// closing (-1) leaves the label as it was.
		d.show();
		if (d.getAnswer() == 0) tree.setLabel(entry, tf.getText());
	}
}
