/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): less-or-equal comparison. */
package org.opengis.filter;

public interface PropertyIsLessThanOrEqualTo extends BinaryComparisonOperator {
}
