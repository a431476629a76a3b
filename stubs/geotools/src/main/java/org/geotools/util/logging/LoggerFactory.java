/* Stand-in for GeoTools (not the real library): makes the java.util.logging loggers that GeoTools code logs to. */
package org.geotools.util.logging;

import java.util.logging.Logger;

public abstract class LoggerFactory {

	public abstract Logger getLogger(String name);
}
