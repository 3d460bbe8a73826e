package de.milelia.jave;

import java.awt.Frame;
import java.io.File;

/**
 * Loads a configuration file, falling back to the default configuration when the file is
 * missing or unreadable.
 */
public class JaveConfigurationFileLoader {

	/**
	 * @param parent frame of the program, may be null
	 */
	public static void initConfigFile(Frame parent, JaveConfigurationLoadable loadable) {
		File file = new File(loadable.getConfigurationFileName());
		if (file.exists()) {
			try {
				loadable.loadConfiguration(file);
				return;
			} catch (Exception e) {
				System.err.println("Configuration file " + file + " not usable, default taken.");
			}
		}
		loadable.setDefaultConfiguration();
	}
}
