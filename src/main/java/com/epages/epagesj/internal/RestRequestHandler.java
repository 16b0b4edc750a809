/*
 * Servlet context that sends requests under the configured context path through Guice's servlet
 * filter, with the injected listener setting up Guice servlet integration.
 */
package com.epages.epagesj.internal;

import com.epages.server.config.EPagesJServerConfiguration;
import com.epages.server.handler.EmptyServlet;
import com.google.inject.Inject;
import com.google.inject.servlet.GuiceFilter;

import javax.servlet.ServletContextListener;

import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * @class RestRequestHandler
 * @extends ServletContextHandler
 */
public class RestRequestHandler extends ServletContextHandler {

	/**
	 * @constructor
	 * @param config
	 * @param guiceServletListener
	 */
	@Inject
	public RestRequestHandler(
			EPagesJServerConfiguration config, 
			ServletContextListener guiceServletListener) {

		super();
		setContextPath(config.getContextPath());
		addEventListener(guiceServletListener);
		// GuiceFilter takes the requests matching the configured path spec; passing null leaves
		// Jetty's default dispatch types.
		addFilter(GuiceFilter.class, config.getPathSpec(), null);
		// A catch-all servlet gives requests that pass the filter a target servlet in this
		// context.
		addServlet(new ServletHolder(EmptyServlet.class), "/*");
	}
}
