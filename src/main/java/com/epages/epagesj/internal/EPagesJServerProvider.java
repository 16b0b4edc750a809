/*
 * Builds the "epagesj" Jetty server by extending the shared server provider with two static-file
 * contexts. After construction, Guice calls registerHandlers, which adds the web-root context and
 * the public context to the inherited handler collection and then lets the base class register the
 * REST handler.
 */
package com.epages.epagesj.internal;

import com.epages.server.ServerProvider;
import com.epages.server.config.EPagesJServerConfiguration;
import com.epages.server.handler.LoggerContextHandler;
import com.google.inject.Inject;

import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.handler.ContextHandler;
import org.eclipse.jetty.server.handler.ResourceHandler;
import org.eclipse.jetty.util.thread.ThreadPool;

/**
 * @class EPagesJServerProvider
 * @extends ServerProvider
 */
public class EPagesJServerProvider extends ServerProvider {
	
	private static final String WEB_ROOT_CONTEXT_PATH = "/";


	/**
	 * @constructor
	 * @param config
	 * @param threadPool
	 * @param loggerCtxHandler
	 */
	@Inject
	public EPagesJServerProvider(EPagesJServerConfiguration config, ThreadPool threadPool, LoggerContextHandler loggerCtxHandler) {
		super(config, threadPool, loggerCtxHandler);
	}

	@Override
	protected EPagesJServerConfiguration getConfig() {
		return (EPagesJServerConfiguration) super.getConfig();
	}

	/**
	 * The two static contexts are added before calling super, so they come ahead of the REST
	 * handler in the collection.
	 */
	@Inject
	public void registerHandlers(RestRequestHandler restHandler){

		handlers.addHandler(getEp6WebRootHandler());
		
		handlers.addHandler(getEpagesJResourceBaseHandler());

		super.registerHandlers(restHandler);
	}

	private Handler getEp6WebRootHandler() {
		// Serves the configured web-root directory at "/" plus "WebRoot", that is /WebRoot.
		return getContextHandler(WEB_ROOT_CONTEXT_PATH + getConfig().getWebRoot(), getConfig().getWebRootResourceBase());
	}
	
	private Handler getEpagesJResourceBaseHandler() {
		return getContextHandler("/public", "./shared");
	}

	private ContextHandler getContextHandler(String contextPath, String resourceBase) {
		ResourceHandler resourceHandler = new ResourceHandler();
		// Both contexts share the single directory-listing setting from the configuration.
		resourceHandler.setDirectoriesListed(getConfig().getDirectoriesListed());
		resourceHandler.setResourceBase(resourceBase);
		
		ContextHandler ctxHandler = new ContextHandler();
		ctxHandler.setContextPath(contextPath);
		// Uses the context class loader of the thread running the injection.
		ctxHandler.setClassLoader(Thread.currentThread().getContextClassLoader());
		ctxHandler.setHandler(resourceHandler);
		return ctxHandler;
	}
}
