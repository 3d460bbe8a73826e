package de.milelia.gui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GTextAreaTest {
  private String trimmed(String text) {
    GTextArea ta = new GTextArea(text);
    ta.trim();
    return ta.getText();
  }

  @Test
  public void trimDropsLineEndBlanksAndOuterLineBreaks() {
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
}
