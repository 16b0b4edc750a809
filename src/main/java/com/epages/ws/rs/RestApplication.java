package com.epages.ws.rs;

import com.epages.plugin.PluginServiceLoader;
import com.google.inject.Binding;

import java.util.HashSet;
import java.util.Set;

import javax.ws.rs.Path;
import javax.ws.rs.core.Application;

/**
 * The REST application: its resources are the instances that the basic injector binds to classes
 * carrying {@link Path}.
 */
public class RestApplication extends Application {

	@Override
	public Set<Object> getSingletons() {
		Set<Object> resources = new HashSet<>();
		for (Binding<?> binding : PluginServiceLoader.getBasicInjector().getBindings().values()) {
			if (binding.getKey().getTypeLiteral().getRawType().isAnnotationPresent(Path.class)) {
				resources.add(binding.getProvider().get());
			}
		}
		return resources;
	}
}
