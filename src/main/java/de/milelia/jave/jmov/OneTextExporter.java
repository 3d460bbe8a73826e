package de.milelia.jave.jmov;

import java.io.File;
import java.io.IOException;

/**
 * One text file with all frames, each followed by an empty line.
 */
public class OneTextExporter extends TextMovieExporter {

  public OneTextExporter(File file) {
    super(file);
  }

  public void writeFrame(char[][] content) throws IOException {
    for (int y = 0; y < frameHeight; y++) {
      writeLine(getLine(content, y));
    }
    writeLine("");
  }
}
