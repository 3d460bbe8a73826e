package de.milelia.jave;

import java.awt.Toolkit;

/**
 * What the running system allows the program to do.
 */
public class SystemCapabilities {

	/** Whether the toolkit's system clipboard can be had. */
	public boolean canUseSystemClipboard;

	public SystemCapabilities() {
		try {
			canUseSystemClipboard = Toolkit.getDefaultToolkit().getSystemClipboard() != null;
		} catch (Exception e) {
			canUseSystemClipboard = false;
		}
	}
}
