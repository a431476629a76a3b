/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): less-than comparison. */
package org.opengis.filter;

public interface PropertyIsLessThan extends BinaryComparisonOperator {
}
