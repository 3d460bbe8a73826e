/*
 * A panel that works as a two-state toggle. One shared mouse listener is attached to the panel and
 * to every child added later, so a click anywhere flips the state and then notifies the item
 * listeners. setState and toggle only store the value and repaint, so listeners hear only about
 * clicks. paint draws a bevel that looks raised or sunken depending on the state, and draws a
 * check mark only when the panel has no children and is selected.
 */
package de.milelia.gui;

import java.awt.AWTEventMulticaster;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.ItemSelectable;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * A toggle holding components (e.g. an icon); a click on it or on them flips the state and tells
 * the item listeners. Selected it looks pressed; without components it paints a check mark.
 */
public class GCheckbox extends Panel implements ItemSelectable {

	protected boolean state;
	protected ItemListener itemListener;
	/**
	 * toggle runs before the event is built, so the event carries the state after the flip: a
	 * click on an unselected box sends SELECTED.
	 */
	protected MouseListener clickListener = new MouseAdapter() {
		public void mouseClicked(MouseEvent e) {
			toggle();
			if(itemListener != null) {
				itemListener.itemStateChanged(new ItemEvent(GCheckbox.this, ItemEvent.ITEM_STATE_CHANGED,
					GCheckbox.this, state ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
			}
		}
	};

	public GCheckbox(boolean state) {
		this.state = state;
		addMouseListener(clickListener);
	}

	protected void addImpl(Component comp, Object constraints, int index) {
		super.addImpl(comp, constraints, index);
		// Every add overload of Container goes through addImpl, so registering here covers all of
		// them and clicks on an icon inside count as clicks on the checkbox.
		comp.addMouseListener(clickListener);
	}

	public boolean getState() {
		return state;
	}

	/** Sets the state without telling the listeners. */
	public void setState(boolean b) {
		state = b;
		repaint();
	}

	/** Flips the state without telling the listeners. */
	public void toggle() {
		setState(!state);
	}

	public Object[] getSelectedObjects() {
		return state ? new Object[] {this} : null;
	}

	public void addItemListener(ItemListener l) {
		itemListener = AWTEventMulticaster.add(itemListener, l);
	}

	public void removeItemListener(ItemListener l) {
		itemListener = AWTEventMulticaster.remove(itemListener, l);
	}

	public Insets getInsets() {
		return new Insets(2, 2, 2, 2);
	}

	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		// At least 14 by 14, so an empty box has room for the check mark, which reaches about 4
		// pixels left and 3 above the centre.
		return new Dimension(Math.max(d.width, 14), Math.max(d.height, 14));
	}

	public void paint(Graphics g) {
		Dimension d = getSize();
		// Selected, the top and left edges take the shadow and the bottom and right the highlight,
		// which reads as pressed; unselected swaps the two colours.
		g.setColor(state ? SystemColor.controlShadow : SystemColor.controlLtHighlight);
		g.drawLine(0, 0, d.width - 1, 0);
		g.drawLine(0, 0, 0, d.height - 1);
		g.setColor(state ? SystemColor.controlLtHighlight : SystemColor.controlShadow);
		g.drawLine(d.width - 1, 0, d.width - 1, d.height - 1);
		g.drawLine(0, d.height - 1, d.width - 1, d.height - 1);
		if(getComponentCount() == 0 && state) {
			// For a 14 by 14 box, x = 3 and y = 7, so the strokes run from (3,7) to (6,10) and on
			// to (11,4).
			int x = d.width / 2 - 4, y = d.height / 2;
			g.setColor(SystemColor.controlText);
			g.drawLine(x, y, x + 3, y + 3);
			g.drawLine(x + 3, y + 3, x + 8, y - 3);
		}
		// Called last so child components paint over the bevel.
		super.paint(g);
	}
}
