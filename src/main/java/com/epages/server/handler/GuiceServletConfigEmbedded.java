/*
 * Gives GuiceFilter the injector for the servlet pipeline. It is a child of the injected
 * application injector and adds a ServletModule that routes the configured path specification to
 * Jersey's ServletContainer, with RestApplication as its JAX-RS application. The child sees all
 * the parent's bindings.
 */
package com.epages.server.handler;

import com.epages.server.config.EPagesJServerConfiguration;
import com.epages.ws.rs.RestApplication;
import com.google.inject.Injector;
import com.google.inject.servlet.GuiceServletContextListener;
import com.google.inject.servlet.ServletModule;

import java.util.Collections;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.glassfish.jersey.servlet.ServletContainer;

/**
 * Sets up the pipeline of GuiceFilter: Jersey serves the REST application at the configured path
 * specification.
 */
public class GuiceServletConfigEmbedded extends GuiceServletContextListener {

	private final Injector injector;
	private final EPagesJServerConfiguration config;

	@Inject
	public GuiceServletConfigEmbedded(Injector injector, EPagesJServerConfiguration config) {
		this.injector = injector;
		this.config = config;
	}

	@Override
	protected Injector getInjector() {
		// Each call builds a new child injector; GuiceServletContextListener calls this when the
		// servlet context is initialized.
		return injector.createChildInjector(new ServletModule() {
			@Override
			protected void configureServlets() {
				// Guice servlet requires servlets to be bound as singletons.
				bind(ServletContainer.class).in(Singleton.class);
				// The init parameter names the Application class, which Jersey instantiates by
				// reflection rather than through Guice.
				serve(config.getPathSpec()).with(ServletContainer.class,
						Collections.singletonMap("javax.ws.rs.Application", RestApplication.class.getName()));
			}
		});
	}
}
