/* Stand-in for the uDig platform (not the real library): creates new features of a feature type with a geometry. */
package org.locationtech.udig.core.internal;

import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

public final class FeatureUtils {

	private FeatureUtils() {
	}

	/** A new feature of the type whose default geometry is built from the coordinates; other attributes stay empty. */
	public static SimpleFeature createFeature(Object parent, String id, SimpleFeatureType type, Coordinate[] coordinates,
			Class<? extends Geometry> geometryType) {
		SimpleFeatureBuilder builder = new SimpleFeatureBuilder(type);
		Geometry geometry = GeometryBuilder.create().safeCreateGeometry(geometryType, coordinates);
		builder.set(type.getGeometryDescriptor().getLocalName(), geometry);
		return builder.buildFeature(id);
	}
}
