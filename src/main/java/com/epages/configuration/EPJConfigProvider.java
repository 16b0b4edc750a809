package com.epages.configuration;

import java.io.File;
import java.net.MalformedURLException;

import javax.inject.Provider;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;

/**
 * Base of the providers that load a configuration file.
 */
public abstract class EPJConfigProvider implements Provider<Configuration> {

	/**
	 * Loads the properties file at the given path, relative to the working directory.
	 *
	 * @param path the path of the file
	 * @return the loaded configuration
	 * @throws IllegalStateException if the file is missing or cannot be read
	 */
	protected Configuration getConfigURI(String path) {
		try {
			return new PropertiesConfiguration(new File(path).toURI().toURL());
		} catch (ConfigurationException | MalformedURLException e) {
			throw new IllegalStateException("cannot load configuration " + path, e);
		}
	}
}
