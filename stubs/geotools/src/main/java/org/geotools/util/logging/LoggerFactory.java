/* Stand-in for GeoTools (not the real library): base of the logger factories. */
package org.geotools.util.logging;

public abstract class LoggerFactory {
}
