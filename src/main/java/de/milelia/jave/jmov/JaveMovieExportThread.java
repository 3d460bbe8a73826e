/*
 * Exports a movie in two passes on its own thread. The first pass scans all frames for the largest
 * width and height and hands that size to the exporter before init. The second writes each frame
 * with any selection pasted in, passing duration, colors and size first, and then closes the
 * exporter. A cancel set through doCancel is checked after the scan and before each frame.
 * Success, abort and failure each dispose the progress dialog and end with a message to the parent
 * component.
 */
package de.milelia.jave.jmov;

import de.milelia.gui.GProgressDialog;
import de.milelia.javeplayer.JaveMovieFile;
import de.milelia.javeplayer.JaveMovieFrame;
import de.milelia.jave.CharacterPlate;
import de.milelia.util.CancelAble;

import java.awt.Component;
import java.awt.Dimension;

import net.gallanix.commons.swing.dialog.message.MessageDialogFactory;
import net.gallanix.commons.swing.message.Message;
import net.gallanix.commons.swing.message.MessageType;

public class JaveMovieExportThread
  extends Thread
  implements CancelAble {

  private GProgressDialog progressDialog;
  private JaveMovieFile movieFile;
  private JMOVExporter exporter;

  private Component parentComponent;

  /**
   * Volatile so that a doCancel call made from another thread becomes visible to the export loop
   * in run.
   */
  private volatile boolean shallStop;

  public JaveMovieExportThread(
    Component parentComponent,
    JaveMovieFile movieFile,
    JMOVExporter exporter,
    GProgressDialog progressDialog) {
    this.progressDialog = progressDialog;
    this.parentComponent = parentComponent;
    this.movieFile = movieFile;
    this.exporter = exporter;
    shallStop = false;
  }

  public void doCancel() {
    shallStop = true;
  }

  public void run() {
    try {
      progressDialog.setProgress(0);
      // step 1: calculating max frame size
      Dimension maxFrameSize = new Dimension(0, 0);
      int frameCount = movieFile.getFrameCount();
      JaveMovieFrame frame = null;
      CharacterPlate content = null;
      // Width and height are maximized independently: frames of 10x5 and 8x7 give a maximum of
      // 10x7.
      for (int i = 0; i < frameCount; i++) {
        Thread.yield();
        frame = movieFile.getFrame(i);
        content = new CharacterPlate(frame.getContent());
        if (content.getWidth() > maxFrameSize.width) {
          maxFrameSize.width = content.getWidth();
        }
        if (content.getHeight() > maxFrameSize.height) {
          maxFrameSize.height = content.getHeight();
        }
      }
      if (shallStop) {
        aborted();
        return;
      }
      exporter.setMaxFrameSize(maxFrameSize);
      exporter.init();
      // step 2: writing the frames
      Thread.yield();
      for (int i = 0; i < frameCount; i++) {
        frame = movieFile.getFrame(i);
        Thread.yield();
        // Progress is the fraction of frames already written: with 4 frames it reports 0, 0.25,
        // 0.5 and 0.75 before each write.
        progressDialog.setProgress(i / (double) frameCount);
        if (shallStop) {
          aborted();
          return;
        }
        content = new CharacterPlate(frame.getContent());
        char[][] chSelection = frame.getSelection();
        // When the frame has a selection, its characters are pasted onto the content at the
        // selection offset, so the written frame includes them.
        if (chSelection != null) {
          new CharacterPlate(chSelection).pasteInto(
            content,
            frame.getSelectionX(),
            frame.getSelectionY());
        }
        Thread.yield();
        exporter.setFrameDuration(frame.getDuration());
        exporter.setColors(frame.getForeground(), frame.getBackground());
        exporter.setFrameSize(content.getWidth(), content.getHeight());
        exporter.writeFrame(content.getContent());
      }
      Thread.yield();
      exporter.close();
    } catch (OutOfMemoryError e) {
      progressDialog.dispose();
      exporter.emergencyCleanUp();
      MessageDialogFactory.showMessageDialog(
        parentComponent,
        new Message(
          "JavE Movie Editor",
          "Error exporting file: The result file is to big.",
          MessageType.ERROR));
      return;
    } catch (Throwable e) {
      progressDialog.dispose();
      exporter.emergencyCleanUp();
      MessageDialogFactory.showMessageDialog(
        parentComponent,
        new Message("JavE Movie Editor", "Error exporting file", MessageType.ERROR, e));
      return;
    }
    progressDialog.dispose();
    String message = "Export finished successfully.";
    MessageDialogFactory.showMessageDialog(
      parentComponent,
      new Message("JavE Movie Editor", message, MessageType.INFORMATION));
  }

  /**
   * Closes the exporter normally rather than using emergency cleanup; anything thrown here falls
   * to the Throwable handler in run.
   */
  protected void aborted() throws Throwable {
    progressDialog.dispose();
    exporter.close();
    MessageDialogFactory.showMessageDialog(
      parentComponent,
      new Message("JavE Movie Editor", "Export aborted.", MessageType.WARNING));
    return;
  }
}
