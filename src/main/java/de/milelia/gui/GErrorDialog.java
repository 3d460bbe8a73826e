package de.milelia.gui;

import java.awt.Frame;

/** A GDialog telling about an error, with an OK button. */
public class GErrorDialog extends GDialog {

	public GErrorDialog(Frame parent, String title, String message) {
		super(parent, title, message, ERROR);
	}

	public GErrorDialog(Frame parent, String title, String message, Throwable cause) {
		super(parent, title, message + ":\n" + cause, ERROR);
	}
}
