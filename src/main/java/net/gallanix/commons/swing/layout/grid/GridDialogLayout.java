/*
 * Each layout pass recomputes column widths and row heights from the preferred sizes, taking
 * components in container order and wrapping after columns of them. The constraint map only
 * records which cells fill. preferredLayoutSize adds the gaps, a GAP margin on each side and the
 * insets. layoutContainer then grows or shrinks every column and row that holds a filling
 * component by an equal share of the difference from the actual size, and places the components
 * left to right, top to bottom.
 */
package net.gallanix.commons.swing.layout.grid;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.util.HashMap;
import java.util.Map;

/**
 * Lays out components row by row in a fixed number of columns, each at its preferred size and
 * left aligned, unless its GridDialogLayoutData fills the cell: columns and rows holding a filling
 * component share the extra space.
 */
public class GridDialogLayout implements LayoutManager2 {

  /**
   * The gap between cells and the margin at the container's edges.
   */
  private static final int GAP = 5;
  /**
   * Stands in for components added without GridDialogLayoutData, so they keep their preferred size
   * and never take extra space.
   */
  private static final GridDialogLayoutData NO_FILL = new GridDialogLayoutData(false, false);

  private final int columns;
  private final Map<Component, GridDialogLayoutData> data = new HashMap<Component, GridDialogLayoutData>();

  /** @param equalWidth only false (columns as wide as their widest component) is used */
  public GridDialogLayout(int columns, boolean equalWidth) {
    this.columns = columns;
  }

  public void addLayoutComponent(Component comp, Object constraints) {
    // Any other constraints, null included, leave the component unregistered, and getData then
    // treats it as NO_FILL.
    if (constraints instanceof GridDialogLayoutData) {
      data.put(comp, (GridDialogLayoutData) constraints);
    }
  }

  public void addLayoutComponent(String name, Component comp) {
  }

  public void removeLayoutComponent(Component comp) {
    data.remove(comp);
  }

  private GridDialogLayoutData getData(Component comp) {
    GridDialogLayoutData d = data.get(comp);
    return d == null ? NO_FILL : d;
  }

  /** @return the column widths and the row heights at preferred size */
  private int[][] sizes(Container parent) {
    int n = parent.getComponentCount();
    int[] widths = new int[columns];
    // Ceiling division: 7 components in 3 columns give 3 rows, and no components give no rows.
    int[] heights = new int[(n + columns - 1) / columns];
    for (int i = 0; i < n; i++) {
      Dimension d = parent.getComponent(i).getPreferredSize();
      widths[i % columns] = Math.max(widths[i % columns], d.width);
      heights[i / columns] = Math.max(heights[i / columns], d.height);
    }
    return new int[][] { widths, heights };
  }

  private static int total(int[] a) {
    // Gaps lie only between entries: {40, 60, 20} totals 40 + 60 + 20 + 2 * 5 = 130, and an empty
    // array totals 0.
    int t = Math.max(0, a.length - 1) * GAP;
    for (int v : a) {
      t += v;
    }
    return t;
  }

  public Dimension preferredLayoutSize(Container parent) {
    Insets in = parent.getInsets();
    int[][] s = sizes(parent);
    return new Dimension(
      total(s[0]) + 2 * GAP + in.left + in.right,
      total(s[1]) + 2 * GAP + in.top + in.bottom);
  }

  public Dimension minimumLayoutSize(Container parent) {
    // The container is never reported as able to shrink below its preferred size.
    return preferredLayoutSize(parent);
  }

  public Dimension maximumLayoutSize(Container target) {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public void layoutContainer(Container parent) {
    Insets in = parent.getInsets();
    int n = parent.getComponentCount();
    int[][] s = sizes(parent);
    int[] widths = s[0];
    int[] heights = s[1];
    boolean[] growColumn = new boolean[widths.length];
    boolean[] growRow = new boolean[heights.length];
    int growColumns = 0;
    int growRows = 0;
    for (int i = 0; i < n; i++) {
      GridDialogLayoutData d = getData(parent.getComponent(i));
      // A column grows if any component in it fills horizontally. The flag makes each column count
      // only once, and rows work the same way.
      if (d.isFillHorizontal() && !growColumn[i % columns]) {
        growColumn[i % columns] = true;
        growColumns++;
      }
      if (d.isFillVertical() && !growRow[i / columns]) {
        growRow[i / columns] = true;
        growRows++;
      }
    }
    Dimension size = parent.getSize();
    // Extra is negative when the container is smaller than preferred, and the growing cells then
    // shrink.
    int extraW = size.width - in.left - in.right - 2 * GAP - total(widths);
    int extraH = size.height - in.top - in.bottom - 2 * GAP - total(heights);
    distribute(widths, growColumn, growColumns, extraW);
    distribute(heights, growRow, growRows, extraH);
    int y = in.top + GAP;
    for (int r = 0; r < heights.length; r++) {
      int x = in.left + GAP;
      // The second condition stops in a last row that is only partly filled.
      for (int c = 0; c < columns && r * columns + c < n; c++) {
        Component comp = parent.getComponent(r * columns + c);
        GridDialogLayoutData d = getData(comp);
        Dimension p = comp.getPreferredSize();
        // Components that don't fill keep their preferred size, cut down to the cell when the cell
        // is smaller.
        comp.setBounds(
          x,
          y,
          d.isFillHorizontal() ? widths[c] : Math.min(p.width, widths[c]),
          d.isFillVertical() ? heights[r] : Math.min(p.height, heights[r]));
        x += widths[c] + GAP;
      }
      y += heights[r] + GAP;
    }
  }

  /** Shares extra (may be negative) evenly among the growing cells, never below zero. */
  private static void distribute(int[] sizes, boolean[] grow, int count, int extra) {
    if (count == 0) {
      return;
    }
    for (int i = 0; i < sizes.length; i++) {
      if (grow[i]) {
        // Integer division drops the remainder: 10 extra pixels over 3 columns add 3 to each and
        // leave 1 unused. A negative result is clamped to 0.
        sizes[i] = Math.max(0, sizes[i] + extra / count);
      }
    }
  }

  public float getLayoutAlignmentX(Container target) {
    return 0.5f;
  }

  public float getLayoutAlignmentY(Container target) {
    return 0.5f;
  }

  public void invalidateLayout(Container target) {
  }
}
