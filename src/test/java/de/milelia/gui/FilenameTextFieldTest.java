/*
 * Sends each character as a KEY_TYPED event to every key listener of FilenameTextField and keeps
 * those left unconsumed. Tab and the nine characters / \ : * ? " < > | must be swallowed, so of
 * "a\t/\\:*?\"<>|b.txt" only "ab.txt" passes.
 */
package de.milelia.gui;

import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import org.junit.Test;

public class FilenameTextFieldTest {
  @Test
  public void typedFilenameCharactersOnlyPass() {
    FilenameTextField field = new FilenameTextField();
    String typed = "a\t/\\:*?\"<>|b.txt";
    StringBuffer passed = new StringBuffer();
    for (int i = 0; i < typed.length(); i++) {
      // A fresh event per character, since isConsumed stays set once a listener consumes it.
      KeyEvent e = new KeyEvent(field, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, typed.charAt(i));
      KeyListener[] listeners = field.getKeyListeners();
      for (int j = 0; j < listeners.length; j++) {
        listeners[j].keyTyped(e);
      }
      if (!e.isConsumed()) {
        passed.append(typed.charAt(i));
      }
    }
    assertEquals("ab.txt", passed.toString());
  }
}
