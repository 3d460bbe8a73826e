package de.milelia.jave.jmov;

import de.milelia.gui.GProgressDialog;
import de.milelia.jave.gui.color.JaveColorProperties;
import de.milelia.javeplayer.JaveMovieFile;
import de.milelia.javeplayer.JaveMovieFrame;
import de.milelia.undo.UndoManager;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;

import javax.swing.JOptionPane;

/**
 * Exports the saved states of a document as a movie: asks for the format and the file name and
 * runs the export thread with a progress dialog.
 */
public class JmovExportStarter {

  /**
   * The movie of the saved states in order, drawn in the left color on the background color.
   */
  public static JaveMovieFile createMovie(UndoManager states, JaveColorProperties colors) {
    JaveMovieFile movie = new JaveMovieFile();
    for (int i = 0; i < states.getStateCount(); i++) {
      movie.addFrame(new JaveMovieFrame(states.getState(i), colors.getLeftColor(), colors.getBackgroundColor()));
    }
    return movie;
  }

  public static void start(Frame parent, UndoManager states, JaveColorProperties colors) {
    JmovExportFormatPanel panel = new JmovExportFormatPanel("Format");
    if (JOptionPane.showConfirmDialog(parent, panel.getContent(), "Export Movie",
      JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
      return;
    }
    JmovExportFormat format = panel.getFormat();
    FileDialog fileDialog = new FileDialog(parent, "Export Movie", FileDialog.SAVE);
    fileDialog.setFile("movie" + format.getFileExtension());
    fileDialog.setVisible(true);
    String name = fileDialog.getFile();
    if (name == null) {
      return;
    }
    if (!name.endsWith(format.getFileExtension())) {
      name += format.getFileExtension();
    }
    GProgressDialog progressDialog = new GProgressDialog(parent, "Export Movie", "Exporting " + format.getName());
    JaveMovieExportThread thread = new JaveMovieExportThread(
      parent,
      createMovie(states, colors),
      JMOVExporter.create(format, new File(fileDialog.getDirectory(), name)),
      progressDialog);
    progressDialog.setCancelAble(thread);
    progressDialog.setVisible(true);
    thread.start();
  }
}
