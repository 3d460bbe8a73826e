/*
 * A text field that refuses characters not allowed in file names. Each constructor registers the
 * field as its own key listener, and keyTyped beeps and consumes any typed character that isValid
 * rejects.
 */
package de.milelia.gui;

import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class FilenameTextField extends TextField implements KeyListener {
  public FilenameTextField() {
    super();
    addKeyListener(this);
  }

  public FilenameTextField(String str) {
    super(str);
    addKeyListener(this);
  }

  public FilenameTextField(int columns) {
    super(columns);
    addKeyListener(this);
  }

  public FilenameTextField(String str,int columns) {
    super(str, columns);
    addKeyListener(this);
  }

  public void keyPressed(KeyEvent e) {
  }

  public void keyReleased(KeyEvent e) {
  }

  public void keyTyped(KeyEvent e) {
    if (!isValid(e.getKeyChar())) {
      getToolkit().beep();
      e.consume();
    }
  }
  
  protected static final boolean isValid(char ch) {
    // Rejects tab, slash, backslash, colon, asterisk, question mark, double quote, angle brackets
    // and pipe; every other character passes, including backspace.
    if ("\t/\\:*?\"<>|".indexOf(ch) == -1) {
      return true;	
    }
    return false;
  }
  
  public static void main(String[] args) {
      Frame f = new Frame();
      
      f.add(new FilenameTextField());
      f.pack();
      f.show();
  }
}
