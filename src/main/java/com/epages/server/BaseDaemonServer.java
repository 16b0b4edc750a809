package com.epages.server;

/**
 * Base of the command line starters; a subclass starts and stops its own server.
 */
public abstract class BaseDaemonServer {

	/**
	 * Called first when a starter instance is stopped; the starter then stops its server.
	 *
	 * @throws Exception if stopping fails
	 */
	public void stop() throws Exception {
	}
}
