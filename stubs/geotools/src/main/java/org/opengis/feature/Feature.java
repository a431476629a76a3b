/* Stand-in for the OpenGIS/GeoAPI interfaces used with GeoTools (not the real library): a feature with identifier, bounds and default geometry. */
package org.opengis.feature;

import org.opengis.feature.type.FeatureType;
import org.opengis.filter.identity.FeatureId;
import org.opengis.geometry.BoundingBox;

public interface Feature extends ComplexAttribute {

	FeatureType getType();

	FeatureId getIdentifier();

	BoundingBox getBounds();

	GeometryAttribute getDefaultGeometryProperty();

	void setDefaultGeometryProperty(GeometryAttribute geometryAttribute);
}
