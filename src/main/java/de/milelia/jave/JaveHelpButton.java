package de.milelia.jave;

import java.awt.Button;

/**
 * A "Help" button that shows a page of the documentation, e.g. "./formula2/formula2.html".
 */
public class JaveHelpButton extends Button {
	public JaveHelpButton(final String page) {
		super("Help");
		addActionListener(e -> JaveGlobalRessources.openDocumentation(page));
	}
}
