package com.epages.epagesj;

import com.epages.commons.environment.Environment;
import com.epages.configuration.IConfigurationProperty;
import com.epages.configuration.file.EPagesJDirConfiguration;
import com.epages.server.config.EPagesJServerConfiguration;

import java.net.InetSocketAddress;

import javax.inject.Inject;

import org.apache.commons.configuration.Configuration;

/**
 * Configuration of EPagesJ-Server.
 *
 *
 */
public class EPagesJServerConfigurationImpl implements EPagesJServerConfiguration {

    /**
     * The configuration properties.
     * <p>
     * {@inheritDoc}
     */
    public enum ConfigurationProperty implements IConfigurationProperty {

        /** The eps j server resource base. */
        EPAGESJSERVER_RESOURCEBASE("EPagesJServer.resourceBase"), //$NON-NLS-1$
        /** The eps j server host. */
        EPAGESJSERVER_HOST("EPagesJServer.host"), //$NON-NLS-1$
        /** The eps j server port. */
        EPAGESJSERVER_PORT("EPagesJServer.port"), //$NON-NLS-1$
        /** The eps j context path. */
        EPAGESJSERVER_CONTEXTPATH("EPagesJServer.contextPath"), //$NON-NLS-1$
        /** path specification of REST. */
        EPAGESJSERVER_PATHSPEC("EPagesJServer.pathSpec"), //$NON-NLS-1$
        /** The directories listed. */
        EPAGESJSERVER_DIRECTORIESLISTED("EPagesJServer.directoriesListed"), //$NON-NLS-1$
        /** The send date header. */
        EPAGESJSERVER_SENDDATEHEADER("EPagesJServer.sendDateHeader"), //$NON-NLS-1$
        /** The EPagesJ server stop timeout in milliseconds. */
        EPAGESJSERVER_GRACEFULLINMILLIS("EPagesJServer.gracefullInMillis"), //$NON-NLS-1$
        /** The EPagesJ server stopAtShutdown. */
        EPAGESJSERVER_STOPATSHUTDOWN("EPagesJServer.stopAtShutDown"), //$NON-NLS-1$
        /** server request logger enabled. */
        EPAGESJSERVER_REQUESTLOGGERENABLED("EPagesJServer.requestLoggerEnabled"), //$NON-NLS-1$
        /** server request log config filename. */
        EPAGESJSERVER_REQUESTLOGCONFIGFILENAME("EPagesJServer.requestLogConfigFilename");

        /** The key. */
        private final String key;

        /**
         * Instantiates a new configuration property.
         *
         * @param key the key
         */
        private ConfigurationProperty(String key) {
            // Each key must match the property name in the loaded configuration exactly, because
            // every getter looks its value up by this string.
            this.key = key;
        }

        /**
         * Gets the property key.
         *
         * @return the property key
         * @see com.epages.configuration.IConfigurationProperty#getKey()
         */
        public String getKey() {
            return key;
        }
    }

    /**
     * Read on every getter call; no value is cached here.
     */
    private final Configuration config;
    private final EPagesJDirConfiguration dirConfig;

    /**
     * Instantiates a new e pages j server configuration.
     *
     * @param config the config
     * @param dirConfig the dir config
     */
    @Inject
    public EPagesJServerConfigurationImpl(Configuration config, EPagesJDirConfiguration dirConfig) {
        this.config = config;
        this.dirConfig = dirConfig;
    }

    /**
     * Gets the eps j server host.
     *
     * @return the eps j server host
     */
    public String getHost() {
        return config.getString(ConfigurationProperty.EPAGESJSERVER_HOST.getKey());
    }

    /**
     * Gets the eps j server port.
     *
     * @return the eps j server port
     */
    public int getPort() {
        // No default is given, so a missing or non-numeric port fails here instead of falling
        // back.
        return config.getInt(ConfigurationProperty.EPAGESJSERVER_PORT.getKey());
    }

    /**
     * Gets the address the server listens on, all interfaces when no host is set.
     *
     * @return the socket address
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

    /**
     * Gets the directory of static contents.
     *
     * @return the resource base
     */
    public String getResourceBase() {
        return config.getString(ConfigurationProperty.EPAGESJSERVER_RESOURCEBASE.getKey());
    }

    /**
     * Gets the path specification of REST.
     *
     * @return the path specification
     */
    public String getPathSpec() {
        return config.getString(ConfigurationProperty.EPAGESJSERVER_PATHSPEC.getKey());
    }

    /**
     * Checks if is directories listed.
     *
     * @return true, if is directories listed
     */
    public boolean getDirectoriesListed() {
        // The boolean getters also pass no default, so each of their keys must be present in the
        // configuration.
        return config.getBoolean(ConfigurationProperty.EPAGESJSERVER_DIRECTORIESLISTED.getKey());
    }

    /**
     * Checks if is send date header.
     *
     * @return true, if is send date header
     */
    public boolean getSendDateHeader() {
        return config.getBoolean(ConfigurationProperty.EPAGESJSERVER_SENDDATEHEADER.getKey());
    }

    /**
     * Gets the stop timeout of the server.
     *
     * @return the stop timeout in milliseconds
     */
    public int getGracefullShutdownInMillis() {
        return config.getInt(ConfigurationProperty.EPAGESJSERVER_GRACEFULLINMILLIS.getKey());
    }

    /**
     * Checks if the server is stopped at shutdown.
     *
     * @return true, if stopped at shutdown
     */
    public boolean getStopAtShutdown() {
        return config.getBoolean(ConfigurationProperty.EPAGESJSERVER_STOPATSHUTDOWN.getKey());
    }

    /**
     * Checks if is request logger is enabled.
     *
     * @return true, if is request logger enabled
     */
    public boolean isRequestLoggerEnabled() {
        return config.getBoolean(ConfigurationProperty.EPAGESJSERVER_REQUESTLOGGERENABLED.getKey());
    }

    /**
     * Gets the request log config filename.
     *
     * @return the request log config filename
     */
    public String getRequestLogConfigFilename() {
        // A "/" is always inserted, so the property should hold a bare file name. For example,
        // config dir "/opt/conf" and name "requestlog.xml" give "/opt/conf/requestlog.xml".
        return dirConfig.getConfigDir() + "/"
                + config.getString(ConfigurationProperty.EPAGESJSERVER_REQUESTLOGCONFIGFILENAME.getKey());
    }

    /**
     * Gets the name of the web root context.
     *
     * @return the web root
     */
    public String getWebRoot() {
        return "WebRoot"; //$NON-NLS-1$
    }

    /**
     * Gets the directory served under the web root, "./shared" when EPAGES_WEBROOT is unset.
     *
     * @return the web root resource base
     */
    public String getWebRootResourceBase() {
        return config.getString(Environment.EPAGES_WEBROOT.toString(), "./shared"); //$NON-NLS-1$
    }

    /**
     * Gets the current version.
     *
     * @return the current version
     */
    public String getCurrentVersion() {
        // Read by a literal key that is not among the ConfigurationProperty constants.
        return config.getString("currentVersion");
    }
}
