package com.epages.epagesj;

import com.epages.commons.lifecycle.Coordinator;
import com.epages.server.BaseEmbeddedServer;
import com.epages.server.config.EPagesJServerConfiguration;

import javax.inject.Inject;
import javax.inject.Named;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.util.component.LifeCycle;

/**
 * Embedded jetty server running ePages J.
 *
 */
public class EPagesJServer extends BaseEmbeddedServer {

    /**
     * Constructor with injection of jetty server.
     *
     * @param server the server
     * @param configuration the configuration
     * @param coordinator the coordinator
     */
    @Inject
    public EPagesJServer(@Named("epagesj") Server server, final EPagesJServerConfiguration configuration,
            @Coordinator LifeCycle coordinator) {
        // Receives the jetty server bound under the name "epagesj", so this wraps exactly that
        // binding and no other Server from the injector.
        super(server, configuration, coordinator);
    }

}
