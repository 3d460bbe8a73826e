/*
 * A drop-down list filled with installed font names. getAllAvailableFontNames asks
 * GraphicsEnvironment for font family names through reflection, and if any step throws, it returns
 * the toolkit's older font list instead.
 */
package de.milelia.gui;

import java.awt.Choice;
import java.awt.Frame;
import java.awt.Toolkit;
import java.lang.reflect.Method;

public class FontChoice extends Choice {
  public FontChoice() {
    String[] fonts = getAllAvailableFontNames();
    
    // A null list leaves the choice empty instead of failing.
    if (fonts != null) {
      for (int i = 0; i < fonts.length; i++) {
        add(fonts[i]);
      }
    }
  }
    
  public static String[] getAllAvailableFontNames() {
    String[] fonts = null;
    try {
      // looked up by reflection so that older VMs fall back to the toolkit font list
      Class geClass = Class.forName("java.awt.GraphicsEnvironment");
      Method m  = geClass.getDeclaredMethod("getLocalGraphicsEnvironment", null);
      // The target is null because getLocalGraphicsEnvironment is static.
      Object              env = m.invoke(null, null);
      m = geClass.getDeclaredMethod("getAvailableFontFamilyNames", null);
      fonts = (String[])m.invoke(env, null);
    }
    catch(Exception e) {
      fonts = Toolkit.getDefaultToolkit().getFontList();
    }
    return fonts;
  }
  
  public static void main(String[] args) {
      Frame f = new Frame();
      
      f.add(new FontChoice());
      f.pack();
      f.show();
  }
}
