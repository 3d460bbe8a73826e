package net.gallanix.commons.swing.layout.grid;

/**
 * Constraints of a component in a GridDialogLayout: whether it fills its cell and takes extra
 * space, horizontally and vertically.
 */
public class GridDialogLayoutData {

  public static final GridDialogLayoutData FILL_BOTH = new GridDialogLayoutData(true, true);

  private final boolean fillHorizontal;
  private final boolean fillVertical;

  public GridDialogLayoutData(boolean fillHorizontal, boolean fillVertical) {
    this.fillHorizontal = fillHorizontal;
    this.fillVertical = fillVertical;
  }

  public boolean isFillHorizontal() {
    return fillHorizontal;
  }

  public boolean isFillVertical() {
    return fillVertical;
  }
}
