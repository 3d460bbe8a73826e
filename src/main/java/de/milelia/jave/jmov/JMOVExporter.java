package de.milelia.jave.jmov;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.File;
import java.io.IOException;

/**
 * Writes the frames of a movie to a file in one format. The export thread sets the largest frame
 * size, calls init, then for each frame sets duration, colors and size and calls writeFrame, and
 * at last close.
 */
public abstract class JMOVExporter {

  private static final Font FONT = new Font("Monospaced", Font.PLAIN, 12);

  protected final File file;
  protected Dimension maxFrameSize;
  protected int frameDuration;
  protected Color foreground;
  protected Color background;
  protected int frameWidth;
  protected int frameHeight;

  protected JMOVExporter(File file) {
    this.file = file;
  }

  /**
   * Creates the exporter of a format writing to the given file.
   */
  public static JMOVExporter create(JmovExportFormat format, File file) {
    if (format == JmovExportFormat.JMOV) return new JmovFileExporter(file);
    if (format == JmovExportFormat.SCROLLBAR_ANIMATION) return new ScrollbarAnimationExporter(file, false);
    if (format == JmovExportFormat.SCROLLBAR_ANIMATION_TIMING) return new ScrollbarAnimationExporter(file, true);
    if (format == JmovExportFormat.COMPRESSED_JAVASCRIPT_ANIMATION) return new JavascriptAnimationExporter(file, true);
    if (format == JmovExportFormat.JAVASCRIPT_ANIMATION) return new JavascriptAnimationExporter(file, false);
    if (format == JmovExportFormat.ONE_TEXT) return new OneTextExporter(file);
    if (format == JmovExportFormat.MULTIPLE_TEXT) return new MultipleTextExporter(file);
    if (format == JmovExportFormat.ANIMATED_GIF) return new AnimatedGifExporter(file);
    return new MultipleGifExporter(file);
  }

  public void setMaxFrameSize(Dimension maxFrameSize) {
    this.maxFrameSize = maxFrameSize;
  }

  /** Duration of the next frame in milliseconds. */
  public void setFrameDuration(int frameDuration) {
    this.frameDuration = frameDuration;
  }

  public void setColors(Color foreground, Color background) {
    this.foreground = foreground;
    this.background = background;
  }

  public void setFrameSize(int width, int height) {
    this.frameWidth = width;
    this.frameHeight = height;
  }

  public abstract void init() throws IOException;

  public abstract void writeFrame(char[][] content) throws IOException;

  /** Ends the file; also called after a cancel, possibly before init. */
  public abstract void close() throws IOException;

  /** Releases and removes what a failed export has written. */
  public abstract void emergencyCleanUp();

  /** Row y of the frame ([y][x]); transparent cells ('\0') as blanks. */
  protected String getLine(char[][] content, int y) {
    return new String(content[y], 0, frameWidth).replace('\0', ' ');
  }

  /**
   * Draws the frame's characters in a monospaced font in the frame colors on an image of the
   * given size in characters.
   */
  protected BufferedImage paintFrame(char[][] content, int columns, int rows) {
    IndexColorModel colors = new IndexColorModel(1, 2,
      new byte[] {(byte) background.getRed(), (byte) foreground.getRed()},
      new byte[] {(byte) background.getGreen(), (byte) foreground.getGreen()},
      new byte[] {(byte) background.getBlue(), (byte) foreground.getBlue()});
    BufferedImage measure = new BufferedImage(1, 1, BufferedImage.TYPE_BYTE_BINARY, colors);
    Graphics2D g = measure.createGraphics();
    FontMetrics metrics = g.getFontMetrics(FONT);
    g.dispose();
    int cellWidth = metrics.charWidth('W');
    int cellHeight = metrics.getHeight();
    BufferedImage image = new BufferedImage(
      columns * cellWidth, rows * cellHeight, BufferedImage.TYPE_BYTE_BINARY, colors);
    g = image.createGraphics();
    g.setColor(background);
    g.fillRect(0, 0, image.getWidth(), image.getHeight());
    g.setColor(foreground);
    g.setFont(FONT);
    for (int y = 0; y < frameHeight; y++) {
      String line = getLine(content, y);
      for (int x = 0; x < frameWidth; x++) {
        g.drawString(line.substring(x, x + 1), x * cellWidth, y * cellHeight + metrics.getAscent());
      }
    }
    g.dispose();
    return image;
  }
}
