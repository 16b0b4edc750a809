/*
 * Servlet context at the configured context path where requests pass through GuiceFilter before
 * reaching Jersey's ServletContainer, which runs RestApplication.
 */
package com.epages.epagesj;

import com.epages.server.config.EPagesJServerConfiguration;
import com.epages.ws.rs.RestApplication;
import com.google.inject.servlet.GuiceFilter;

import java.util.EnumSet;

import javax.inject.Inject;
import javax.servlet.DispatcherType;

import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.glassfish.jersey.servlet.ServletContainer;

/** Servlet context serving the REST application through Jersey behind the Guice filter. */
public class RestRequestHandler extends ServletContextHandler {

    @Inject
    public RestRequestHandler(EPagesJServerConfiguration config) {
        setContextPath(config.getContextPath());
        // allOf applies the filter to every dispatch type, including forwards, includes, errors
        // and async dispatches.
        addFilter(GuiceFilter.class, "/*", EnumSet.allOf(DispatcherType.class));
        ServletHolder servHolder = addServlet(ServletContainer.class, "/*");
        servHolder.setInitParameter("javax.ws.rs.Application", RestApplication.class.getName());
        // A positive init order makes the servlet load when the context starts rather than on its
        // first request.
        servHolder.setInitOrder(1);
    }

}
