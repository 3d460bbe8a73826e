package de.milelia.jave.jmov;

import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * One GIF image per frame, each of its frame's size.
 */
public class MultipleGifExporter extends NumberedFilesExporter {

  public MultipleGifExporter(File file) {
    super(file);
  }

  protected void writeFrame(char[][] content, File frameFile) throws IOException {
    ImageIO.write(paintFrame(content, frameWidth, frameHeight), "gif", frameFile);
  }
}
