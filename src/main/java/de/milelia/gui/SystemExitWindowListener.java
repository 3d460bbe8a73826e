/*
 * One shared listener, created lazily under the class lock in instance(), that ends the virtual
 * machine with status 0 when any window it listens to starts closing.
 */
package de.milelia.gui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Ends the program when a window is closed. */
public class SystemExitWindowListener extends WindowAdapter {
  private static SystemExitWindowListener instance;

  public static synchronized SystemExitWindowListener instance() {
    if (instance == null) {
      instance = new SystemExitWindowListener();
    }
    return instance;
  }

  public void windowClosing(WindowEvent e) {
    System.exit(0);
  }
}
