package de.milelia.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays out the visible components top to bottom at their preferred sizes, each centred
 * horizontally; align places the column at the TOP, CENTER or BOTTOM of the container.
 */
public class VFlowLayout implements LayoutManager {

	public static final int TOP = 0;
	public static final int CENTER = 1;
	public static final int BOTTOM = 2;

	protected int align, hgap, vgap;

	public VFlowLayout(int align, int hgap, int vgap) {
		this.align = align;
		this.hgap = hgap;
		this.vgap = vgap;
	}

	public void addLayoutComponent(String name, Component comp) {}

	public void removeLayoutComponent(Component comp) {}

	public Dimension preferredLayoutSize(Container parent) {
		Insets in = parent.getInsets();
		int w = 0, h = 0, n = 0;
		for(int i=0; i<parent.getComponentCount(); i++) {
			Component c = parent.getComponent(i);
			if(!c.isVisible()) continue;
			Dimension d = c.getPreferredSize();
			w = Math.max(w, d.width);
			h += d.height;
			n++;
		}
		if(n > 1) h += (n - 1) * vgap;
		return new Dimension(w + 2 * hgap + in.left + in.right, h + 2 * vgap + in.top + in.bottom);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		Dimension size = parent.getSize();
		int free = size.height - preferredLayoutSize(parent).height;
		int y = in.top + vgap;
		if(align == CENTER) y += free / 2;
		else if(align == BOTTOM) y += free;
		int width = size.width - in.left - in.right;
		for(int i=0; i<parent.getComponentCount(); i++) {
			Component c = parent.getComponent(i);
			if(!c.isVisible()) continue;
			Dimension d = c.getPreferredSize();
			c.setBounds(in.left + (width - d.width) / 2, y, d.width, d.height);
			y += d.height + vgap;
		}
	}
}
