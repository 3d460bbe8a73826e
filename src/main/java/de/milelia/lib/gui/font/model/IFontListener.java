/*
 * Objects that are told through fontChanged when a font changes.
 */
package de.milelia.lib.gui.font.model;

public interface IFontListener {
  public void fontChanged(FontEvent event);
}
