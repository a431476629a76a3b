/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): greater-or-equal comparison. */
package org.opengis.filter;

public interface PropertyIsGreaterThanOrEqualTo extends BinaryComparisonOperator {
}
