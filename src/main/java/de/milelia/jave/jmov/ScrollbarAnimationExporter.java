package de.milelia.jave.jmov;

import java.io.File;
import java.io.IOException;

/**
 * One text file in which each frame is padded to the largest frame height, so that scrolling one
 * screen shows the next frame. With timing, each frame is repeated once per started time unit of
 * its duration.
 */
public class ScrollbarAnimationExporter extends TextMovieExporter {

  /** Milliseconds one repetition of a frame stands for. */
  public static final int TIME_UNIT = 100;

  private final boolean timing;

  public ScrollbarAnimationExporter(File file, boolean timing) {
    super(file);
    this.timing = timing;
  }

  public void writeFrame(char[][] content) throws IOException {
    int repeats = timing ? Math.max(1, (frameDuration + TIME_UNIT - 1) / TIME_UNIT) : 1;
    for (int i = 0; i < repeats; i++) {
      for (int y = 0; y < maxFrameSize.height; y++) {
        writeLine(y < frameHeight ? getLine(content, y) : "");
      }
    }
  }
}
