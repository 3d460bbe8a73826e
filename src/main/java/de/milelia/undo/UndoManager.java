package de.milelia.undo;

import de.milelia.jave.CompressedDocumentState;

import java.util.Vector;

/**
 * Keeps the saved states of a document in order and the position of the current one. Saving a
 * state drops the states that redo could still reach.
 */
public class UndoManager
{
	protected Vector states = new Vector();
	protected int current = -1;
	protected boolean modified;
	/** No caller starts a log, so it stays null. */
	protected String logFileName;

	/** Adds the state after the current one and makes it current. */
	public void saveCurrentState(CompressedDocumentState state)
	{
		while (states.size() > current + 1)
			states.removeElementAt(states.size() - 1);
		states.addElement(state);
		current++;
		modified = true;
	}

	public String getLogFileName()
	{
		return logFileName;
	}

	public boolean isLogging()
	{
		return logFileName != null;
	}

	public boolean canUndo()
	{
		return current > 0;
	}

	public boolean canRedo()
	{
		return current < states.size() - 1;
	}

	/** Steps back and gives the previous state. */
	public CompressedDocumentState undo()
	{
		modified = true;
		return (CompressedDocumentState) states.elementAt(--current);
	}

	/** Steps forward and gives the next state. */
	public CompressedDocumentState redo()
	{
		modified = true;
		return (CompressedDocumentState) states.elementAt(++current);
	}

	/** The number of states kept, for instance the frames of a movie. */
	public int getStateCount()
	{
		return states.size();
	}

	public CompressedDocumentState getState(int index)
	{
		return (CompressedDocumentState) states.elementAt(index);
	}

	public boolean isModified()
	{
		return modified;
	}

	public void setModified(boolean what)
	{
		modified = what;
	}

	public void modificationSaved()
	{
		modified = false;
	}
}
