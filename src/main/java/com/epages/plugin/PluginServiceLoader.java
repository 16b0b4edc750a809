/*
 * Builds one Guice injector, once per class loader, from a module of shared bindings plus each
 * Plugin that ServiceLoader finds on the class path. The basic module declares a set of
 * configurations named "default", which plugins add to through Multibinder, and merges it with the
 * process environment into the single Configuration. It also provides a new Jetty thread pool for
 * each injection and one shared coordinator life cycle. Callers go through getBasicInjector, whose
 * synchronization makes concurrent first calls share one injector.
 */
package com.epages.plugin;

import com.epages.commons.lifecycle.Coordinator;
import com.epages.commons.plugin.Plugin;
import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;
import com.google.inject.Provides;
import com.google.inject.multibindings.Multibinder;
import com.google.inject.name.Names;

import java.util.ArrayList;
import java.util.List;
import java.util.ServiceLoader;
import java.util.Set;

import javax.inject.Named;
import javax.inject.Singleton;

import org.apache.commons.configuration.CompositeConfiguration;
import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.EnvironmentConfiguration;
import org.eclipse.jetty.util.component.ContainerLifeCycle;
import org.eclipse.jetty.util.component.LifeCycle;
import org.eclipse.jetty.util.thread.QueuedThreadPool;
import org.eclipse.jetty.util.thread.ThreadPool;

/**
 * Joins the plugins that {@link ServiceLoader} finds into one injector.
 */
public final class PluginServiceLoader {

	/**
	 * Cached after the first successful build; if Guice.createInjector throws, it stays null, so a
	 * later call tries again.
	 */
	private static Injector basicInjector;

	private PluginServiceLoader() {
	}

	/**
	 * @return the injector of all plugins and the basic bindings, built on the first call
	 */
	public static synchronized Injector getBasicInjector() {
		if (basicInjector == null) {
			// BasicModule comes first and the plugins follow in ServiceLoader order; Guice rejects
			// a key bound twice, so a plugin must not bind what BasicModule provides.
			List<Module> modules = new ArrayList<>();
			modules.add(new BasicModule());
			for (Plugin plugin : ServiceLoader.load(Plugin.class)) {
				modules.add(plugin);
			}
			basicInjector = Guice.createInjector(modules);
		}
		return basicInjector;
	}

	/**
	 * Bindings that the plugins use and none of them binds.
	 */
	private static class BasicModule extends AbstractModule {

		@Override
		protected void configure() {
			// Declares the set even when no plugin adds to it, so an empty set can still be
			// injected instead of the binding being missing.
			Multibinder.newSetBinder(binder(), Configuration.class, Names.named("default"));
		}

		/** The configurations named "default", then the process environment. */
		@Provides
		@Singleton
		Configuration configuration(@Named("default") Set<Configuration> configurations) {
			// Earlier members of a CompositeConfiguration win, so a key in any "default"
			// configuration hides an environment variable of the same name.
			CompositeConfiguration configuration = new CompositeConfiguration(configurations);
			configuration.addConfiguration(new EnvironmentConfiguration());
			return configuration;
		}

		/**
		 * Unscoped, so each injection gets its own pool.
		 */
		@Provides
		ThreadPool threadPool() {
			return new QueuedThreadPool();
		}

		@Provides
		@Singleton
		@Coordinator
		LifeCycle coordinator() {
			return new ContainerLifeCycle();
		}
	}
}
