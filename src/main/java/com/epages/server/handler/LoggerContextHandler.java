/*
 * A request log handler configured once at construction: when the setting is on, logback-access
 * logs each request; otherwise no request log is set.
 */
package com.epages.server.handler;

import com.epages.server.config.EPagesJServerConfiguration;

import ch.qos.logback.access.jetty.RequestLogImpl;

import javax.inject.Inject;

import org.eclipse.jetty.server.handler.RequestLogHandler;

/**
 * Writes each request through logback-access when the request logger is enabled.
 */
public class LoggerContextHandler extends RequestLogHandler {

	@Inject
	public LoggerContextHandler(EPagesJServerConfiguration config) {
		if (config.isRequestLoggerEnabled()) {
			RequestLogImpl requestLog = new RequestLogImpl();
			// Names the logback-access configuration file, not the file the log is written to.
			requestLog.setFileName(config.getRequestLogConfigFilename());
			setRequestLog(requestLog);
		}
	}
}
