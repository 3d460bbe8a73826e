package de.milelia.lib.gui.font.model;

import java.util.EventObject;

/** Tells that the font of a FontModel (the source) changed. */
public class FontEvent extends EventObject {
  public FontEvent(FontModel source) {
    super(source);
  }
}
