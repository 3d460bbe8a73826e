/*
 * Writes each frame to its own UTF-8 file named by NumberedFilesExporter, one line per frame row.
 */
package de.milelia.jave.jmov;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * One UTF-8 text file per frame.
 */
public class MultipleTextExporter extends NumberedFilesExporter {

  public MultipleTextExporter(File file) {
    super(file);
  }

  protected void writeFrame(char[][] content, File frameFile) throws IOException {
    BufferedWriter out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(frameFile), "UTF-8"));
    try {
      for (int y = 0; y < frameHeight; y++) {
        out.write(getLine(content, y));
        out.newLine();
      }
    } finally {
      // Closing in finally releases the file even when a write fails.
      out.close();
    }
  }
}
