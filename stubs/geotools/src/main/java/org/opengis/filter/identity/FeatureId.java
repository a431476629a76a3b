/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): identifier of a feature. */
package org.opengis.filter.identity;

public interface FeatureId extends Identifier {

	String getID();
}
