package de.milelia.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;

public class GuiTools {
  /**
   * Moves comp so that its current size sits in the middle of the screen.
   */
  public static void centerOnScreen(Component comp) {
    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension size = comp.getSize();
    comp.setLocation((screen.width - size.width) / 2, (screen.height - size.height) / 2);
  }
}
