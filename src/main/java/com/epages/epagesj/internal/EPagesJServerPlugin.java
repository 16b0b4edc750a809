/*
 * Guice module that contributes a file-backed Configuration to the set named "default". It binds
 * the server configuration interface to its singleton implementation and the Jetty server named
 * "epagesj" to its provider. It also registers the servlet listener and the status resource as
 * singletons.
 */
package com.epages.epagesj.internal;

import com.epages.commons.plugin.Plugin;
import com.epages.configuration.EPJConfigProvider;
import com.epages.server.config.EPagesJServerConfiguration;
import com.epages.server.handler.GuiceServletConfigEmbedded;
import com.google.inject.AbstractModule;
import com.google.inject.Scopes;
import com.google.inject.TypeLiteral;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

import javax.inject.Singleton;
import javax.servlet.ServletContextListener;

import org.apache.commons.configuration.Configuration;
import org.eclipse.jetty.server.Server;

/**
 * @class EPagesJServerPlugin
 * @extends AbstractModule
 * @implements Plugin
 */
public class EPagesJServerPlugin extends AbstractModule implements Plugin {


	/* (non-Javadoc)
	 * @see com.google.inject.AbstractModule#configure()
	 */
	@Override
	protected void configure() {
		// A multibound set is used, so other modules can add their own Configuration entries under
		// the same name.
		Multibinder<Configuration> configBinder = Multibinder.newSetBinder(
				binder(),
				new TypeLiteral<Configuration>() {
		}, Names.named("default"));
		configBinder.addBinding().toProvider(ConfigFileProvider.class);

		bind(EPagesJServerConfiguration.class).to(EPagesJServerConfigurationImpl.class).in(Singleton.class);
		bind(Server.class ).annotatedWith(Names.named("epagesj")).toProvider(EPagesJServerProvider.class);
		// Eager so the listener exists when the injector is created; RestRequestHandler receives
		// it as its ServletContextListener.
		bind(ServletContextListener.class).to(GuiceServletConfigEmbedded.class).asEagerSingleton();
		bind(InfoResource.class).in(Scopes.SINGLETON);
	}

	static  class ConfigFileProvider extends EPJConfigProvider{

		@Override
		public Configuration get() {
			// Each call reads the server settings file through the inherited getConfigURI.
			return getConfigURI("conf/epagesj_server.conf");
		}}
}
