/*
 * Defines the export formats as shared constants, each with a display name and a file extension.
 * Every constructed instance registers itself in a static list, which getALL returns in
 * construction order.
 */
package de.milelia.jave.jmov;

import java.util.ArrayList;
import java.util.List;

/**
 * describes a format to save
 */
public class JmovExportFormat {
  /**
   * Must stay declared above the constants: static fields initialize in textual order, and a
   * constant built earlier would call add on a still null list.
   */
  private final static List ALL = new ArrayList();

  private final String name;
  private final String fileExtension;

  public JmovExportFormat(String name, String extension){
    this.name = name;
    this.fileExtension = extension;
    ALL.add(this);
  }

  /**
   * Returns a new array on each call, so callers may index into it but cannot change the registry
   * through it.
   */
  public static JmovExportFormat[] getALL(){
    return (JmovExportFormat[])ALL.toArray(new JmovExportFormat[ALL.size()]);
  }

  public String getFileExtension(){
    return this.fileExtension;
  }

  public String getName(){
    return this.name;
  }

  // The formats are listed in the order they are declared here.
  public static final JmovExportFormat JMOV = new JmovExportFormat("JMOV JavE Movie File", ".jmov");
  public static final JmovExportFormat SCROLLBAR_ANIMATION = new JmovExportFormat("Scrollbar animation", ".txt");
  public static final JmovExportFormat SCROLLBAR_ANIMATION_TIMING = new JmovExportFormat("Scrollbar animation with timing", ".txt");
  public static final JmovExportFormat COMPRESSED_JAVASCRIPT_ANIMATION = new JmovExportFormat("Compressed Javascript animation", ".html");
  public static final JmovExportFormat JAVASCRIPT_ANIMATION = new JmovExportFormat("Javascript animation (not recommended)", ".html");
  public static final JmovExportFormat ONE_TEXT = new JmovExportFormat("One text file with all frames", ".txt");
  public static final JmovExportFormat MULTIPLE_TEXT = new JmovExportFormat("Multiple text files with one frame each", ".txt");
  public static final JmovExportFormat ANIMATED_GIF = new JmovExportFormat("Animated GIF", ".gif");
  public static final JmovExportFormat GIF = new JmovExportFormat("Multiple GIF images", ".gif");
}
