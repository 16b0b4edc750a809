package com.epages.configuration;

/**
 * Keys shared by all ePages J configurations.
 */
public enum EPagesJConfigurationProperties implements IConfigurationProperty {
	CURRENT_VERSION_KEY("currentVersion");

	private final String key;

	private EPagesJConfigurationProperties(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
