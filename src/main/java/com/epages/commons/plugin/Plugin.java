package com.epages.commons.plugin;

import com.google.inject.Module;

/**
 * A Guice module that {@link java.util.ServiceLoader} finds through
 * META-INF/services/com.epages.commons.plugin.Plugin.
 */
public interface Plugin extends Module {
}
