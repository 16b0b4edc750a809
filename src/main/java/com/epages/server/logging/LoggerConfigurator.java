package com.epages.server.logging;

import com.epages.configuration.file.EPagesJDirConfiguration;

import ch.qos.logback.classic.BasicConfigurator;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.joran.JoranConfigurator;
import ch.qos.logback.core.joran.spi.JoranException;
import ch.qos.logback.core.util.StatusPrinter;

import java.io.File;

import org.slf4j.LoggerFactory;

/**
 * Configures logback from a file in the config directory.
 */
public class LoggerConfigurator {

	private final String fileName;

	/**
	 * @param fileName the name of the logback file in the config directory
	 */
	public LoggerConfigurator(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Replaces the logging configuration by the file's; where the file cannot be read, logs go to
	 * the console and the reason is printed.
	 */
	public void configure() {
		LoggerContext context = (LoggerContext) LoggerFactory.getILoggerFactory();
		context.reset();
		JoranConfigurator configurator = new JoranConfigurator();
		configurator.setContext(context);
		try {
			configurator.doConfigure(new File(new EPagesJDirConfiguration().getConfigDir(), fileName));
		} catch (JoranException e) {
			BasicConfigurator fallback = new BasicConfigurator();
			fallback.setContext(context);
			fallback.configure(context);
		}
		StatusPrinter.printInCaseOfErrorsOrWarnings(context);
	}
}
