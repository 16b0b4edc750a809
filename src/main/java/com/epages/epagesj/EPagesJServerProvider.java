/*
 * Adapts the generic server provider to the EPagesJ configuration type, handing the injected
 * configuration, thread pool, logger context handler and API handlers to the base and registering
 * a REST request handler.
 */
package com.epages.epagesj;

import com.epages.server.ServerProvider;
import com.epages.server.config.EPagesJServerConfiguration;
import com.epages.server.handler.LoggerContextHandler;

import javax.inject.Inject;

import org.eclipse.jetty.server.handler.HandlerCollection;
import org.eclipse.jetty.util.thread.ThreadPool;

public class EPagesJServerProvider  extends ServerProvider {
 
  @Inject
  public EPagesJServerProvider(EPagesJServerConfiguration config, ThreadPool threadPool, LoggerContextHandler loggerCtxHandler,
      HandlerCollection apiHandlers) {
    super(config, threadPool, loggerCtxHandler, apiHandlers);
  }
  
  @Override
  protected EPagesJServerConfiguration getConfig() {
    return (EPagesJServerConfiguration) super.getConfig();
  }
  
  /**
   * Method injection: the injector calls this after the constructor and supplies the
   * RestRequestHandler.
   */
  @Inject
  public void registerHandlers(RestRequestHandler restHandler) {
    super.registerHandlers(restHandler);
  }
  
}
