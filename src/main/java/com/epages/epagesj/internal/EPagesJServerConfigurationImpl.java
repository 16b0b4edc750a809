/*
 * Reads the embedded server's settings from an injected Apache Commons Configuration, looking most
 * of them up by the string key held in the nested enum. Every getter queries the configuration on
 * each call instead of caching, so results follow the configuration object's current state. The
 * socket address and web-root URI are derived from the host and port getters, and the request-log
 * path from the configuration directory.
 */
package com.epages.epagesj.internal;

import com.epages.commons.environment.Environment;
import com.epages.configuration.EPagesJConfigurationProperties;
import com.epages.configuration.IConfigurationProperty;
import com.epages.configuration.file.EPagesJDirConfiguration;
import com.epages.server.config.EPagesJServerConfiguration;
import com.google.inject.Inject;

import java.net.InetSocketAddress;
import java.net.URI;

import org.apache.commons.configuration.Configuration;

public class EPagesJServerConfigurationImpl implements EPagesJServerConfiguration {

	/**
	 * Key-value source that every setting getter queries.
	 */
	private final Configuration config;
	/**
	 * Used only for the directory prefix of the request-log file path.
	 */
	private final EPagesJDirConfiguration dirConfig;

	/**
	 * Maps each server setting to its key in the configuration; most getters pass getKey to the
	 * lookup.
	 */
	public   enum ConfigurationProperty implements IConfigurationProperty{
		EPAGESJSERVER_RESOURCEBASE("EPagesJServer.resourceBase"),
		EPAGESJSERVER_HOST("EPagesJServer.host"),
		EPAGESJSERVER_PORT("EPagesJServer.port"),
		EPAGESJSERVER_CONTEXTPATH("EPagesJServer.contextPath"),
		EPAGESJSERVER_PATHSPEC("EPagesJServer.pathSpec"),
		EPAGESJSERVER_DIRECTORIESLISTED("EPagesJServer.directoriesListed"),
		EPAGESJSERVER_SENDDATEHEADER("EPagesJServer.sendDateHeader"),
		EPAGESJSERVER_GRACEFULLINMILLIS("EPagesJServer.gracefullInMillis"),
		EPAGESJSERVER_STOPATSHUTDOWN("EPagesJServer.stopAtShutDown"),
		EPAGESJSERVER_REQUESTLOGGERENABLED("EPagesJServer.requestLoggerEnabled"),
		EPAGESJSERVER_REQUESTLOGCONFIGFILENAME("EPagesJServer.requestLogConfigFilename"),
		;

		private final String key;

		private ConfigurationProperty(String key){
			this.key = key;
		}

		public String getKey() {
			return key;
		}
	}

	@Inject
	public EPagesJServerConfigurationImpl( Configuration config, EPagesJDirConfiguration dirConfig) {
		this.config = config;
		this.dirConfig = dirConfig;
	}

	/* (non-Javadoc)
	 * @see com.epages.server.config.EPagesJServerConfiguration#getHost()
	 */
	
	public String getHost() {
		// Commons Configuration returns null for a missing key, and both getInetSocketAddress and
		// getWebRootURI handle that null case.
		return config.getString(ConfigurationProperty.EPAGESJSERVER_HOST.getKey() );
	}

	/* (non-Javadoc)
	 * @see com.epages.server.config.EPagesJServerConfiguration#getPort()
	 */
	
	public int getPort() {
		// The primitive getInt is called without a default, so a missing port key makes Commons
		// Configuration throw instead of returning zero.
		return config.getInt(ConfigurationProperty.EPAGESJSERVER_PORT.getKey());
	}

	/* (non-Javadoc)
	 * @see com.epages.server.config.EPagesJServerConfiguration#getInetSocketAddress()
	 */
	
	public InetSocketAddress getInetSocketAddress() {
		return getHost() == null ? new InetSocketAddress(getPort()) : new InetSocketAddress(getHost(), getPort());
	}

