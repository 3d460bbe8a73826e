/*
 * Loads an image from a file path, sending .bmp files to BMPDecoder.load and all others to the AWT
 * toolkit. It then waits on a MediaTracker until loading ends, so the size is known, and throws a
 * RuntimeException on failure.
 */
package de.milelia.gfx;

import java.awt.Component;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;

public class ImageLoader {
    
  public static Image loadImage(String filename, 
                                Component comp) throws RuntimeException {
    Image imageRaw = null; 
        
    // The extension check ignores case, so PHOTO.BMP also takes this branch.
    if (filename.toLowerCase().endsWith(".bmp")) 
    {
      imageRaw = BMPDecoder.load(filename); 
    }
    else
    {
      imageRaw = Toolkit.getDefaultToolkit().getImage(filename); 
    }
        
    if (imageRaw != null)
    {
      MediaTracker tracker = new MediaTracker(comp); 
  
      tracker.addImage(imageRaw, 0);
  
      try
      {
        tracker.waitForID(0);
      } 
      catch (InterruptedException e) 
      {
      }
    }
        
    if ((imageRaw == null) || 
        (imageRaw.getWidth(comp) < 0) ||
        (imageRaw.getHeight(comp) < 0)) 
    {
      throw new RuntimeException("Image file damaged or unable to open file."); 
    }
    else
    {
      return imageRaw; 
    }
  }
}
