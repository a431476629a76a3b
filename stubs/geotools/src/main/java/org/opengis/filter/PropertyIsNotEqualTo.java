/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): inequality comparison. */
package org.opengis.filter;

public interface PropertyIsNotEqualTo extends BinaryComparisonOperator {
}
