/*
 * Runs the real entry point, EPagesJStart.main, on a background thread, waits until its port
 * answers, and checks its behavior over HTTP against the settings from the basic injector. Each
 * test starts its own server. The After method stops it and reloads the file-backed configuration,
 * so settings that a test changed do not reach later tests. Files that a test creates carry a
 * random name, so paths differ between tests and runs. Tests change the shared configuration in
 * memory before startServer.
 */
package com.epages.epagesj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.epages.plugin.PluginServiceLoader;
import com.epages.server.config.EPagesJServerConfiguration;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;

import org.apache.commons.configuration.CompositeConfiguration;
import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.junit.After;
import org.junit.Test;

/**
 * Starts the server as the program does, through EPagesJStart, and asks it over HTTP.
 */
public class EPagesJStartTest {

	/**
	 * The request log is read from here, relative to the working directory.
	 */
	private static final Path REQUEST_LOG = Paths.get("logs/request.log");

	/**
	 * JUnit 4 creates a new instance for each test method, so each test gets its own name.
	 */
	private final String name = UUID.randomUUID().toString();
	/**
	 * getBasicInjector caches one injector, so this is the same configuration the server under
	 * test reads, with the same host, port and paths.
	 */
	private final EPagesJServerConfiguration config = PluginServiceLoader.getBasicInjector()
			.getInstance(EPagesJServerConfiguration.class);
	private Thread serverThread;

	@After
	public void stopServer() throws Exception {
		// Also runs after a test that already called it, so in that case the server is stopped
		// twice.
		EPagesJStart.stop(null);
		// Bounded wait, so a server that doesn't stop cannot hang the run.
		serverThread.join(10000);
		// Undoes the settings that a test changed.
		((PropertiesConfiguration) fileConfiguration()).refresh();
	}

	@Test
	public void secondStartFailsWhileTheFirstHoldsThePortAndStopEndsTheFirst() throws Exception {
		// A second JVM with the same class path runs the entry point while this one holds the
		// port; the test expects exit status 255 and the start-failure message in its output.
		startServer();
		Process second = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), EPagesJStart.class.getName()).redirectErrorStream(true).start();
		// Reads all the output before waitFor, because a child blocked on a full pipe would never
		// exit.
		String output = read(second.getInputStream());
		assertEquals(255, second.waitFor());
		assertTrue(output, output.contains("failed to start epagesj server"));

		// main with "stop" must end the server that runs on the other thread.
		EPagesJStart.main(new String[] { "stop" });
		serverThread.join(10000);
		assertFalse(serverThread.isAlive());
	}

	@Test
	public void statusPageAnswersAtTheContextAndUnknownPathsAnswer404() throws Exception {
		startServer();
		HttpURLConnection page = get(config.getContextPath() + "/");
		assertEquals(200, page.getResponseCode());
		assertEquals("<H1>ePages " + config.getCurrentVersion() + "</H1>The application is running correctly",
				read(page.getInputStream()));
		// The repeated request checks that the context still answers after a 404.
		assertEquals(404, get(config.getContextPath() + "/no-such-resource").getResponseCode());
		assertEquals(200, get(config.getContextPath() + "/").getResponseCode());
	}

	@Test
	public void servesStaticFilesWithDateHeaderAndRequestLogAsShipped() throws Exception {
		// Written before start. The file under shared is served at /public and the file under
		// EPAGES_WEBROOT at /WebRoot; Paths.get throws NullPointerException if that variable is
		// unset.
		write(Paths.get("shared", name), "public");
		write(Paths.get(System.getenv("EPAGES_WEBROOT"), name, "file"), "web root");
		startServer();
		HttpURLConnection file = get("/public/" + name);
		assertEquals("public", read(file.getInputStream()));
		assertNotNull(file.getHeaderField("Date"));
		assertEquals("web root", read(get("/WebRoot/" + name + "/file").getInputStream()));
		assertEquals(404, get("/public/missing-" + name).getResponseCode());
		// Expects 403 for a directory with the shipped settings; the next test turns listing on
		// and expects 200.
		assertEquals(403, get("/WebRoot/" + name + "/").getResponseCode());
		// Jetty logs a request once its response is complete, which may be after the client has read it.
		for (int i = 0; i < 50 && !requestLogContains("GET /public/" + name + " "); i++) {
			// At most 50 polls of 100 ms, about five seconds.
			Thread.sleep(100);
		}
		// The trailing space keeps a longer path that shares this prefix from matching.
		assertTrue(requestLogContains("GET /public/" + name + " "));
	}

	@Test
	public void settingsTurnListingOnAndDateHeaderAndRequestLogOff() throws Exception {
		write(Paths.get("shared", name, "file"), "public");
		// These go into the file configuration, the composite's first member, so they win over
		// environment variables; the After method reloads the file to undo them.
		fileConfiguration().setProperty("EPagesJServer.directoriesListed", true);
		fileConfiguration().setProperty("EPagesJServer.sendDateHeader", false);
		fileConfiguration().setProperty("EPagesJServer.requestLoggerEnabled", false);
		startServer();
		HttpURLConnection listing = get("/public/" + name + "/");
		assertEquals(200, listing.getResponseCode());
		assertTrue(read(listing.getInputStream()).contains("file"));
		assertNull(listing.getHeaderField("Date"));
		// The check comes after stopping, so an entry written late would already be present.
		stopServer();
		assertFalse(requestLogContains(name));
	}

	/**
	 * Returns once "/" gives any HTTP response; after 100 tries of 100 ms, about ten seconds, it
	 * returns anyway and leaves the assertions to fail.
	 */
	private void startServer() throws Exception {
		serverThread = new Thread(() -> {
			try {
				EPagesJStart.main(new String[0]);
			} catch (Exception e) {
				// main declares checked exceptions, and rethrowing them unchecked ends only the
				// server thread.
				throw new IllegalStateException(e);
			}
		});
		serverThread.start();
		for (int i = 0; i < 100; i++) {
			try {
				get("/").getResponseCode();
				return;
			} catch (IOException notYetListening) {
				Thread.sleep(100);
			}
		}
	}

	private static boolean requestLogContains(String text) throws IOException {
		// False while the file doesn't exist yet; otherwise the whole file is read.
		return Files.exists(REQUEST_LOG) && read(Files.newInputStream(REQUEST_LOG)).contains(text);
	}

	private HttpURLConnection get(String path) throws IOException {
		InetSocketAddress address = config.getInetSocketAddress();
		HttpURLConnection connection = (HttpURLConnection) new URL("http", address.getHostString(),
				address.getPort(), path).openConnection();
		// Sends the request now, so a refused connection shows up here as IOException, which
		// startServer counts on; a 4xx or 5xx response returns a code without throwing.
		connection.getResponseCode();
		return connection;
	}

	private static Configuration fileConfiguration() {
		// Relies on Configuration being the singleton CompositeConfiguration; its first member is
		// taken to be a PropertiesConfiguration, which the After method casts to.
		return ((CompositeConfiguration) PluginServiceLoader.getBasicInjector().getInstance(Configuration.class))
				.getConfiguration(0);
	}

	private static void write(Path file, String content) throws IOException {
		Files.createDirectories(file.getParent());
		Files.write(file, content.getBytes(StandardCharsets.UTF_8));
	}

	private static String read(InputStream in) throws IOException {
		// try-with-resources closes the stream, which is also the connection's stream.
		try (InputStream stream = in) {
			return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
