/*
 * Sets up a Jetty resource handler from the injected configuration, serving static files from its
 * resource base and showing directory listings only if configured.
 */
package com.epages.epagesj.internal;

import com.epages.server.config.ServerConfiguration;
import com.google.inject.Inject;

import javax.inject.Named;

import org.eclipse.jetty.server.handler.ResourceHandler;

/**
 * Serves static contents from the configured resource base.
 */
final class WebRootHandler extends ResourceHandler {

	/**
	 * Guice supplies the configuration bound under the name epagesj.
	 */
	@Inject
	public WebRootHandler(@Named("epagesj") final ServerConfiguration config) {
		setDirectoriesListed(config.getDirectoriesListed());
		setResourceBase(config.getResourceBase());
	}
}
