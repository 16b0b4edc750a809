package com.epages.epagesj.internal;

import com.epages.server.config.EPagesJServerConfiguration;
import com.google.inject.Inject;

import javax.ws.rs.GET;
import javax.ws.rs.Path;

/**
 * @class InfoResource
 * @extends Object
 */
@Path("/")
public class InfoResource {

	private final String status;
	
	@Inject
	public InfoResource(EPagesJServerConfiguration conf) {
		super();
		// The version is read once here, and the class is bound as a singleton, so the page keeps
		// the startup version.
		this.status = String.format("<H1>ePages %s</H1>The application is running correctly", conf.getCurrentVersion());
	}
	
	/**
	 * @method getStatus
	 *
	 * @return an HTML status page with the current version
	 */
	@GET
	public String getStatus(){
		return status;
	}

}
