package com.epages.configuration.file;

import java.io.File;

/**
 * Directories of ePages J.
 */
public class EPagesJDirConfiguration {

	/**
	 * @return the absolute path of the "conf" directory below the working directory
	 */
	public String getConfigDir() {
		return new File("conf").getAbsolutePath();
	}
}
