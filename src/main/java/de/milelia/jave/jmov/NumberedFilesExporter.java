package de.milelia.jave.jmov;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Base of the formats that write each frame to a file of its own, named after the chosen file
 * with the frame number (from 1, four digits) before the ending.
 */
public abstract class NumberedFilesExporter extends JMOVExporter {

  private final List written = new ArrayList();

  protected NumberedFilesExporter(File file) {
    super(file);
  }

  public void init() throws IOException {
  }

  public void writeFrame(char[][] content) throws IOException {
    String name = file.getName();
    int dot = name.lastIndexOf('.');
    if (dot < 0) dot = name.length();
    File frameFile = new File(file.getParentFile(),
      name.substring(0, dot) + String.format("%04d", written.size() + 1) + name.substring(dot));
    written.add(frameFile);
    writeFrame(content, frameFile);
  }

  protected abstract void writeFrame(char[][] content, File frameFile) throws IOException;

  public void close() throws IOException {
  }

  public void emergencyCleanUp() {
    for (int i = 0; i < written.size(); i++) {
      ((File) written.get(i)).delete();
    }
  }
}
