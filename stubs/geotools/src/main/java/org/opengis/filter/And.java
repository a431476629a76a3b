/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): logical AND of filters. */
package org.opengis.filter;

public interface And extends BinaryLogicOperator {
}
