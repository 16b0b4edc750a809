/*
 * Daemon entry point that configures logging, builds EPagesJServer through the plugin injector and
 * starts or stops it. The static and instance start and stop methods all share the static server
 * field, so stop relies on an earlier start in the same JVM.
 */
package com.epages.epagesj;

import com.epages.plugin.PluginServiceLoader;
import com.epages.server.BaseDaemonServer;
import com.epages.server.EmbeddedServer;
import com.epages.server.logging.LoggerConfigurator;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EPagesJStart extends BaseDaemonServer {

    static {
        new LoggerConfigurator("logback-epagesj.xml").configure();
    }
    private final static Logger log = LoggerFactory.getLogger(EPagesJStart.class);

    private static EmbeddedServer server;

    public static void main(String argv[]) throws Exception {
        log.info("calling main()");

        // Only a first argument of "stop" stops the server; null, empty or other arguments start
        // it.
        if (argv != null && argv.length > 0 && "stop".equals(argv[0])) {
            stop(null);
        } else {
            start(null);
        }
    }

    public static void start(String argv[]) throws Exception {
        log.info("calling start() statically");

        try {
            server = PluginServiceLoader.getBasicInjector().getInstance(EPagesJServer.class);
            server.start();
        } catch (Exception e) {
            log.error("failed to start epagesj server", e);
            // Any startup failure ends the JVM with exit code -1.
            System.exit(-1);
        }

        log.info("EPagesJServer stopped");
    }

    public static void stop(String args[]) throws Exception {
        log.info("calling EPagesJStart.stop() statically");
        server.stop();
    }

    public void start() throws Exception {
        start(null);
    }

    @Override
    public void stop() throws Exception {
        log.info("calling EPagesJStart.stop() non-statically");
        // Runs the daemon base class shutdown before stopping the embedded server.
        super.stop();
        stop(null);
    }
}