	/* (non-Javadoc)
	 * @see com.epages.server.config.EPagesJServerConfiguration#getContextPath()
	 */
	
	@Override
	public String getContextPath() {
		return config.getString(ConfigurationProperty.EPAGESJSERVER_CONTEXTPATH.getKey());
	}

	/* (non-Javadoc)
	 * @see com.epages.server.config.EPagesJServerConfiguration#getResourceBase()
	 */
	
	public String getResourceBase() {
		return config.getString(ConfigurationProperty.EPAGESJSERVER_RESOURCEBASE.getKey());
	}


	/* (non-Javadoc)
	 * @see com.epages.server.config.EPagesJServerConfiguration#getPathSpec()
	 */
	
	@Override
	public String getPathSpec() {
		return config.getString(ConfigurationProperty.EPAGESJSERVER_PATHSPEC.getKey());
	}

	/**
	 * @return the directoriesListed
	 */
	
	@Override
	public boolean getDirectoriesListed() {
		// Like the other primitive getters, this has no default, so the key must be present.
		return config.getBoolean(ConfigurationProperty.EPAGESJSERVER_DIRECTORIESLISTED.getKey());
	}

	/**
	 * @return the sendDateHeader
	 */
	
	public boolean getSendDateHeader() {
		return config.getBoolean(ConfigurationProperty.EPAGESJSERVER_SENDDATEHEADER.getKey());
	}

	/**
	 * @return the gracefullShutdownInMillis
	 */
	
	public int getGracefullShutdownInMillis() {
		return config.getInt(ConfigurationProperty.EPAGESJSERVER_GRACEFULLINMILLIS.getKey());
	}

	public boolean getStopAtShutdown() {
		return config.getBoolean(ConfigurationProperty.EPAGESJSERVER_STOPATSHUTDOWN.getKey());
	}

	public boolean isRequestLoggerEnabled() {
		return config.getBoolean(ConfigurationProperty.EPAGESJSERVER_REQUESTLOGGERENABLED.getKey());
	}

	/* (non-Javadoc)
	 * @see com.epages.server.config.EPagesJServerConfiguration#getRequestLogConfigFilename()
	 */
	
	public String getRequestLogConfigFilename() {
		// Joins the configuration directory and the configured file name with a forward slash,
		// e.g. directory "/etc/ep" and name "log.xml" give "/etc/ep/log.xml".
		return dirConfig.getConfigDir() + "/" + config.getString(ConfigurationProperty.EPAGESJSERVER_REQUESTLOGCONFIGFILENAME.getKey());
	}
	
	/* (non-Javadoc)
	 * @see com.epages.server.config.EPagesJServerConfiguration#getWebRootURI()
	 */
	
	public URI getWebRootURI() {
		return URI.create("http://" 
				+ (getHost() == null || "0.0.0.0".equals(getHost()) ? "localhost" : getHost()) + ":"
				+ getPort() + "/" + getWebRoot());
	}
	
	/* (non-Javadoc)
	 * @see com.epages.server.config.EPagesJServerConfiguration#getWebRoot()
	 */
	
	@Override
	public String getWebRoot(){
		// Fixed segment used here in getWebRootURI and also by EPagesJServerProvider as the
		// context path of its web-root handler.
		return "WebRoot";
	}
	
	/* (non-Javadoc)
	 * @see com.epages.server.config.EPagesJServerConfiguration#getWebRootResourceBase()
	 */
	
	@Override
	public String getWebRootResourceBase() {
		// The key comes from the Environment enum, not from this class's properties; when it is
		// unset, ./shared is used, the same directory the provider serves under /public.
		return config.getString(Environment.EPAGES_WEBROOT.toString(), "./shared");
	}

	@Override
	public String getCurrentVersion() {
		// The key is in the shared configuration properties; InfoResource puts this value into its
		// status page.
		return config.getString(EPagesJConfigurationProperties.CURRENT_VERSION_KEY.getKey());
	}
}
