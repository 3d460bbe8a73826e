/*
 * Stacks the visible components from the top at their preferred sizes and skips hidden ones when
 * both sizing and placing. The preferred width is the widest component plus hgap on each side. The
 * preferred height is the sum of heights plus vgap between components and at top and bottom; the
 * minimum size equals the preferred size. The align argument is not stored.
 */
package de.milelia.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays out the visible components from the top down at their preferred sizes, each centred
 * horizontally.
 */
public class VFlowLayout implements LayoutManager {

	protected int hgap, vgap;

	/** @param align only 0 (top) is used */
	public VFlowLayout(int align, int hgap, int vgap) {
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
		// Three visible components 20, 30 and 10 high with vgap 5 give 60 + 10 = 70, and then 80
		// plus insets.
		if(n > 1) h += (n - 1) * vgap;
		return new Dimension(w + 2 * hgap + in.left + in.right, h + 2 * vgap + in.top + in.bottom);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		int y = in.top + vgap;
		int width = parent.getSize().width - in.left - in.right;
		for(int i=0; i<parent.getComponentCount(); i++) {
			Component c = parent.getComponent(i);
			if(!c.isVisible()) continue;
			Dimension d = c.getPreferredSize();
			// Centred between the insets: a parent 100 wide inside its insets and a component 60
			// wide give x = in.left + 20. hgap counts only in the preferred size.
			c.setBounds(in.left + (width - d.width) / 2, y, d.width, d.height);
			y += d.height + vgap;
		}
	}
}
