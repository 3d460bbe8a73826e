/*
 * Shares one UTF-8 writer among subclasses that put all frames into a single file: init opens it
 * and writes the header, writeLine appends lines, and close writes the footer and closes.
 */
package de.milelia.jave.jmov;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Base of the formats that write all frames into one UTF-8 text file.
 */
public abstract class TextMovieExporter extends JMOVExporter {

  protected BufferedWriter out;

  protected TextMovieExporter(File file) {
    super(file);
  }

  public void init() throws IOException {
    out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
    writeHeader();
  }

  protected void writeHeader() throws IOException {
  }

  protected void writeFooter() throws IOException {
  }

  protected void writeLine(String line) throws IOException {
    out.write(line);
    out.newLine();
  }

  public void close() throws IOException {
    // The null check makes close do nothing before init or after an earlier close, so no footer is
    // written then.
    if (out != null) {
      writeFooter();
      out.close();
      out = null;
    }
  }

  /**
   * Closes the writer, ignoring errors, and deletes the partly written file.
   */
  public void emergencyCleanUp() {
    try {
      if (out != null) {
        out.close();
      }
    } catch (IOException e) {
      // the file is removed anyway
    }
    out = null;
    file.delete();
  }
}
