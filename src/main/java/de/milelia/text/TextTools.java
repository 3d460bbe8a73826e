package de.milelia.text;

import java.awt.Dimension;

public class TextTools {
  /**
   * Columns and lines of s: width is the longest line, height counts the lines (one more than
   * the line breaks).
   */
  public static Dimension getDimensionOf(String s) {
    int width = 0;
    int height = 1;
    int lineStart = 0;
    for (int i = 0; i < s.length(); i++) {
      if (s.charAt(i) == '\n') {
        width = Math.max(width, i - lineStart);
        lineStart = i + 1;
        height++;
      }
    }
    width = Math.max(width, s.length() - lineStart);
    return new Dimension(width, height);
  }

  /**
   * The lines of s as rows of a rectangular field; cells past the end of a line hold 0.
   */
  public static char[][] toCharField(String s) {
    Dimension d = getDimensionOf(s);
    char[][] field = new char[d.height][d.width];
    int x = 0, y = 0;
    for (int i = 0; i < s.length(); i++) {
      char ch = s.charAt(i);
      if (ch == '\n') {
        x = 0;
        y++;
      } else {
        field[y][x++] = ch;
      }
    }
    return field;
  }

  /**
   * The rows of field joined by line breaks.
   */
  public static String toString(char[][] field) {
    StringBuffer sb = new StringBuffer();
    for (int y = 0; y < field.length; y++) {
      if (y > 0) {
        sb.append('\n');
      }
      sb.append(field[y]);
    }
    return sb.toString();
  }
}
