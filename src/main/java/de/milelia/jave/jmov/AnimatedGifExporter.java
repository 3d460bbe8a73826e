/*
 * Writes every frame into one animated GIF through an ImageIO write sequence. init opens the
 * writer and the output stream. Each writeFrame paints the frame at the largest frame size and
 * attaches a graphic-control block carrying the frame's delay, and the first frame also gets the
 * looping extension. close ends the sequence, and emergencyCleanUp closes the stream and deletes
 * the file.
 */
package de.milelia.jave.jmov;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.FileImageOutputStream;
import javax.imageio.stream.ImageOutputStream;

/**
 * A looping animated GIF of the largest frame size, each frame shown for its duration.
 */
public class AnimatedGifExporter extends JMOVExporter {

  private ImageWriter writer;
  private ImageOutputStream out;
  /**
   * Only the first image needs the application extension, so this is cleared after it is added.
   */
  private boolean first = true;

  public AnimatedGifExporter(File file) {
    super(file);
  }

  public void init() throws IOException {
    // next() throws NoSuchElementException if the platform has no GIF writer.
    writer = ImageIO.getImageWritersByFormatName("gif").next();
    out = new FileImageOutputStream(file);
    writer.setOutput(out);
    writer.prepareWriteSequence(null);
  }

  public void writeFrame(char[][] content) throws IOException {
    // Every image uses maxFrameSize, so all GIF frames are the same size, and smaller frames show
    // background in the extra area.
    BufferedImage image = paintFrame(content, maxFrameSize.width, maxFrameSize.height);
    IIOMetadata metadata = writer.getDefaultImageMetadata(
      new ImageTypeSpecifier(image), null);
    String format = metadata.getNativeMetadataFormatName();
    IIOMetadataNode root = (IIOMetadataNode) metadata.getAsTree(format);
    IIOMetadataNode control = new IIOMetadataNode("GraphicControlExtension");
    control.setAttribute("disposalMethod", "none");
    control.setAttribute("userInputFlag", "FALSE");
    control.setAttribute("transparentColorFlag", "FALSE");
    // GIF delays count hundredths of a second: 250 ms gives 25, and integer division turns 15 ms
    // into 1.
    control.setAttribute("delayTime", Integer.toString(frameDuration / 10));
    control.setAttribute("transparentColorIndex", "0");
    root.appendChild(control);
    if (first) {
      IIOMetadataNode extensions = new IIOMetadataNode("ApplicationExtensions");
      IIOMetadataNode loop = new IIOMetadataNode("ApplicationExtension");
      loop.setAttribute("applicationID", "NETSCAPE");
      loop.setAttribute("authenticationCode", "2.0");
      // The NETSCAPE2.0 data holds a loop count of zero, which viewers read as repeating forever.
      loop.setUserObject(new byte[] {1, 0, 0});
      extensions.appendChild(loop);
      root.appendChild(extensions);
      first = false;
    }
    metadata.setFromTree(format, root);
    writer.writeToSequence(new IIOImage(image, null, metadata), null);
  }

  public void close() throws IOException {
    // The null check lets close run before init or a second time without failing.
    if (writer != null) {
      writer.endWriteSequence();
      out.close();
      writer.dispose();
      writer = null;
    }
  }

  public void emergencyCleanUp() {
    try {
      if (out != null) {
        out.close();
      }
    } catch (IOException e) {
      // the file is removed anyway
    }
    writer = null;
    file.delete();
  }
}
