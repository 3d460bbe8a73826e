/*
 * Exports a three-frame movie in each JmovExportFormat and checks the written files. movie() saves
 * three CompressedDocumentState entries into an UndoManager and converts them with
 * JmovExportStarter.createMovie. export() runs a JaveMovieExportThread with the matching
 * JMOVExporter and a progress dialog. It then polls for the JOptionPane dialog the thread ends
 * with, closes it and returns its message. Every test writes into its own fresh TemporaryFolder.
 */
package de.milelia.jave.jmov;

import static org.junit.Assert.*;

import de.milelia.gui.GProgressDialog;
import de.milelia.jave.CompressedDocumentState;
import de.milelia.jave.gui.color.JaveColorProperties;
import de.milelia.javeplayer.JaveMovieFile;
import de.milelia.undo.UndoManager;

import java.awt.Point;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageInputStream;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JaveMovieExportTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private static char[][] rows(String... lines) {
    char[][] c = new char[lines.length][];
    for (int i = 0; i < lines.length; i++) c[i] = lines[i].toCharArray();
    return c;
  }

  private static void save(UndoManager states, char[][] content, char[][] selection, int duration) {
    // When a selection is given, it is placed at column 2 of row 0, which is where frame 2 shows
    // its X. The other null slots and the "draw" label are not examined here.
    CompressedDocumentState state = new CompressedDocumentState(
      content, null, selection, selection == null ? null : new Point(2, 0), null, null, null, "draw");
    state.setDuration(duration);
    states.saveCurrentState(state);
  }

  /** A movie of three saved states; the second has a selection "X" at 2,0. */
  private static JaveMovieFile movie() {
    UndoManager states = new UndoManager();
    save(states, rows("ab   ", "     "), null, 100);
    save(states, rows("ab   ", " c   "), rows("X"), 250);
    save(states, rows("abc  ", " c   ", "zz   "), null, 1000);
    return JmovExportStarter.createMovie(states, new JaveColorProperties());
  }

  /** Runs the export thread and returns the text of the message it ends with. */
  private String export(JmovExportFormat format, File file, boolean cancel) throws Exception {
    JaveMovieExportThread thread = new JaveMovieExportThread(
      null, movie(), JMOVExporter.create(format, file), new GProgressDialog(null, "Export", "Exporting"));
    // doCancel is called before start, so the thread is cancelled before it writes any frame. The
    // test expects "Export aborted." and no file.
    if (cancel) thread.doCancel();
    thread.start();
    // Polls up to 200 times at 50 ms, about ten seconds, for any showing JDialog. The dialog's
    // first content component is taken as the JOptionPane.
    for (int i = 0; i < 200; i++) {
      for (Window w : Window.getWindows()) {
        if (w instanceof JDialog && w.isShowing()) {
          JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
          w.dispose();
          // After the message dialog is closed, join waits at most five seconds for the export
          // thread to end.
          thread.join(5000);
          return pane.getMessage().toString();
        }
      }
      Thread.sleep(50);
    }
    throw new AssertionError("no message shown");
  }

  private File exportOk(JmovExportFormat format, String name) throws Exception {
    File file = new File(tmp.getRoot(), name);
    assertEquals("Export finished successfully.", export(format, file, false));
    return file;
  }

  /**
   * Joins the lines with |, so a whole file compares as one string and a blank line shows up as
   * ||.
   */
  private static String read(File file) throws Exception {
    List<String> lines = Files.readAllLines(file.toPath());
    return String.join("|", lines);
  }

  @Test
  public void textFormatsHoldTheFrames() throws Exception {
    // The selection X is merged into frame 2 at column 2. Each JMOV frame header holds the
    // duration, two colors, the width 5 and the row count (2, 2, then 3).
    String f1 = "ab   |     ", f2 = "abX  | c   ", f3 = "abc  | c   |zz   ";
    assertEquals("JMOV 1|frame 100 #000000 #ffffff 5 2|" + f1 + "|frame 250 #000000 #ffffff 5 2|" + f2
      + "|frame 1000 #000000 #ffffff 5 3|" + f3, read(exportOk(JmovExportFormat.JMOV, "m.jmov")));
    assertEquals(f1 + "||" + f2 + "||" + f3, read(exportOk(JmovExportFormat.SCROLLBAR_ANIMATION, "s.txt")));
    String timed = read(exportOk(JmovExportFormat.SCROLLBAR_ANIMATION_TIMING, "t.txt"));
    // With timing, each frame is repeated per 100 ms of its duration: 100 ms gives 1 copy, 250 ms
    // gives 3 and 1000 ms gives 10.
    assertTrue(timed.startsWith(f1 + "||" + f2 + "||" + f2 + "||" + f2 + "||" + f3 + "|" + f3));
    // Every copy takes three pieces. A two-row frame adds a blank separator line, while the
    // three-row copies follow one another with none, as the check above shows. So 14 copies give
    // 42 pieces.
    assertEquals((1 + 3 + 10) * 3, timed.split("\\|", -1).length);
    // Unlike the scrollbar format, the single text file also ends with a blank line after the last
    // frame.
    assertEquals(f1 + "||" + f2 + "||" + f3 + "|", read(exportOk(JmovExportFormat.ONE_TEXT, "o.txt")));
    // Writes numbered files next to the given name, such as f0002.txt and f0003.txt, each holding
    // one frame with no separator.
    exportOk(JmovExportFormat.MULTIPLE_TEXT, "f.txt");
    assertEquals(f2, read(new File(tmp.getRoot(), "f0002.txt")));
    assertEquals(f3, read(new File(tmp.getRoot(), "f0003.txt")));
  }

  /** The length of the page's frame statements. */
  private static int frames(File page) throws Exception {
    int n = 0;
    for (String line : Files.readAllLines(page.toPath())) {
      if (line.startsWith("m(")) n += line.length();
    }
    return n;
  }

  @Test
  public void javascriptPagesHoldTheFrames() throws Exception {
    File plain = exportOk(JmovExportFormat.JAVASCRIPT_ANIMATION, "p.html");
    File packed = exportOk(JmovExportFormat.COMPRESSED_JAVASCRIPT_ANIMATION, "c.html");
    assertTrue(read(plain).contains("m(250,\"#000000\",\"#ffffff\",\"abX  \\n c   \");"));
    // In the packed page the rows are given as an array with trailing blanks dropped, and the
    // second row is expected as 0.
    assertTrue(read(packed).contains("m(1000,\"#000000\",\"#ffffff\",[\"abc\",0,\"zz\"]);"));
    assertTrue(frames(packed) < frames(plain));
  }

  @Test
  public void gifsHoldFramesAndDelays() throws Exception {
    ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
    ImageInputStream in = ImageIO.createImageInputStream(exportOk(JmovExportFormat.ANIMATED_GIF, "a.gif"));
    reader.setInput(in);
    assertEquals(3, reader.getNumImages(true));
    // GIF delays count hundredths of a second, so 100, 250 and 1000 ms become 10, 25 and 100.
    int[] delays = {10, 25, 100};
    for (int i = 0; i < 3; i++) {
      IIOMetadataNode root = (IIOMetadataNode) reader.getImageMetadata(i).getAsTree("javax_imageio_gif_image_1.0");
      IIOMetadataNode control = (IIOMetadataNode) root.getElementsByTagName("GraphicControlExtension").item(0);
      assertEquals(String.valueOf(delays[i]), control.getAttribute("delayTime"));
    }
    // The animated GIF keeps one height for all frames, even though frame 3 has one row more than
    // frame 1. The bottom pixel of frame 1 is opaque white.
    assertEquals(reader.getHeight(0), reader.getHeight(2));
    assertEquals(0xffffffff, reader.read(0).getRGB(0, reader.getHeight(0) - 1));
    in.close();
    exportOk(JmovExportFormat.GIF, "g.gif");
    int h1 = ImageIO.read(new File(tmp.getRoot(), "g0001.gif")).getHeight();
    // Separate GIFs are sized per frame: three rows against two gives one and a half times the
    // height.
    assertEquals(h1 * 3 / 2, ImageIO.read(new File(tmp.getRoot(), "g0003.gif")).getHeight());
  }

  @Test
  public void cancelBeforeFirstFrameWritesNothing() throws Exception {
    File file = new File(tmp.getRoot(), "x.jmov");
    assertEquals("Export aborted.", export(JmovExportFormat.JMOV, file, true));
    assertFalse(file.exists());
  }

  @Test
  public void failingExportShowsTheError() throws Exception {
    // The folder "missing" does not exist, so writing fails and the thread is expected to report
    // the error rather than create the file.
    File file = new File(tmp.getRoot(), "missing/x.gif");
    assertTrue(export(JmovExportFormat.ANIMATED_GIF, file, false).startsWith("Error exporting file:"));
    assertFalse(file.exists());
  }
}
