/*
 * Checks that RestApplication returns exactly the injector's InfoResource and nothing from
 * bindings whose class lacks @Path.
 */
package com.epages.ws.rs;

import static org.junit.Assert.assertEquals;

import com.epages.epagesj.internal.InfoResource;
import com.epages.plugin.PluginServiceLoader;

import java.util.Collections;

import org.junit.Test;

public class RestApplicationTest {

	@Test
	public void servesTheInjectorsInstancesOfBoundPathClassesOnly() {
		Object infoResource = PluginServiceLoader.getBasicInjector().getInstance(InfoResource.class);
		// The equality only holds if the injector hands out the same InfoResource instance each
		// time.
		assertEquals(Collections.singleton(infoResource), new RestApplication().getSingletons());
	}
}
