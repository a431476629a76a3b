/*
 * Wraps one GeoTools FilterFactory, obtained through CommonFactoryFinder, so callers can build
 * equality, less-than, ID, logical and spatial filters without the factory. The results can be
 * nested with createOrFilter and createAndFilter.
 */
package de.evvomex.invekos.gisap.features;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.geotools.factory.CommonFactoryFinder;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.locationtech.jts.geom.Geometry;
import org.opengis.filter.Filter;
import org.opengis.filter.FilterFactory;
import org.opengis.filter.identity.FeatureId;

/**
 * Builds the GeoTools filters the application queries feature sources and layers with.
 */
public class FeatureFilterCreator {

	/**
	 * Obtained once per instance and reused by every method.
	 */
	private final FilterFactory ff = CommonFactoryFinder.getFilterFactory();

	/**
	 * Attribute equals value.
	 */
	public Filter createPropertyFilter(String attributeName, String value) {
		return ff.equals(ff.property(attributeName), ff.literal(value));
	}

	/**
	 * Attribute less than value.
	 */
	public Filter createPropertyLessFilter(String attributeName, String value) {
		return ff.less(ff.property(attributeName), ff.literal(value));
	}

	public Filter createIdFilter(String featureId) {
		// A one-element set of FeatureIds, so the filter selects the feature with exactly that ID.
		Set<FeatureId> ids = new HashSet<>();
		ids.add(ff.featureId(featureId));
		return ff.id(ids);
	}

	/**
	 * Duplicate IDs collapse in the set; an empty input yields a filter built from an empty ID
	 * set.
	 */
	public Filter createIdFilter(Set<String> featureIds) {
		Set<FeatureId> ids = new HashSet<>();
		for (String featureId : featureIds) {
			ids.add(ff.featureId(featureId));
		}
		return ff.id(ids);
	}

	public Filter createOrFilter(List<Filter> filters) {
		return ff.or(filters);
	}

	public Filter createAndFilter(List<Filter> filters) {
		return ff.and(filters);
	}

	/**
	 * Features whose geometry attribute intersects the geometry.
	 */
	public Filter createIntersectFilter(Geometry geometry, String geometryAttributeName) {
		return ff.intersects(ff.property(geometryAttributeName), ff.literal(geometry));
	}

	/**
	 * Features whose geometry attribute touches the envelope's rectangle.
	 */
	public Filter createBboxFilter(String geometryAttributeName, ReferencedEnvelope envelope) {
		// Compares the attribute's geometry with the envelope's rectangle, not with an arbitrary
		// geometry as createIntersectFilter does.
		return ff.bbox(ff.property(geometryAttributeName), envelope);
	}
}
