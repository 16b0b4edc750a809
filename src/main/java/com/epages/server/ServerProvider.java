/*
 * Assembles a new Jetty Server on each call to get. It uses the injected thread pool, adds one
 * HTTP connector bound to the configured host and port, and applies the date-header, shutdown-hook
 * and stop-timeout settings. It then puts the request logging handler in front of the handler
 * collection. Handlers added through registerHandlers go into that same collection. Every server
 * this provider builds shares that collection and the logger handler, which is pointed at the
 * collection again on each call.
 */
package com.epages.server;

import com.epages.server.config.ServerConfiguration;
import com.epages.server.handler.LoggerContextHandler;

import java.net.InetSocketAddress;

import javax.inject.Provider;

import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.handler.HandlerCollection;
import org.eclipse.jetty.util.thread.ThreadPool;

/**
 * Builds a Jetty server from its configuration; the registered handlers serve behind the request
 * logger.
 */
public class ServerProvider implements Provider<Server> {

	/** The handlers of the server, in the order of their registration. */
	protected final HandlerCollection handlers;

	private final ServerConfiguration config;
	private final ThreadPool threadPool;
	private final LoggerContextHandler loggerContextHandler;

	/**
	 * Starts with an empty collection; the four-argument form lets a caller pass one that is
	 * already filled, or a subclass.
	 */
	public ServerProvider(ServerConfiguration config, ThreadPool threadPool, LoggerContextHandler loggerContextHandler) {
		this(config, threadPool, loggerContextHandler, new HandlerCollection());
	}

	public ServerProvider(ServerConfiguration config, ThreadPool threadPool, LoggerContextHandler loggerContextHandler,
			HandlerCollection handlers) {
		this.config = config;
		this.threadPool = threadPool;
		this.loggerContextHandler = loggerContextHandler;
		this.handlers = handlers;
	}

	protected ServerConfiguration getConfig() {
		return config;
	}

	/**
	 * Adds a handler after those already registered.
	 *
	 * @param handler the handler
	 */
	public void registerHandlers(Handler handler) {
		handlers.addHandler(handler);
	}

	@Override
	public Server get() {
		Server server = new Server(threadPool);
		HttpConfiguration httpConfig = new HttpConfiguration();
		httpConfig.setSendDateHeader(config.getSendDateHeader());
		ServerConnector connector = new ServerConnector(server, new HttpConnectionFactory(httpConfig));
		InetSocketAddress address = config.getInetSocketAddress();
		// getHostString returns the host as it was given, or else its literal address, without a
		// reverse DNS lookup.
		connector.setHost(address.getHostString());
		connector.setPort(address.getPort());
		server.addConnector(connector);
		server.setStopAtShutdown(config.getStopAtShutdown());
		// In milliseconds; it bounds how long server.stop waits for requests that are still in
		// progress.
		server.setStopTimeout(config.getGracefullShutdownInMillis());
		// The logger wraps the whole collection, so each request is logged whichever registered
		// handler serves it.
		loggerContextHandler.setHandler(handlers);
		server.setHandler(loggerContextHandler);
		return server;
	}
}
