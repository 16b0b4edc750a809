/*
 * Wires the Jetty server bound as "epagesj", the server configuration and the coordinator
 * lifecycle into the shared embedded-server base class through constructor injection, and adds no
 * behaviour of its own.
 */
package com.epages.epagesj.internal;

import com.epages.commons.lifecycle.Coordinator;
import com.epages.server.BaseEmbeddedServer;
import com.epages.server.config.EPagesJServerConfiguration;

import javax.inject.Inject;
import javax.inject.Named;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.util.component.LifeCycle;

/**
 * @class EPagesJServer
 * @extends BaseEmbeddedServer
 */
public class EPagesJServer extends BaseEmbeddedServer {

	/**
	 * @constructor
	 * @param server
	 * @param conf
	 * @param coordinator
	 */
	@Inject
	public EPagesJServer(
			@Named("epagesj") Server server,
			EPagesJServerConfiguration conf,
			@Coordinator LifeCycle coordinator) {

		super(server, conf, coordinator);
	}
}
