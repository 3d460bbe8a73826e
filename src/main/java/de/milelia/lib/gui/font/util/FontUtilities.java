package de.milelia.lib.gui.font.util;

import java.awt.Font;

import javax.swing.UIManager;

public class FontUtilities {
  /** The font the look and feel uses for labels. */
  public static Font getDefaultFont() {
    return UIManager.getFont("Label.font");
  }
}
