/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): equality comparison. */
package org.opengis.filter;

public interface PropertyIsEqualTo extends BinaryComparisonOperator {
}
