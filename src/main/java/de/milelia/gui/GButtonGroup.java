package de.milelia.gui;

import java.awt.AWTEventMulticaster;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

/**
 * Toggle buttons of which one is selected. A click on a button selects it and tells the item
 * listeners with the group as source; select(index) selects without telling them.
 */
public class GButtonGroup implements ItemSelectable, ItemListener {

	protected Vector buttons = new Vector();
	protected int selectedIndex = -1;
	protected ItemListener itemListener;

	public void add(GButton b) {
		b.setToggleButton(true);
		b.setState(false);
		b.addItemListener(this);
		buttons.addElement(b);
	}

	public GButton getButton(int index) {
		return (GButton)buttons.elementAt(index);
	}

	/** @return the index of the selected button, -1 if none */
	public int getSelectedIndex() {
		return selectedIndex;
	}

	public void select(int index) {
		selectedIndex = index;
		for(int i=0; i<buttons.size(); i++) {
			getButton(i).setState(i == index);
		}
	}

	public void selectButton(int index) {
		select(index);
	}

	public void itemStateChanged(ItemEvent evt) {
		int index = buttons.indexOf(evt.getSource());
		select(index);
		if(itemListener != null) {
			itemListener.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED,
				evt.getSource(), ItemEvent.SELECTED));
		}
	}

	public Object[] getSelectedObjects() {
		return selectedIndex < 0 ? null : new Object[] {getButton(selectedIndex)};
	}

	public void addItemListener(ItemListener l) {
		itemListener = AWTEventMulticaster.add(itemListener, l);
	}

	public void removeItemListener(ItemListener l) {
		itemListener = AWTEventMulticaster.remove(itemListener, l);
	}
}
