/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): greater-than comparison. */
package org.opengis.filter;

public interface PropertyIsGreaterThan extends BinaryComparisonOperator {
}
