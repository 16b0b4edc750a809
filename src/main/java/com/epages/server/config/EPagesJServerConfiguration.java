package com.epages.server.config;

/**
 * Settings of the ePages J server.
 */
public interface EPagesJServerConfiguration extends ServerConfiguration {

	/** @return the context path of the REST handler */
	String getContextPath();

	/** @return the path specification of REST within its context */
	String getPathSpec();

	/** @return the name of the web root context */
	String getWebRoot();

	/** @return the directory served under the web root context */
	String getWebRootResourceBase();

	/** @return the current version of ePages J */
	String getCurrentVersion();
}
