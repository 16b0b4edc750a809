package com.epages.server;

/**
 * A server that runs embedded in this JVM.
 */
public interface EmbeddedServer {

	/**
	 * Starts the server and blocks until it is stopped.
	 *
	 * @throws Exception if the server cannot start
	 */
	void start() throws Exception;

	/**
	 * Stops the server.
	 *
	 * @throws Exception if the server cannot stop
	 */
	void stop() throws Exception;
}
