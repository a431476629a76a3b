/* Stand-in for GeoTools (not the real library): the log4j logger factory the product installs; the stand-in itself does not log. */
package org.geotools.util.logging;

public final class Log4JLoggerFactory extends LoggerFactory {

	private static final Log4JLoggerFactory INSTANCE = new Log4JLoggerFactory();

	private Log4JLoggerFactory() {
	}

	public static Log4JLoggerFactory getInstance() {
		return INSTANCE;
	}
}
