package de.milelia.jave.jmov;

import de.milelia.internet.HTMLTools;

import java.io.File;
import java.io.IOException;

/**
 * The movie file format: a header line, then per frame a line
 * "frame duration foreground background width height" followed by the frame's lines.
 */
public class JmovFileExporter extends TextMovieExporter {

  public JmovFileExporter(File file) {
    super(file);
  }

  protected void writeHeader() throws IOException {
    writeLine("JMOV 1");
  }

  public void writeFrame(char[][] content) throws IOException {
    writeLine("frame " + frameDuration + " " + HTMLTools.toHTML(foreground) + " "
      + HTMLTools.toHTML(background) + " " + frameWidth + " " + frameHeight);
    for (int y = 0; y < frameHeight; y++) {
      writeLine(getLine(content, y));
    }
  }
}
