/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): visits each feature of a collection. */
package org.opengis.feature;

public interface FeatureVisitor {

	void visit(Feature feature);
}
