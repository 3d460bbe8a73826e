/*
 * Maps components to texts and listens to mouse events on them and their direct children. Entering
 * starts a one-shot timer of DELAY milliseconds; leaving or pressing stops it and hides the
 * window. When the timer fires, a Window owned by the enclosing Frame shows the text below the
 * pointer. The window and label are reused while the owner Frame stays the same.
 */
package de.milelia.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Hashtable;

import javax.swing.Timer;

/** Shows a component's text in a small window while the mouse rests on the component. */
public class Tooltips extends MouseAdapter implements ActionListener {

	protected static final int DELAY = 700;
	protected Hashtable texts = new Hashtable();
	protected Timer timer = new Timer(DELAY, this);
	protected Component current;
	protected Point location;
	protected Window window;
	protected Label label;

	public Tooltips() {
		timer.setRepeats(false);
	}

	public void add(Component c, String text) {
		// The listener is registered only on the first add, so adding the same component again
		// replaces its text without doubling its events.
		if(!texts.containsKey(c)) {
			c.addMouseListener(this);
			// the components inside c, e.g. an icon, show c's text too
			if(c instanceof Container) for(Component k : ((Container)c).getComponents()) k.addMouseListener(this);
		}
		texts.put(c, text);
	}

	/** @return the text shown for c, null if none */
	public String getText(Component c) {
		return (String)texts.get(c);
	}

	public void mouseEntered(MouseEvent e) {
		current = e.getComponent();
		// 20 pixels below the pointer, so the text does not sit under the cursor.
		location = new Point(e.getX(), e.getY() + 20);
		// A child without its own text reports for its parent: the point is moved into the
		// parent's coordinates. A pointer at (5,3) in an icon placed at (10,2) gives a location of
		// (15,25) in the parent.
		if(getText(current) == null) {
			location.translate(current.getX(), current.getY());
			current = current.getParent();
		}
		timer.restart();
	}

	public void mouseExited(MouseEvent e) {
		hide();
	}

	public void mousePressed(MouseEvent e) {
		hide();
	}

	protected void hide() {
		timer.stop();
		current = null;
		if(window != null) window.setVisible(false);
	}

	/** The mouse has rested long enough: show the text. */
	public void actionPerformed(ActionEvent e) {
		// Skips when the pointer left before the delay ran out or the component is no longer
		// showing, since getLocationOnScreen needs a showing component.
		if(current == null || !current.isShowing()) return;
		Component c = current;
		while(c != null && !(c instanceof Frame)) c = c.getParent();
		if(c == null) return;
		// A new window is made when there is none yet or the Frame owner differs; the old one is
		// disposed.
		if(window == null || window.getOwner() != c) {
			if(window != null) window.dispose();
			window = new Window((Frame)c);
			label = new Label();
			label.setBackground(new Color(255, 255, 225));
			window.add(label);
		}
		label.setText(getText(current));
		window.pack();
		Point p = current.getLocationOnScreen();
		window.setLocation(p.x + location.x, p.y + location.y);
		window.setVisible(true);
	}
}
