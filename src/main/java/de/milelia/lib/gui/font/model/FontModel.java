/*
 * Holds a font as separate family name, style and size, rebuilds an AWT Font from them on demand,
 * and notifies registered listeners with a FontEvent whenever setFont replaces all three values.
 */
package de.milelia.lib.gui.font.model;

import de.milelia.lib.gui.font.gui.IFontDialogProperties;
import de.milelia.lib.gui.font.util.FontUtilities;

import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

/**
 * Similar to java.awt.Font, but allows setting/getting
 * family name and style.
 * @see java.awt.Font
 */
public class FontModel {
  private String fontFamilyName;
  private FontStyle fontStyle;
  private int fontSize;

  private List listeners;

  private IFontDialogProperties properties = new IFontDialogProperties() {};

  public FontModel() {
    this(FontUtilities.getDefaultFont());
  }

  public FontModel(Font font) {
    // setFont already fires here, but no listener can be registered yet, so the null check in fire
    // simply skips the loop.
    setFont(font);
  }

  public void setFont(Font font) {
    this.fontFamilyName = font.getFamily();
    this.fontSize = font.getSize();
    this.fontStyle = FontStyle.getFromAwtStyle(font.getStyle());
    fire(new FontEvent(this));
  }

  /**
   * The list is created on first use; a listener added twice is notified twice.
   */
  public synchronized void addFontListener(IFontListener listener) {
    if (listeners == null) {
      listeners = new ArrayList();
    }
    listeners.add(listener);
  }

  protected synchronized void fire(FontEvent event) {
    for (int i = 0; listeners != null && i < listeners.size(); i++) {
      IFontListener listener = (IFontListener) listeners.get(i);
      listener.fontChanged(event);
    }
  }

  public String getFontFamilyName() {
    return fontFamilyName;
  }

  public int getFontSize() {
    return fontSize;
  }

  public FontStyle getFontStyle() {
    return fontStyle;
  }

  public Font getFont() {
    return new Font(getFontFamilyName(), getFontStyle().getAwtStyle(), getFontSize());
  }
}
