package de.milelia.util;

import java.io.File;
import java.util.Vector;

/** Recently used files, the latest first, at most maxSize of them. */
public class RecentFileList {
  private Vector files = new Vector();
  private int maxSize = 4;

  /** Puts file first; an earlier entry of the same file is dropped. */
  public void add(File file) {
    files.remove(file);
    files.insertElementAt(file, 0);
    trim();
  }

  /** Drops entries whose files no longer exist. */
  public void check() {
    for (int i = files.size() - 1; i >= 0; i--) {
      if (!((File)files.elementAt(i)).exists()) {
        files.removeElementAt(i);
      }
    }
  }

  public void setMaxSize(int maxSize) {
    this.maxSize = maxSize;
    trim();
  }

  public int getMaxSize() {
    return maxSize;
  }

  public int getSize() {
    return files.size();
  }

  public File[] getFiles() {
    File[] result = new File[files.size()];
    files.copyInto(result);
    return result;
  }

  private void trim() {
    if (files.size() > maxSize) {
      files.setSize(maxSize);
    }
  }
}
