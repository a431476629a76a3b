/* Stand-in for GeoTools (not the real library): what a source can do with a query; the product only passes it on. */
package org.geotools.data;

/**
 * This class is empty here, whereas GeoTools' QueryCapabilities answers questions about sorting,
 * offsets and reliable ids.
 */
public class QueryCapabilities {
}
