/*
 * Lays out every child at its preferred size, each centred in the area inside the insets, so
 * children overlap one another. The preferred and minimum sizes are the largest child width and
 * height plus the insets.
 */
package de.milelia.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/** Places each component at its preferred size in the centre of the container. */
public class CenterLayout implements LayoutManager {

	public void addLayoutComponent(String name, Component comp) {}

	public void removeLayoutComponent(Component comp) {}

	public Dimension preferredLayoutSize(Container parent) {
		Insets in = parent.getInsets();
		int w = 0, h = 0;
		for(int i=0; i<parent.getComponentCount(); i++) {
			Dimension d = parent.getComponent(i).getPreferredSize();
			w = Math.max(w, d.width);
			h = Math.max(h, d.height);
		}
		return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
	}

	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		Dimension size = parent.getSize();
		int aw = size.width - in.left - in.right;
		int ah = size.height - in.top - in.bottom;
		for(int i=0; i<parent.getComponentCount(); i++) {
			Component c = parent.getComponent(i);
			Dimension d = c.getPreferredSize();
			// A child larger than the inner area is shrunk to fit it.
			int w = Math.min(d.width, aw), h = Math.min(d.height, ah);
			// Example: an inner area of 100×50 and a preferred size of 40×20 put the child at
			// (30,15) past the insets.
			c.setBounds(in.left + (aw - w) / 2, in.top + (ah - h) / 2, w, h);
		}
	}
}
