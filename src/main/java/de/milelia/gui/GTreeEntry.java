package de.milelia.gui;

import java.awt.Rectangle;
import java.util.Vector;

/**
 * An entry of a GTree: a label, a user object and child entries.
 */
public class GTreeEntry {
	protected String label;
	protected Object userObject;
	/** icon kind: -1 none, else room for an icon before the label */
	protected int icon;
	protected GTreeEntry parent;
	protected Vector children = new Vector();
	protected boolean expanded;
	protected boolean selected;
	/** row bounds on the canvas, null until laid out */
	protected Rectangle bounds;

	public GTreeEntry(String label, int icon) {
		this(label, null, icon);
	}

	public GTreeEntry(String label, Object userObject, int icon) {
		this.label = label;
		this.userObject = userObject;
		this.icon = icon;
	}

	public void add(GTreeEntry child) {
		child.parent = this;
		children.addElement(child);
	}

	public void removeAll() {
		children.removeAllElements();
	}

	public Object getUserObject() {
		return userObject;
	}

	public String toString() {
		return label;
	}

	public void setTreeLabel(String s) {
		label = s;
	}

	public void select(boolean what) {
		selected = what;
	}

	public Rectangle getBounds() {
		return bounds;
	}

	public int getLevel() {
		return parent == null ? 0 : parent.getLevel() + 1;
	}

	public void toggleTreeExpansion() {
		expanded = !expanded;
	}

	public void setTreeExpanded(boolean what) {
		expanded = what;
	}

	/** Expands this entry and all below it; entries without children only if leaves is true. */
	public void expandAll(boolean leaves) {
		expanded = true;
		for (int i = 0; i < children.size(); i++) {
			GTreeEntry e = (GTreeEntry) children.elementAt(i);
			if (leaves || e.children.size() > 0) e.expandAll(leaves);
		}
	}

	/** Adds this entry and, if expanded, the visible entries below it. */
	public void getVisibleTreeEntries(Vector v) {
		v.addElement(this);
		if (!expanded) return;
		for (int i = 0; i < children.size(); i++) ((GTreeEntry) children.elementAt(i)).getVisibleTreeEntries(v);
	}

	public void debug(String indent) {
		System.err.println(indent + label + (expanded ? " (expanded)" : "") + (selected ? " (selected)" : ""));
		for (int i = 0; i < children.size(); i++) ((GTreeEntry) children.elementAt(i)).debug(indent + " ");
	}
}
