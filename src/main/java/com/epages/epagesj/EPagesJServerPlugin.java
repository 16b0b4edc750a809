/*
 * Registers the Guice bindings that build the embedded server: a config file joins the "default"
 * Configuration set, the server configuration is a singleton, and the named Jetty server and the
 * handler collection come from providers.
 */
package com.epages.epagesj;

import com.epages.configuration.EPJConfigProvider;
import com.epages.plugin.BasicPlugin;
import com.epages.server.config.EPagesJServerConfiguration;
import com.google.inject.AbstractModule;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

import javax.inject.Singleton;

import org.apache.commons.configuration.Configuration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.HandlerCollection;

public class EPagesJServerPlugin extends AbstractModule implements BasicPlugin {

    protected void configure() {
        // A set binder lets other modules add their own entries to the same "default"
        // Configuration set; this module adds one.
        Multibinder<Configuration> configBinder = Multibinder.newSetBinder(binder(), Configuration.class,
                Names.named("default"));
        configBinder.addBinding().toProvider(ConfigFileProvider.class);

        bind(EPagesJServerConfiguration.class).to(EPagesJServerConfigurationImpl.class).in(Singleton.class);
        bind(Server.class).annotatedWith(Names.named("epagesj")).toProvider(EPagesJServerProvider.class);
        bind(HandlerCollection.class).toProvider(HandlerCollectionProvider.class);
    }

    static class ConfigFileProvider extends EPJConfigProvider {
        @Override
        public Configuration get() {
            // Loads the server settings from this path relative to the configuration location.
            return getConfigURI("conf/epagesj_server.conf");

        }
    }
}
