package com.epages.server;

import com.epages.server.config.ServerConfiguration;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.util.component.LifeCycle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs a Jetty server together with the coordinator of the other components.
 */
public abstract class BaseEmbeddedServer implements EmbeddedServer {

	private static final Logger log = LoggerFactory.getLogger(BaseEmbeddedServer.class);

	private final Server server;
	private final ServerConfiguration configuration;
	private final LifeCycle coordinator;

	protected BaseEmbeddedServer(Server server, ServerConfiguration configuration, LifeCycle coordinator) {
		this.server = server;
		this.configuration = configuration;
		this.coordinator = coordinator;
	}

	/**
	 * Starts the coordinator and the server, then blocks until the server is stopped.
	 */
	@Override
	public void start() throws Exception {
		coordinator.start();
		server.start();
		log.info("server listening on {}", configuration.getInetSocketAddress());
		server.join();
	}

	/**
	 * Stops the server and then the coordinator.
	 */
	@Override
	public void stop() throws Exception {
		server.stop();
		coordinator.stop();
	}
}
