package de.milelia.jave.jmov.editor;

import de.milelia.gui.GDialog;
import de.milelia.gui.GErrorDialog;
import de.milelia.gui.GProgressDialog;
import de.milelia.jave.CharacterPlate;
import de.milelia.jave.jmov.JMOVExporter;
import de.milelia.javeplayer.JaveMovieFile;
import de.milelia.javeplayer.JaveMovieFrame;
import de.milelia.util.CancelAble;

import java.awt.Dimension;
import java.awt.Frame;

/**
 * The thread which can do the export of a movie file.
 * This is neccessary, because the user must be able to abort the export.
 */
public class JaveMovieExportThread extends Thread implements CancelAble
{
    protected GProgressDialog progressDialog;
    protected JaveMovieFile movieFile;
    protected JMOVExporter  exporter;
    protected Frame parent;
    /**
     * Set by doCancel from another thread, but only checked after the size pass and before each
     * frame is written.
     */
    protected volatile boolean shallStop;


    public JaveMovieExportThread( Frame _parent, JaveMovieFile _movieFile, JMOVExporter _exporter, GProgressDialog _progressDialog )
    {
	progressDialog = _progressDialog;
	parent = _parent;
	movieFile = _movieFile;
	exporter = _exporter;
	shallStop = false;
    }


    public void doCancel()
    {
	shallStop = true;
    }


    public void run()
    {
	try
	    {
		progressDialog.setProgress( 0.0);

		// compute maximum frame size
		Dimension maxFrameSize = new Dimension( 0, 0 );
		int frameCount = movieFile.getFrameCount();
		JaveMovieFrame frame = null;
		CharacterPlate content = null;
		// First pass over all frames, because the exporter needs the largest width and height
		// before init is called.
		for( int i = 0; i < frameCount; i++ )
		    {
			Thread.yield();

			// load frame
			frame = movieFile.getFrame( i );
			// get content
			content = new CharacterPlate( frame.getContent() );
			// adjust max frame size if necessary
			if( content.getWidth() > maxFrameSize.width )
			    maxFrameSize.width = content.getWidth();
			if( content.getHeight() > maxFrameSize.height )
			    maxFrameSize.height = content.getHeight();
		    }
		if( shallStop )
		    {
			aborted();
			return;
		    }

		// initialize export procedure with these limits
		exporter.setMaxFrameSize( maxFrameSize );
		exporter.init();

		Thread.yield();

		// write frames
		for( int i = 0; i < frameCount; i++ )
		    {
			// load frame
			frame = movieFile.getFrame( i );

			Thread.yield();
			// Progress is the share of frames already written, so frame 5 of 10 gives 0.5. The
			// loop never reaches 1.0, and zero frames means no division happens.
			progressDialog.setProgress( (double)i / (double)frameCount );
			if( shallStop )
			    {
				aborted();
				return;
			    }

			// get content
			content = new CharacterPlate( frame.getContent() );
			// get selection buffer
			char[][] chSelection = frame.getSelection();
			// add selection if we have one
			if( chSelection != null )
			    {
				// The floating selection is pasted onto the copied content at its offset, so the
				// export shows it merged into the frame.
				new CharacterPlate( chSelection ).pasteInto( content, frame.getSelectionX(), frame.getSelectionY() );
			    }

			Thread.yield();

			// inform exporter about current frame's duration, colors and size
			exporter.setFrameDuration( frame.getDuration() );
			exporter.setColors( frame.getForeground(), frame.getBackground() );
			// This is the size of the current frame after pasting, which can be smaller than the
			// maximum passed before init.
			exporter.setFrameSize( content.getWidth(), content.getHeight() );

			// export current frame
			exporter.writeFrame( content.getContent() );
		    }

		Thread.yield();

		// tell exporter that no more frames will follow
		exporter.close();
	    }
	catch( OutOfMemoryError ex )
	    {
		progressDialog.dispose();
		exporter.emergencyCleanUp();
		new GErrorDialog( parent, "JavE Movie Editor", "Error exporting file: The result file is to big." ).show();
		return;
	    }
	
	catch( Throwable ex )
	    {
		progressDialog.dispose();
		exporter.emergencyCleanUp();
		new GErrorDialog( parent, "JavE Movie Editor", "Error exporting file", ex ).show();
		return;
	    }

	progressDialog.dispose();

	// everything went smooth
	String message = "Export finished successfully.";
	new GDialog( parent, "JavE Movie Editor", message, 3 ).show();
    }


    /**
     * Closes the exporter normally instead of calling emergencyCleanUp. Any exception it throws
     * goes to the handlers in run.
     */
    protected void aborted() throws Throwable
    {
	// cleanup code
	progressDialog.dispose();
	exporter.close();

	new GDialog( parent, "JavE Movie Editor", "Export aborted.", 2 ).show();
    }

}
