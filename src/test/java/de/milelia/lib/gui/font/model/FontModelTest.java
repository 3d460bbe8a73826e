/*
 * Checks that FontModel.setFont notifies each registered IFontListener once, with the model as the
 * event source. It also checks that the model keeps the new font's family, size and style, and
 * reports the style as FontStyle.BOLD_ITALIC.
 */
package de.milelia.lib.gui.font.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class FontModelTest {
  @Test
  public void setFontTellsListenersAndKeepsFamilyStyleSize() {
    final FontModel model = new FontModel(new Font("Dialog", Font.BOLD, 12));
    final List events = new ArrayList();
    model.addFontListener(new IFontListener() {
      public void fontChanged(FontEvent event) {
        events.add(event);
      }
    });
    model.setFont(new Font("Monospaced", Font.BOLD | Font.ITALIC, 20));

    // One setFont call must give exactly one event, even though family, style and size all change
    // at once.
    assertEquals(1, events.size());
    assertSame(model, ((FontEvent) events.get(0)).getSource());
    assertSame(FontStyle.BOLD_ITALIC, model.getFontStyle());
    Font font = model.getFont();
    assertEquals("Monospaced", font.getFamily());
    assertEquals(Font.BOLD | Font.ITALIC, font.getStyle());
    assertEquals(20, font.getSize());
  }
}
