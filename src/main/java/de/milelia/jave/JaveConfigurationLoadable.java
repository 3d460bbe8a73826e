package de.milelia.jave;

import java.io.File;

/**
 * A part of the program configured by a file of the config folder.
 */
public interface JaveConfigurationLoadable {

	public String getConfigurationFileName();

	public void loadConfiguration(File file) throws Exception;

	public void setDefaultConfiguration();
}
