package de.milelia.gui;

import java.awt.AWTEventMulticaster;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.ItemSelectable;
import java.awt.Point;
import java.awt.ScrollPane;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

public class GTree extends ScrollPane
                   implements ItemSelectable {
	protected GTreeCanvas canvas;
	protected GTreeEntry selectedEntry;

	/* Interface ItemSelectable */
	transient ItemListener itemListener;
        transient ActionListener actionListener;

	protected boolean labelsEditable;

	public GTree(GTreeEntry root) {
		super(SCROLLBARS_AS_NEEDED);
		canvas = new GTreeCanvas(this, root);
		add(canvas);
		// One row, the height that ensureVisible assumes.
		getVAdjustable().setUnitIncrement(GTreeCanvas.ROW);
		getHAdjustable().setUnitIncrement(5);
		labelsEditable = true;
		setSize(200, 400);
	}


    public synchronized void addActionListener(ActionListener l) {
        if (l == null) {
	       return;
	}
        actionListener = AWTEventMulticaster.add(actionListener, l);
    }

    public synchronized void removeActionListener(ActionListener l) {
        if (l == null) {
	       return;
	}
        actionListener = AWTEventMulticaster.remove(actionListener, l);
    }


    protected void processActionEvent(final ActionEvent e) {
        if (actionListener != null) {
	    actionListener.actionPerformed(e);
	}
    }


	/** Selection, edit etc. */

	/** Select Entry. */
	public void select(GTreeEntry e) {
		// Selecting the current entry again fires no item event.
		if ( e == selectedEntry ) return;
		if ( selectedEntry != null ) selectedEntry.select(false);
		if ( e != null ) {
		    e.select(true);
		    selectedEntry = e;
		    canvas.selectionOrLabelChanged = true;
		    repaint();
		} else {
		    selectedEntry = null;
		    return;
		}
		// Scroll first, then notify listeners.
		ensureVisible(selectedEntry);
		processItemEvent(new ItemEvent(this,
					       ItemEvent.ITEM_STATE_CHANGED,
					       selectedEntry,
					       ItemEvent.SELECTED));
	}

	/** Make sure, the given tree entry is visible. */
	public void ensureVisible(GTreeEntry entry) {
	    Vector entries = new Vector();
	    canvas.root.getVisibleTreeEntries(entries);
	    int index = entries.indexOf(entry);
	    // Entries inside collapsed parents are not in the visible list, so nothing scrolls.
	    if ( index == -1 ) return;
	    ensureVisible(index);
	}

	/** Make sure, the given line is visible.
	 * @param line line number, starting with 0
	 */
	public void ensureVisible(int line) {
    	    // Rows are 16 px high. Line 10 gives y=160; with a 100 px viewport at 0, 160 > 84, so
    	    // it scrolls to 76 and the row's bottom meets the viewport's bottom.
    	    int y = line * GTreeCanvas.ROW;
	    Point p = getScrollPosition();
	    Dimension d = getViewportSize();
	    if ( y < p.y ) 
		setScrollPosition(p.x, y);
	    else if ( y > p.y + d.height - GTreeCanvas.ROW )
		setScrollPosition(p.x, y-d.height+GTreeCanvas.ROW);
	}

	public Vector getVisibleEntries() {
	    return canvas.getVisibleEntries();
	}

    public synchronized void addItemListener(ItemListener l) {
        if (l == null) {
            return;
        }
        itemListener = AWTEventMulticaster.add(itemListener, l);
    }

    public synchronized void removeItemListener(ItemListener l) {
        if (l == null) {
            return;
        }
        itemListener = AWTEventMulticaster.remove(itemListener, l);
    }

    public Object[] getSelectedObjects() {
        // Null when nothing is selected, as ItemSelectable allows.
        if (selectedEntry == null) return null;
	Object items[] = new Object[1];
	items[0] = selectedEntry;
        return items;
    }

    /** Get currently selected entry. */
    public GTreeEntry getSelectedEntry() {
        return selectedEntry;
    }

    public GTreeEntry getSelectedItem() {
        return selectedEntry;
    }

    public void debug() {
	System.err.println("Tree{ labelsEditable="+labelsEditable);
	canvas.getRoot().debug(" ");
	System.err.println("}");
    }

    protected void processItemEvent(ItemEvent evt) {
	if (itemListener != null) {
	    itemListener.itemStateChanged(evt);
	}
    }

    /* Access to tree canvas. */

    /** Returns the root entry. Note: There is no guarantee, that
     *  the root entry displayed is still the (same) root entry,
     *  since setRoot might be called!
     */

    public GTreeEntry getRoot() {
	return canvas.getRoot();
    }

    /** Interface against canvas. */

    public void add(GTreeEntry parent, GTreeEntry child) {
	parent.add(child);
       	// Both flags make the canvas recompute rows and redraw; validate lets the scroll pane take
       	// the canvas's new size.
       	canvas.visibleEntriesModified = true;
	canvas.selectionOrLabelChanged = true;
	canvas.invalidate();
	super.validate();
        canvas.repaint();
    }

    public void removeAll(GTreeEntry entry) {
	entry.removeAll();
       	canvas.visibleEntriesModified = true;
	canvas.selectionOrLabelChanged = true;
	canvas.invalidate();
	super.validate();
        canvas.repaint();
    }

    public void repaintAll() {
 	canvas.visibleEntriesModified = true;
	canvas.selectionOrLabelChanged = true;
	canvas.invalidate();
	super.validate();
	canvas.repaint();
    }

  public void edit(final GTreeEntry entry) {
    //a little bit tricky, since the entry might be deeply inside
    //a collapsed tree now
    //We wait until we get information on the entries bounds, reveal it,
    //and go on directly
    if (entry.getBounds()==null) {
      // Polls every 50 ms, for as long as getBounds stays null, until the canvas has laid the
      // entry out. The reveal, select and edit then run on the event thread.
      Thread t=new Thread() {
	  public void run() {
	    while (entry.getBounds()==null) 
	      { try { Thread.currentThread().sleep(50); } catch (InterruptedException e) { }
	      }
	    EventQueue.invokeLater(new Runnable() {
	      public void run() {
		ensureVisible(entry);
		select(entry);
		canvas.edit(entry);
	      }
	    });
	  }
	};
      t.start();
      return;
    } else {
      ensureVisible(entry);
      select(entry);
      canvas.edit(entry);
    }
  }

  public void setRoot (GTreeEntry root) {
    canvas.setRoot(root);
    repaintAll();
  }

  public void repaint() {
    // Relayout only when the set of visible rows changed, so the scroll pane follows the canvas
    // size.
    if (canvas.visibleEntriesModified)
      doLayout();
    canvas.repaint();
  }

  public void repaint(long tm) {
    canvas.repaint(tm);
  }

    public void setLabel(GTreeEntry entry, String s) {
	entry.setTreeLabel(s);
    	canvas.selectionOrLabelChanged = true;
	repaint();
    }

    public void toggleTreeExpansion(GTreeEntry entry) {
	// Flag set before toggling so that the following repaint lays the tree out again.
	canvas.visibleEntriesModified = true;
	entry.toggleTreeExpansion();
       	repaint();
    }

    public void setTreeExpanded(GTreeEntry entry, boolean expanded) {
	canvas.visibleEntriesModified = true;
	entry.setTreeExpanded(expanded);
       	repaint();
    }

    public boolean isLabelsEditable() {
	return labelsEditable;
    }

    public void setLabelsEditable(boolean labelsEditable) {
	this.labelsEditable = labelsEditable;
    }


}
