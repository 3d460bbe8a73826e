/*
 * A Canvas that acts as a button. The mouse listener tracks the pressed and mouseOver flags and
 * calls click on release. click flips the state of a toggle button, then notifies item listeners
 * and after them action listeners. paint reads the same flags through isDown to pick the image and
 * the border colours.
 */
package de.milelia.gui;

import java.awt.AWTEventMulticaster;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A button showing an image (a second one while pressed or selected). As a toggle button each
 * click flips its state. In 3D mode 1 the border only shows while the mouse is over it or the
 * button is down; in mode 0 it always shows.
 */
public class GButton extends Canvas implements ItemSelectable {

	protected Image image, imagePressed;
	protected Dimension preferredSize;
	protected boolean focusTraversable = true;
	/**
	 * When set, each click flips state and sends an item event.
	 */
	protected boolean toggleButton;
	protected boolean state;
	/**
	 * Set by a press on an enabled button and cleared by the following release.
	 */
	protected boolean pressed;
	protected boolean mouseOver;
	/**
	 * With 0 the border always shows. With any other value it shows only while hovered or down.
	 */
	protected int mode3D;
	protected ItemListener itemListener;
	protected ActionListener actionListener;

	public GButton() {
		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				// Presses on a disabled button are ignored, so no click can follow.
				if(!isEnabled()) return;
				pressed = true;
				repaint();
			}
			public void mouseReleased(MouseEvent e) {
				// A release without a press accepted by this button does nothing.
				if(!pressed) return;
				pressed = false;
				// Moving the mouse off the button before releasing cancels the click.
				if(mouseOver) click();
				repaint();
			}
			public void mouseEntered(MouseEvent e) {
				mouseOver = true;
				repaint();
			}
			public void mouseExited(MouseEvent e) {
				mouseOver = false;
				repaint();
			}
		});
	}

	public GButton(Image image) {
		this(image, image);
	}

	public GButton(Image image, Image imagePressed) {
		this();
		this.image = image;
		this.imagePressed = imagePressed;
	}

	/** A click of the user: flips a toggle button, then tells the listeners. */
	protected void click() {
		if(toggleButton) {
			// The state is flipped before listeners run, so they already see the new value.
			state = !state;
			if(itemListener != null) {
				itemListener.itemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, this,
					state ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
			}
		}
		if(actionListener != null) {
			actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, ""));
		}
	}

	public void setToggleButton(boolean b) {
		toggleButton = b;
	}

	public void set3DMode(int mode) {
		mode3D = mode;
		repaint();
	}

	public void setFocusTraversable(boolean b) {
		focusTraversable = b;
		setFocusable(b);
	}

	public boolean isFocusTraversable() {
		return focusTraversable;
	}

	public void setPreferredSize(Dimension d) {
		preferredSize = d;
		invalidate();
	}

	public Dimension getPreferredSize() {
		if(preferredSize != null) return preferredSize;
		// getWidth returns -1 until the image size is known; meanwhile the 22×22 default applies.
		// The +4 leaves room for the border and the 1-pixel pressed offset.
		if(image != null && image.getWidth(this) > 0) {
			return new Dimension(image.getWidth(this) + 4, image.getHeight(this) + 4);
		}
		return new Dimension(22, 22);
	}

	public boolean getState() {
		return state;
	}

	/** Sets the state without telling the listeners. */
	public void setState(boolean b) {
		state = b;
		repaint();
	}

	public Object[] getSelectedObjects() {
		// Follows ItemSelectable: null when the button is not selected.
		return state ? new Object[] {this} : null;
	}

	public void addItemListener(ItemListener l) {
		itemListener = AWTEventMulticaster.add(itemListener, l);
	}

	public void removeItemListener(ItemListener l) {
		itemListener = AWTEventMulticaster.remove(itemListener, l);
	}

	public void addActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	protected boolean isDown() {
		// A selected toggle button draws as down at all times. A press shows as down only while
		// the mouse is over the button.
		return (pressed && mouseOver) || state;
	}

	public void update(Graphics g) {
		// paint fills the whole area itself, so the default clearing step is skipped.
		paint(g);
	}

	public void paint(Graphics g) {
		Dimension d = getSize();
		g.setColor(SystemColor.control);
		g.fillRect(0, 0, d.width, d.height);
		if(!isEnabled()) paintDisabled(g);
		else if(isDown()) paintPressed(g);
		else paintEnabled(g);
		if(isDown()) {
			// Dark top-left and light bottom-right edges give the sunken look.
			paintBorder(g, d, SystemColor.controlShadow, SystemColor.controlLtHighlight);
		} else if(mode3D == 0 || mouseOver) {
			paintBorder(g, d, SystemColor.controlLtHighlight, SystemColor.controlShadow);
		}
	}

	protected void paintBorder(Graphics g, Dimension d, Color topLeft, Color bottomRight) {
		g.setColor(topLeft);
		g.drawLine(0, 0, d.width - 1, 0);
		g.drawLine(0, 0, 0, d.height - 1);
		g.setColor(bottomRight);
		g.drawLine(d.width - 1, 0, d.width - 1, d.height - 1);
		g.drawLine(0, d.height - 1, d.width - 1, d.height - 1);
	}

	protected void paintEnabled(Graphics g) {
		paintImage(g, image, 0);
	}

	protected void paintPressed(Graphics g) {
		// The pressed image is drawn one pixel right and one pixel down.
		paintImage(g, imagePressed, 1);
	}

	protected void paintDisabled(Graphics g) {
		paintImage(g, image, 0);
	}

	protected void paintImage(Graphics g, Image img, int offset) {
		if(img == null) return;
		Dimension d = getSize();
		int x = (d.width - img.getWidth(this)) / 2 + offset;
		// The image is centred; when it is larger than the button, x and y go negative and the
		// image is clipped evenly on both sides.
		int y = (d.height - img.getHeight(this)) / 2 + offset;
		g.drawImage(img, x, y, this);
	}
}
