/*
 * Checks GTextArea.trim and the incremental search. Trim removes blanks at line ends and line
 * breaks at both ends of the text, while leading blanks stay. The search is driven by typing the
 * Ctrl-modified character 19, then letters.
 */
package de.milelia.gui;

import static org.junit.Assert.assertEquals;

import java.awt.Frame;
import java.awt.event.KeyEvent;

import org.junit.Test;

public class GTextAreaTest {
  private String trimmed(String text) {
    GTextArea ta = new GTextArea(text);
    ta.trim();
    return ta.getText();
  }

  private static void type(GTextArea ta, int modifiers, char ch) {
    ta.keyTyped(new KeyEvent(ta, KeyEvent.KEY_TYPED, 0, modifiers, KeyEvent.VK_UNDEFINED, ch));
  }

  @Test
  public void trimDropsLineEndBlanksAndOuterLineBreaks() {
    // Leading "  " before a survives; " \t" after a and "   " after c go, as do the two leading
    // and the trailing breaks.
    assertEquals("  a\n\nb c", trimmed("\n\n  a \t\n\nb c   \n \n"));
  }

  @Test
  public void trimOfBlanksOnlyGivesEmptyText() {
    assertEquals("", trimmed(" \t  "));
  }

  @Test
  public void trimOfLineBreaksOnlyKeepsOne() {
    assertEquals("\n", trimmed("\n\n\n"));
  }

  @Test
  public void searchExtendsTheHitThenRepeatFindsTheNext() {
    GTextArea ta = new GTextArea("Hallo lieber Tester");
    Frame f = new Frame();
    f.add(ta);
    f.pack();
    f.setVisible(true);
    // The text area sits in a shown frame before any key events are sent.
    type(ta, KeyEvent.CTRL_MASK, (char) 19);
    type(ta, 0, 't');
    type(ta, 0, 'E');
    // "tE" matches "Te" of "Tester" at 13 to 15, so matching ignores case.
    assertEquals(13, ta.getSelectionStart());
    assertEquals(15, ta.getSelectionEnd());
    type(ta, KeyEvent.CTRL_MASK, (char) 19);
    // Repeating the search key finds the next "te", starting at 16 in "Tester".
    assertEquals(16, ta.getSelectionStart());
    f.dispose();
  }
}
