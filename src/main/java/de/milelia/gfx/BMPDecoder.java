package de.milelia.gfx;

import java.awt.Image;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

public class BMPDecoder {
  /**
   * Reads a BMP file; null when it cannot be read.
   */
  public static Image load(String filename) {
    try {
      return ImageIO.read(new File(filename));
    }
    catch (IOException e) {
      return null;
    }
  }
}
