/*
 * Holds one editable ASCII picture: a character plate, an optional color plate that is created on
 * first request, a selection, the cursor, scroll and viewport origins, and an undo manager. Each
 * edit is recorded by saveCurrentState, which snapshots the document into a
 * CompressedDocumentState for the undo manager; setDocumentState writes such a snapshot back.
 * Changes go out to DocumentChangeListeners through documentChanged and documentColorChanged, and
 * lifecycle calls go out to DocumentListeners. The document listens to its own color properties
 * and passes their changes on as color-change events. Files are read as .jxt through
 * DocumentDecoder or as plain text, and are written through DocumentEncoder.
 */
package de.milelia.jave;

import de.milelia.gui.color.ColorEvent;
import de.milelia.gui.color.ColorListener;
import de.milelia.jave.gui.color.JaveColorProperties;
import de.milelia.jave.io.DocumentDecoder;
import de.milelia.jave.io.DocumentEncoder;
import de.milelia.undo.UndoManager;
import de.milelia.util.RelativeTimeClock;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;

public class Document implements ColorListener {


	private String toolName;

    protected UndoManager undoManager;
	protected RelativeTimeClock clock;
	protected String fileName;
	/**
	 * Used in titles while fileName is null; createNew sets it to "Document" plus the running
	 * number, for example "Document3".
	 */
	protected String stopgapName;
	protected CharacterPlate content;
	protected ColorPlate colorContent;
	protected Point scrollOrigin;
	protected Selection selection;
	protected Point cursorLocation;
	/**
	 * Static and shared by every Document; only createNew increments it before use, so the first
	 * number handed out is 1.
	 */
	protected static int docCounter = 0;
	protected int number;
	protected boolean isMovieDocument = false;

	/**
	 * Both vectors are created on first add; null means no listeners, and every fire method checks
	 * for that.
	 */
	transient Vector documentListeners;
	transient Vector documentChangeListeners;

	protected JaveColorProperties colorProperties;
	/**
	 * Stored in undo snapshots as their location by getDocumentState.
	 */
	protected Point viewPortOrigin;

	protected Document() {

		// Size comes from the "Editor" section of the ini file, 71 by 30 when the keys are
		// missing.
		this(	JaveGlobalRessources.getInifile().getInt("Editor", "default_width", 71),
				JaveGlobalRessources.getInifile().getInt("Editor", "default_height", 30));
	}

	/**
	 * Starts monochrome because colorContent stays null, with an empty selection, the cursor at
	 * 0,0, a fresh undo manager and clock, and this document registered on its own color
	 * properties.
	 */
	public Document(int width, int height) {
		content = new CharacterPlate(width, height);
		selection = new Selection();
		cursorLocation = new Point(0, 0);
		undoManager = new UndoManager();
		clock = new RelativeTimeClock();
        colorProperties = new JaveColorProperties();
		colorProperties.addColorListener(this);
	}
	/**
	 * Monochrome exactly while no color plate exists; calling getColorContent creates one and so
	 * switches the document to color for good.
	 */
	public boolean isMonochrome() {
		if (colorContent == null) {
			return true;
		}
		return false;
	}

	public boolean hasColor() {
		return !isMonochrome();
	}

	/**
	 * Creates the plate on demand, sized to the current content and filled with the left color of
	 * the color properties.
	 */
	public ColorPlate getColorContent() {
		if (colorContent == null) {
			colorContent = new ColorPlate(getWidth(), getHeight());
			colorContent.setAll(getColorProperties().getLeftColor());
		}

		return colorContent;
	}
	/**
	 * Passing null returns the document to monochrome; listeners get documentChanged, not
	 * documentColorChanged.
	 */
	public void setColorContent(ColorPlate cp) {
		colorContent = cp;
		documentChanged(new DocumentChangeEvent(this));
	}
	public void setFileName(String name) {
		fileName = name;
	}

	public void setStopgapName(String stopgapName) {
		this.stopgapName = stopgapName;
	}

	public boolean isMovieDocument() {
		return isMovieDocument;
	}

