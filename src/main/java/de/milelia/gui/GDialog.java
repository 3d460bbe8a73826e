package de.milelia.gui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

/**
 * Modal message dialog with a row of buttons. After show() returns, getAnswer() gives the index
 * of the pressed button, or -1 when the window was closed.
 */
public class GDialog extends Dialog implements ActionListener {

	public static final String[] OK = {"OK"};
	public static final String[] OK_CANCEL = {"OK", "Cancel"};
	public static final String[] YES_NO_CANCEL = {"Yes", "No", "Cancel"};

	/** Message type 1 (error); 2 is a warning, 3 an information, each shown as a symbol left of the message. */
	public static final int ERROR = 1;
	protected static final String[] SYMBOLS = {"", "X", "!", "i"};

	protected Button[] buttons;
	protected int answer = -1;

	public GDialog(Frame parent, String title, String message, int type) {
		this(parent, title, null, new GLabel(message), OK, type);
	}

	public GDialog(Frame parent, String title, String message, String[] buttonNames, int type) {
		this(parent, title, null, new GLabel(message), buttonNames, type);
	}

	public GDialog(Frame parent, String title, String headline, String message, String[] buttonNames, int type) {
		this(parent, title, headline, new GLabel(message), buttonNames, type);
	}

	public GDialog(Frame parent, String title, Component component, String[] buttonNames) {
		this(parent, title, null, component, buttonNames, 0);
	}

	public GDialog(Frame parent, String title, String headline, Component component, String[] buttonNames, int type) {
		super(parent, title, true);
		setLayout(new BorderLayout(8, 4));
		if(headline != null) {
			Label l = new Label(headline);
			l.setFont(new Font("Dialog", Font.BOLD, 14));
			add(l, BorderLayout.NORTH);
		}
		if(type > 0 && type < SYMBOLS.length) {
			Label symbol = new Label(" " + SYMBOLS[type] + " ", Label.CENTER);
			symbol.setFont(new Font("Dialog", Font.BOLD, 24));
			add(symbol, BorderLayout.WEST);
		}
		add(component, BorderLayout.CENTER);
		Panel p = new Panel(new FlowLayout(FlowLayout.CENTER));
		buttons = new Button[buttonNames.length];
		for(int i=0; i<buttonNames.length; i++) {
			buttons[i] = new Button(buttonNames[i]);
			buttons[i].addActionListener(this);
			p.add(buttons[i]);
		}
		add(p, BorderLayout.SOUTH);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				answer = -1;
				dispose();
			}
		});
		pack();
		setLocationRelativeTo(parent);
	}

	/** @return the index of the pressed button, -1 when the dialog was closed otherwise */
	public int getAnswer() {
		return answer;
	}

	public void actionPerformed(ActionEvent evt) {
		for(int i=0; i<buttons.length; i++) {
			if(evt.getSource() == buttons[i]) answer = i;
		}
		dispose();
	}

	/** @return a new Swing dialog over the given frame */
	public static JDialog createJDialog(Frame parent, String title, boolean modal) {
		return new JDialog(parent, title, modal);
	}
}
