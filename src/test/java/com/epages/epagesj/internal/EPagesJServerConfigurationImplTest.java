/*
 * Tests EPagesJServerConfigurationImpl over an in-memory BaseConfiguration, so each test sets only
 * the keys it needs and reads the derived values back.
 */
package com.epages.epagesj.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.epages.configuration.file.EPagesJDirConfiguration;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URI;

import org.apache.commons.configuration.BaseConfiguration;
import org.junit.Test;

public class EPagesJServerConfigurationImplTest {

	private final BaseConfiguration settings = new BaseConfiguration();
	private final EPagesJServerConfigurationImpl config = new EPagesJServerConfigurationImpl(settings,
			new EPagesJDirConfiguration());

	@Test
	public void webRootIsTheEnvironmentsDirectoryOrElseShared() {
		// With no EPAGES_WEBROOT key the expected value is ./shared. The key has the environment
		// variable's name because the application's composite configuration includes the
		// environment.
		assertEquals("./shared", config.getWebRootResourceBase());
		settings.setProperty("EPAGES_WEBROOT", "/srv/webroot");
		assertEquals("/srv/webroot", config.getWebRootResourceBase());
	}

	@Test
	public void listensOnAllInterfacesWithoutHost() {
		settings.setProperty("EPagesJServer.port", 8470);
		InetSocketAddress address = config.getInetSocketAddress();
		assertTrue(address.getAddress().isAnyLocalAddress());
		assertEquals(8470, address.getPort());
		assertEquals(URI.create("http://localhost:8470/WebRoot"), config.getWebRootURI());
	}

	@Test
	public void requestLogConfigurationIsInTheConfigDirectory() {
		settings.setProperty("EPagesJServer.requestLogConfigFilename", "requestlog.xml");
		// A bare file name is expected to resolve to an absolute path in the conf directory of
		// EPagesJDirConfiguration.
		assertEquals(new File("conf", "requestlog.xml").getAbsolutePath(), config.getRequestLogConfigFilename());
	}
}