	public void setMovieDocument(boolean what) {
		isMovieDocument = what;
	}

	public CharacterPlate getContent() {
		return content;
	}
	public void setContent(CharacterPlate cp) {

		// a null plate keeps the document usable: create a default plate or clear the current one
		if (cp == null) {
			if (content == null) {
				content =
					new CharacterPlate(
						JaveGlobalRessources
							.getInifile()
							.getInt("Editor", "default_width", 71),
						JaveGlobalRessources
							.getInifile()
							.getInt(
								"Editor",
								"default_height",
								30));
			} else {
				content.clear();
			}
		} else {
			content = cp;
		}
		documentChanged(new DocumentChangeEvent(this));
	}
	public Point getCursorLocation() {
		return cursorLocation;
	}
	/**
	 * Selection fields stay null when nothing is selected, and the tool name passed into the
	 * snapshot is always null.
	 */
	public CompressedDocumentState getDocumentState(String actionName) {
		char[][] cContent = getContent().getContent();
		Point cLocation = getViewPortOrigin();
		char[][] cSelectionContent = null;
		Point cSelectionLocation = null;
		BooleanPlate cSelectionMask = null;
		if (hasSelection()) {
			Selection sel = getSelection();
			cSelectionContent = sel.getContent().getContent();
			cSelectionLocation = sel.getLocation();
			cSelectionMask = sel.getMask();
		}
		Point cursorLocation = getCursorLocation();
		String toolName = null;

		return new CompressedDocumentState(
			cContent,
			cLocation,
			cSelectionContent,
			cSelectionLocation,
			cSelectionMask,
			cursorLocation,
			toolName,
			actionName);
	}
	public boolean hasSelection() {
		if (selection != null && selection.hasSelection()) {
			return true;
		}
		return false;
	}
	/**
	 * The snapshot gets a duration of half the time since the clock's last call, capped at 1000
	 * ms: 600 ms gives 300, and 5000 ms gives 2500, which is cut to 1000.
	 */
	public void saveCurrentState(String actionName) {


		CompressedDocumentState state = getDocumentState(actionName);

        // half the time since the last call, at most one second
        long duration = getRelativeTimeClock().getMillisSinceLastCall();
        duration /= 2;
        if(duration > 1000) {
            duration = 1000;
        }

		state.setDuration((int) duration);
		undoManager.saveCurrentState(state);


		documentChanged(new DocumentChangeEvent(this));
	}
	public boolean canUndo() {
		if (undoManager == null) {
			return false;
		}
		return undoManager.canUndo();
	}
	public boolean canRedo() {

		if (undoManager == null) {
			return false;
		}

		return undoManager.canRedo();
	}
	/**
	 * Rebuilds the selection region from the stored location and the size of the stored selection
	 * content, and takes the scroll origin from the state; holds this document's lock.
	 */
	public synchronized void setDocumentState(CompressedDocumentState state) {
		content.setContent(state.getContent());

		CharacterPlate selectionContent = new CharacterPlate(state.getSelectionContent());
		Rectangle selectionRegion = new Rectangle();
		selectionRegion.x = state.getSelectionLocation().x;
		selectionRegion.y = state.getSelectionLocation().y;
		selectionRegion.width = selectionContent.getWidth();
		selectionRegion.height = selectionContent.getHeight();

		selection.set(
			selectionRegion,
			selectionContent,
			state.getSelectionMask(),
			null);
		scrollOrigin = state.getScrollOrigin();
		documentChanged(new DocumentChangeEvent(this));
	}
	public void setRelativeTimeClock(RelativeTimeClock clock) {
		this.clock = clock;
	}
	public RelativeTimeClock getRelativeTimeClock() {
		return clock;
	}
	public boolean isEmpty() {
		if (content == null || content.isEmpty()) {
			return true;
		}
		return false;
	}
	public Selection getSelection() {
		return selection;
	}
	public void setScrollOrigin(Point p) {
		scrollOrigin = p;
	}
	public int getWidth() {
		return content.getWidth();
	}
	public int getHeight() {
		return content.getHeight();
	}
	/**
	 * Never returns null: without a scroll origin it falls back to a new point at 0,0.
	 */
	public Point getScrollOrigin() {
		if (scrollOrigin != null) {
			return scrollOrigin;
		}
		return new Point(0, 0);
	}

