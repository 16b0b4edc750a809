package com.epages.commons.environment;

/**
 * Process environment variables; each constant is read through the configuration under its name.
 */
public enum Environment {
	/** Directory served under the web root context. */
	EPAGES_WEBROOT
}
