/*
 * Checks ImageLoader.loadImage on a real BMP written with ImageIO, and on text files named .bmp
 * and .gif, which must raise RuntimeException. The TemporaryFolder rule removes every created file
 * after each test.
 */
package de.milelia.gfx;

import static org.junit.Assert.assertEquals;

import java.awt.Canvas;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageLoaderTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void loadsBmp() throws Exception {
    // The upper-case extension must still load as a BMP.
    File f = tmp.newFile("pic.BMP");
    ImageIO.write(new BufferedImage(5, 3, BufferedImage.TYPE_INT_RGB), "bmp", f);
    Canvas c = new Canvas();
    // The Canvas serves as image observer when width and height are read back as 5 and 3.
    Image img = ImageLoader.loadImage(f.getPath(), c);
    assertEquals(5, img.getWidth(c));
    assertEquals(3, img.getHeight(c));
  }

  @Test(expected = RuntimeException.class)
  public void damagedBmpFails() throws Exception {
    ImageLoader.loadImage(garbage("bad.bmp"), new Canvas());
  }

  @Test(expected = RuntimeException.class)
  public void damagedOtherImageFails() throws Exception {
    ImageLoader.loadImage(garbage("bad.gif"), new Canvas());
  }

  /**
   * Writes plain text under the given name, so the extension promises a format that the bytes do
   * not contain.
   */
  private String garbage(String name) throws Exception {
    File f = tmp.newFile(name);
    FileWriter w = new FileWriter(f);
    w.write("no image");
    w.close();
    return f.getPath();
  }
}