	/**
	 * Inits a Document with an empty CharacterPlate of size width x height
	 * @param width that the plate should have
	 * @param height that the plate should have
	 */
	public static Document createNew(int width, int height) {
	    Document doc = new Document(width, height);
	    // Only createNew numbers a document; documents from the constructors or load keep number 0
	    // and no stopgap name.
	    doc.number = ++docCounter;
	    doc.stopgapName = new StringBuffer("Document").append(doc.number).toString();
	    return doc;
	}

	/**
	 * A .jxt name is decoded; any other name is read as plain text into the default-sized document
	 * made here, whose content is then replaced.
	 */
	public static Document load(String fileName) throws IOException {
		Document doc = new Document();
		doc.fileName = fileName;
		// For .jxt files the instance made above is replaced by the decoder's result.
		if (fileName.endsWith(".jxt")) {
			DocumentDecoder decoder = new DocumentDecoder();
			doc = decoder.readFromFile(fileName);
			doc.fileName = fileName;
		} else {
			BufferedReader reader = null;
			try {
				reader = new BufferedReader(new FileReader(fileName));

				StringBuffer text = new StringBuffer();
                String line;
				while ((line = reader.readLine()) != null) {
					// A newline goes only between lines, so a file "ab\ncd\n" becomes "ab\ncd"
					// with no trailing newline.
					if (text.length() > 0) {
						text.append('\n');
					}
					text.append(line);
				}
				doc.content = new CharacterPlate(text.toString());
			} catch (IOException e) {
				throw e;
			} finally {
				// Closing in finally shuts the reader on a read error as well.
				if (reader != null) {
					reader.close();
				}
			}
		}

		return doc;
	}
	/**
	 * Saves the document with given filename, makes it the document's filename
	 * and marks the modifications as saved.
	 */
	public void save(String fileName) throws IOException {
		DocumentEncoder encoder = new DocumentEncoder(this);
		encoder.writeToFile(fileName);
		this.fileName = fileName;
		undoManager.modificationSaved();
	}
	/**
	 * Saves the document with current filename.
	 */
	public void save() throws IOException {
		DocumentEncoder encoder = new DocumentEncoder(this);
		encoder.writeToFile(fileName);
		undoManager.modificationSaved();
	}
	/**
	 * The modified flag lives in the undo manager, so saves and undo history both drive it.
	 */
	public boolean isModified() {
		return undoManager.isModified();
	}
	public void setModified(boolean what) {
		undoManager.setModified(what);
	}
	public String toString() {
		return getFrameTitle();
	}
	public boolean hasFileName() {
		if (fileName != null) {
			return true;
		}
		return false;
	}
	public boolean isLogging() {
		return undoManager.isLogging();
	}
	public String getLogFileName() {
		String result = undoManager.getLogFileName();
		if (result == null) {
			return "";
		}
		return result;
	}
	public String getFileName() {
		if (!hasFileName()) {
			return "";
		}
		return fileName;
	}
	/**
	 * Full name or stopgap name in brackets, with " *" when modified, for example "[Document2 *]".
	 */
	public String getFrameTitle() {
		StringBuffer title = new StringBuffer("[");
		if (fileName != null) {
			title.append(fileName);
		} else {
			title.append(stopgapName);
		}

		if (isModified()) {
			title.append(" *");
		}
		title.append("]");
		return title.toString();
	}

	/**
	 * Returns an informative title-string for display purpose only,
	 * so display the last element in the path only.
	 */
	public String getTitle() {
		if (fileName == null) {
			return stopgapName;
		}

		// The last '/' wins; only when there is none is '\\' tried, so "C:\\art\\cat.jxt" gives
		// "cat.jxt" and a name with neither separator is returned whole.
		int index = fileName.lastIndexOf("/") + 1;
		if (index == 0) {
			index = fileName.lastIndexOf("\\") + 1;
		}
		if (index == 0) {
			return fileName;
		}

		return fileName.substring(index);
	}

