package com.epages.server.config;

import java.net.InetSocketAddress;

/**
 * Settings of an embedded Jetty server.
 */
public interface ServerConfiguration {

	/** @return the address the server listens on */
	InetSocketAddress getInetSocketAddress();

	/** @return whether responses carry a Date header */
	boolean getSendDateHeader();

	/** @return whether the server is stopped when the JVM shuts down */
	boolean getStopAtShutdown();

	/** @return the stop timeout of the server in milliseconds */
	int getGracefullShutdownInMillis();

	/** @return whether requests are logged */
	boolean isRequestLoggerEnabled();

	/** @return the path of the request log configuration file */
	String getRequestLogConfigFilename();

	/** @return whether static contexts list directories */
	boolean getDirectoriesListed();

	/** @return the directory of static contents */
	String getResourceBase();
}
