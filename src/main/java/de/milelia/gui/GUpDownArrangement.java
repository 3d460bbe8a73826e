/*
 * Puts the given IntegerTextField in the centre with two ArrowButtons stacked on the east. Both
 * buttons share one listener that reads the field's value and writes it back one higher or lower.
 * Each ArrowButton paints a filled triangle itself, shifted by one pixel while pressed.
 */
package de.milelia.gui;

import gebhard.uielements.IntegerTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** An integer field with an up and a down button beside it that step its value by one. */
public class GUpDownArrangement extends Panel implements ActionListener {

	protected IntegerTextField field;
	protected ArrowButton bUp, bDown;

	public GUpDownArrangement(IntegerTextField field) {
		this.field = field;
		setLayout(new BorderLayout(1, 0));
		add(field, BorderLayout.CENTER);
		Panel arrows = new Panel(new GridLayout(2, 1));
		bUp = new ArrowButton(true);
		bDown = new ArrowButton(false);
		bUp.addActionListener(this);
		bDown.addActionListener(this);
		arrows.add(bUp);
		arrows.add(bDown);
		add(arrows, BorderLayout.EAST);
	}

	public void actionPerformed(ActionEvent evt) {
		// Any source other than bUp counts as the down button.
		field.setValue(field.getValue() + (evt.getSource() == bUp ? 1 : -1));
	}

	/** A small button showing a triangle pointing up or down. */
	protected static class ArrowButton extends GPaintedButton {

		protected boolean up;

		protected ArrowButton(boolean up) {
			this.up = up;
			setPreferredSize(new Dimension(14, 11));
		}

		protected void paintEnabled(Graphics g) {
			paintArrow(g, 0);
		}

		protected void paintPressed(Graphics g) {
			paintArrow(g, 1);
		}

		protected void paintDisabled(Graphics g) {
			paintArrow(g, 0);
		}

		protected void paintArrow(Graphics g, int offset) {
			Dimension d = getSize();
			// The offset is 1 only while pressed, moving the triangle one pixel right and down;
			// the enabled and disabled faces differ only in colour.
			int cx = d.width / 2 + offset, cy = d.height / 2 + offset;
			int[] xs = {cx - 3, cx + 4, cx};
			// For a 14 by 11 button, cx = 7 and cy = 5, so the up triangle has its base at y = 7
			// from x 4 to 11 and its tip at (7,3).
			int[] ys = up ? new int[] {cy + 2, cy + 2, cy - 2} : new int[] {cy - 2, cy - 2, cy + 2};
			g.setColor(isEnabled() ? SystemColor.controlText : SystemColor.controlShadow);
			g.fillPolygon(xs, ys, 3);
		}
	}
}
