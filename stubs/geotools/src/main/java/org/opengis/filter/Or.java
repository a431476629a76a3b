/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): logical OR of filters. */
package org.opengis.filter;

public interface Or extends BinaryLogicOperator {
}
