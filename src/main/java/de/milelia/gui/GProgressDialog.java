/*
 * A non-modal dialog with a message, a painted bar and a Cancel button. setProgress clamps the
 * share, stores it in a volatile field and repaints only the bar. The bar's paint reads that
 * field, so a value written from another thread is seen there. The Cancel button and closing the
 * window both go to cancel(), which disables the button and calls doCancel on the job if one is
 * registered. It does not close the dialog.
 */
package de.milelia.gui;

import de.milelia.util.CancelAble;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/** Shows the progress of a job; Cancel (or closing) asks the job to stop through doCancel. */
public class GProgressDialog extends Dialog implements ActionListener {

	protected CancelAble cancelAble;
	protected volatile double progress;
	protected Canvas bar;
	protected Button bCancel;

	public GProgressDialog(Frame parent, String title, String message) {
		super(parent, title, false);
		setLayout(new BorderLayout(4, 4));
		add(new Label(message), BorderLayout.NORTH);
		bar = new Canvas() {
			public void paint(Graphics g) {
				Dimension d = getSize();
				g.setColor(Color.white);
				g.fillRect(0, 0, d.width - 1, d.height - 1);
				g.setColor(Color.blue);
				// A bar 251 pixels wide at progress 0.4 fills (int)(250 * 0.4) = 100 pixels.
				g.fillRect(0, 0, (int)((d.width - 1) * progress), d.height - 1);
				g.setColor(Color.black);
				g.drawRect(0, 0, d.width - 1, d.height - 1);
			}
		};
		bar.setPreferredSize(new Dimension(250, 18));
		add(bar, BorderLayout.CENTER);
		bCancel = new Button("Cancel");
		bCancel.addActionListener(this);
		Panel p = new Panel();
		p.add(bCancel);
		add(p, BorderLayout.SOUTH);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				cancel();
			}
		});
		pack();
		setLocationRelativeTo(parent);
	}

	/** @param c the job that Cancel stops */
	public void setCancelAble(CancelAble c) {
		cancelAble = c;
	}

	/** @param p the share done, from 0.0 to 1.0 */
	public void setProgress(double p) {
		// -0.2 becomes 0.0 and 1.5 becomes 1.0, so the fill stays inside the frame.
		progress = Math.max(0.0, Math.min(1.0, p));
		bar.repaint();
	}

	protected void cancel() {
		// Once disabled, the button cannot call doCancel a second time; the dialog stays open.
		bCancel.setEnabled(false);
		if(cancelAble != null) cancelAble.doCancel();
	}

	public void actionPerformed(ActionEvent evt) {
		cancel();
	}
}
