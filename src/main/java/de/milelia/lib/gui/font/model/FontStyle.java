/*
 * Four shared instances stand for the AWT style bits, so styles can be compared by identity.
 */
package de.milelia.lib.gui.font.model;

import java.awt.Font;

/** The styles of java.awt.Font as objects. */
public class FontStyle {
  public static final FontStyle PLAIN = new FontStyle(Font.PLAIN);
  public static final FontStyle BOLD = new FontStyle(Font.BOLD);
  public static final FontStyle ITALIC = new FontStyle(Font.ITALIC);
  public static final FontStyle BOLD_ITALIC = new FontStyle(Font.BOLD | Font.ITALIC);

  /**
   * The index equals the AWT style value: PLAIN 0, BOLD 1, ITALIC 2, BOLD_ITALIC 3.
   */
  private static final FontStyle[] ALL = { PLAIN, BOLD, ITALIC, BOLD_ITALIC };

  private final int awtStyle;

  private FontStyle(int awtStyle) {
    this.awtStyle = awtStyle;
  }

  public static FontStyle getFromAwtStyle(int awtStyle) {
    // Masking drops any other bits, so the index stays within 0 to 3.
    return ALL[awtStyle & (Font.BOLD | Font.ITALIC)];
  }

  public int getAwtStyle() {
    return awtStyle;
  }
}
