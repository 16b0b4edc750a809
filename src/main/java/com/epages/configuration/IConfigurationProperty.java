package com.epages.configuration;

/**
 * A property of the configuration, looked up by its key.
 */
public interface IConfigurationProperty {

	/**
	 * @return the property key
	 */
	String getKey();
}
