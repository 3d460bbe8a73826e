package de.milelia.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * A grid like GridLayout (rows or columns 0 means "as many as needed"), but every column is as
 * wide as its widest component and every row as high as its highest one. Extra space goes to the
 * cells evenly.
 */
public class GGridLayout2 implements LayoutManager {

	protected int rows, cols, hgap, vgap;

	public GGridLayout2(int rows, int cols) {
		this(rows, cols, 0, 0);
	}

	public GGridLayout2(int rows, int cols, int hgap, int vgap) {
		this.rows = rows;
		this.cols = cols;
		this.hgap = hgap;
		this.vgap = vgap;
	}

	public void addLayoutComponent(String name, Component comp) {}

	public void removeLayoutComponent(Component comp) {}

	/** @return {columns, rows} for n components */
	protected int[] grid(int n) {
		int c = cols, r = rows;
		if(c > 0) r = Math.max(1, (n + c - 1) / c);
		else c = Math.max(1, (n + r - 1) / r);
		return new int[] {c, r};
	}

	/** @return the column widths followed by the row heights */
	protected int[][] cellSizes(Container parent) {
		int n = parent.getComponentCount();
		int[] g = grid(n);
		int[] w = new int[g[0]], h = new int[g[1]];
		for(int i=0; i<n; i++) {
			Dimension d = parent.getComponent(i).getPreferredSize();
			w[i % g[0]] = Math.max(w[i % g[0]], d.width);
			h[i / g[0]] = Math.max(h[i / g[0]], d.height);
		}
		return new int[][] {w, h};
	}

	public Dimension preferredLayoutSize(Container parent) {
		Insets in = parent.getInsets();
		int[][] s = cellSizes(parent);
		return new Dimension(sum(s[0], hgap) + in.left + in.right, sum(s[1], vgap) + in.top + in.bottom);
	}

	protected static int sum(int[] a, int gap) {
		int t = (a.length - 1) * gap;
		for(int i=0; i<a.length; i++) t += a[i];
		return t;
	}

	public Dimension minimumLayoutSize(Container parent) {
		return preferredLayoutSize(parent);
	}

	public void layoutContainer(Container parent) {
		Insets in = parent.getInsets();
		Dimension size = parent.getSize();
		int[][] s = cellSizes(parent);
		int[] w = s[0], h = s[1];
		int extraW = Math.max(0, size.width - in.left - in.right - sum(w, hgap)) / w.length;
		int extraH = Math.max(0, size.height - in.top - in.bottom - sum(h, vgap)) / h.length;
		int y = in.top;
		for(int r=0; r<h.length; r++) {
			int x = in.left;
			for(int c=0; c<w.length; c++) {
				int i = r * w.length + c;
				if(i < parent.getComponentCount()) {
					parent.getComponent(i).setBounds(x, y, w[c] + extraW, h[r] + extraH);
				}
				x += w[c] + extraW + hgap;
			}
			y += h[r] + extraH + vgap;
		}
	}
}
