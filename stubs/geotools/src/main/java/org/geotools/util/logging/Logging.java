/* Stand-in for GeoTools (not the real library): where GeoTools code gets its loggers from; the factory can be replaced (e.g. by log4j). */
package org.geotools.util.logging;

import java.util.logging.Logger;

public final class Logging {

	public static final Logging GEOTOOLS = new Logging();

	private LoggerFactory factory;

	private Logging() {
	}

	public void setLoggerFactory(LoggerFactory factory) {
		this.factory = factory;
	}

	public LoggerFactory getLoggerFactory() {
		return factory;
	}

	public static Logger getLogger(String name) {
		LoggerFactory current = GEOTOOLS.factory;
		return current != null ? current.getLogger(name) : Logger.getLogger(name);
	}

	public static Logger getLogger(Class<?> classe) {
		return getLogger(classe.getName());
	}
}
