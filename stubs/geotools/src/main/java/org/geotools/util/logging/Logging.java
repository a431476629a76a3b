/* Stand-in for GeoTools (not the real library): holds the logger factory the product sets; the stand-in itself does not log. */
package org.geotools.util.logging;

public final class Logging {

	public static final Logging GEOTOOLS = new Logging();

	private LoggerFactory factory;

	private Logging() {
	}

	public void setLoggerFactory(LoggerFactory factory) {
		// The factory is only stored; GeoTools switches its loggers to it.
		this.factory = factory;
	}
}