	public synchronized void addDocumentListener(DocumentListener l) {
		if (documentListeners == null) {
			// Starts with room for two listeners and grows by two.
			documentListeners = new Vector(2, 2);
		}
		documentListeners.addElement(l);
	}
	public synchronized void removeDocumentListener(DocumentListener l) {
		documentListeners.removeElement(l);
	}
	public synchronized void addDocumentChangeListener(DocumentChangeListener l) {
		if (documentChangeListeners == null) {
			documentChangeListeners = new Vector(2, 2);
		}
		documentChangeListeners.addElement(l);
	}
	public synchronized void removeDocumentChangeListener(DocumentChangeListener l) {
		documentChangeListeners.removeElement(l);
	}

	public void documentClosing() {
		if (documentListeners != null) {
			// Listeners are called by index in the order they were added.
			for (int i = 0; i < documentListeners.size(); i++) {
				((DocumentListener) documentListeners.elementAt(i)).documentClosing();
			}
		}
	}
	public void documentHiding() {
		if (documentListeners != null) {
			for (int i = 0; i < documentListeners.size(); i++) {
				((DocumentListener) documentListeners.elementAt(i)).documentHiding();
			}
		}
	}
	public void documentShowing() {
		if (documentListeners != null) {
			for (int i = 0; i < documentListeners.size(); i++) {
				((DocumentListener) documentListeners.elementAt(i)).documentShowing();
			}
		}
	}
	public void documentChanged(DocumentChangeEvent evt) {
		if (documentChangeListeners != null) {
			for (int i = 0; i < documentChangeListeners.size(); i++) {
				((DocumentChangeListener) documentChangeListeners.elementAt(i)).documentChanged(evt);
			}
		}
	}
	public void documentColorChanged(DocumentChangeEvent evt) {
		if (documentChangeListeners != null) {
			for (int i = 0; i < documentChangeListeners.size(); i++) {
				((DocumentChangeListener) documentChangeListeners.elementAt(i))
					.documentColorChanged(evt);
			}
		}
	}
	public Point getViewPortOrigin() {
		return viewPortOrigin;
	}
	public void setViewPortOrigin(Point viewPortOrigin) {
		this.viewPortOrigin = viewPortOrigin;
	}
	public JaveColorProperties getColorProperties() {
		return colorProperties;
	}

	public void setColorProperties(JaveColorProperties colorProperties) {
        // Moves the listener registration from the old properties to the new ones, so only the
        // current properties reach colorChanged.
        if(this.colorProperties != null) {
            this.colorProperties.removeColorListener(this);
        }
		this.colorProperties = colorProperties;
		this.colorProperties.addColorListener(this);
		documentColorChanged(new DocumentChangeEvent(this));
	}


	public void moveRegion(Rectangle region, Point location) {
		getContent().moveRegion(region, location);
		// hasColor checks for null before getColorContent runs, so moving a region never creates a
		// color plate.
		if (hasColor()) {
			getColorContent().moveRegion(region, location);
		}
	}

	/**
	 * Shifts the content, and the colors if there are any, by dx, dy.
	 * @param dx
	 * @param dy
	 */
	public void pan(int dx, int dy) {

		getContent().pan(dx, dy);

		// Uses the field directly rather than getColorContent, so panning a monochrome document
		// does not create a color plate.
		if (colorContent != null) {
			colorContent.pan(dx, dy);
		}
	}
	public String getToolName() {
		return toolName;
	}

	public void setToolName(String toolName) {
		this.toolName = toolName;
	}

	public Dimension getSize() {
		return content.getSize();
	}

	public JaveSelection getJaveSelection() {
		// The color plate passed in is null for a monochrome document.
		return new JaveSelection(content, colorContent);
    }


    /**
     * Called by the color properties; every color change is sent on as documentColorChanged.
     */
    public void colorChanged(ColorEvent event) {
        documentColorChanged(new DocumentChangeEvent(this));
    }
}
