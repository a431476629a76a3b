/*
 * Helpers for GeoTools features, held in a Guice singleton that is also reachable statically
 * through getInstance once the injector exists. Copies either keep or drop the feature ID:
 * cloneSimpleFeature and toInMemoryFeatureCollection keep it through the private copy, while
 * createInitializedFeature passes null so a new ID is generated. Reading goes through toList,
 * which drains a collection's iterator into a list and closes it, and through getFeatures, which
 * turns IOException into UncheckedIOException. areAttributesEqual and hashCodeOfFeatureAttributes
 * form a matching equality and hash pair over attribute lists.
 */
package de.evvomex.invekos.gisap.features;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.geotools.data.DataUtilities;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.feature.DefaultFeatureCollection;
import org.geotools.feature.FeatureCollection;
import org.geotools.feature.FeatureIterator;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.filter.Filter;
import org.opengis.filter.identity.FeatureId;

/**
 * Copies, compares and collects GeoTools features.
 */
@Singleton
public class FeatureUtil {

	/**
	 * Set by FeaturesGuiceModule (static injection) when the injector is created.
	 */
	@Inject
	private static FeatureUtil instance;

	/**
	 * Returns null until the static injection has run.
	 */
	public static FeatureUtil getInstance() {
		return instance;
	}

	/**
	 * A copy with the same ID and attribute values; the geometry of the given attribute is copied
	 * too, so changing the copy's geometry leaves the original untouched.
	 */
	public SimpleFeature cloneSimpleFeature(SimpleFeature feature, String geometryAttributeName) {
		// copy passes the same attribute objects to SimpleFeatureBuilder, so without the next step
		// the clone and the original would share one Geometry instance.
		SimpleFeature clone = copy(feature);
		Object geometry = feature.getAttribute(geometryAttributeName);
		// If the attribute is missing or not a geometry, the clone keeps the value it got from
		// copy.
		if (geometry instanceof Geometry) {
			clone.setAttribute(geometryAttributeName, ((Geometry) geometry).copy());
		}
		return clone;
	}

	/**
	 * A new feature of the same type and attribute values, independent of the store it was read
	 * from; it gets a new ID, as a store gives new features.
	 */
	public SimpleFeature createInitializedFeature(SimpleFeature feature) {
		// A null ID makes SimpleFeatureBuilder generate one, so the result does not replace a
		// feature with the source's ID when both go into one collection; FeatureUtilTest checks
		// this.
		return SimpleFeatureBuilder.build(feature.getFeatureType(), feature.getAttributes().toArray(), null);
	}

	private SimpleFeature copy(SimpleFeature feature) {
		return SimpleFeatureBuilder.build(feature.getFeatureType(), feature.getAttributes().toArray(), feature.getID());
	}

	/**
	 * True if both features have equal attribute values in the same order (the feature IDs are
	 * not compared). Objects other than simple features are compared with equals.
	 */
	public boolean areAttributesEqual(Object feature, Object otherFeature) {
		if (feature instanceof SimpleFeature && otherFeature instanceof SimpleFeature) {
			// List equality compares attribute by attribute, in order, so features of different
			// types with the same values count as equal.
			return ((SimpleFeature) feature).getAttributes().equals(((SimpleFeature) otherFeature).getAttributes());
		}
		return Objects.equals(feature, otherFeature);
	}

	/**
	 * Agrees with areAttributesEqual: equal attributes give equal hashes.
	 */
	public int hashCodeOfFeatureAttributes(Object feature) {
		if (feature instanceof SimpleFeature) {
			return ((SimpleFeature) feature).getAttributes().hashCode();
		}
		return Objects.hashCode(feature);
	}

	public DefaultFeatureCollection createDefaultFeatureCollection() {
		return new DefaultFeatureCollection();
	}

	public DefaultFeatureCollection createDefaultFeatureCollection(SimpleFeatureType featureType) {
		// The null ID leaves the naming of the collection to DefaultFeatureCollection; the type
		// fixes the schema of the still empty collection.
		return new DefaultFeatureCollection(null, featureType);
	}

	public void addAllFeatureFromFeatureSourceToCollection(SimpleFeatureSource featureSource, DefaultFeatureCollection collection) {
		// All features are read into a list first and then added; read errors surface as
		// UncheckedIOException.
		collection.addAll(toList(getFeatures(featureSource, Filter.INCLUDE)));
	}

	/**
	 * The first feature of the source that the filter accepts, or null.
	 */
	public SimpleFeature getFeatureFromStoreForFilter(Filter filter, SimpleFeatureSource featureSource) throws IOException {
		// try-with-resources closes the iterator even on the early return; which feature comes
		// first depends on the source's order.
		try (SimpleFeatureIterator it = featureSource.getFeatures(filter).features()) {
			// No match gives null.
			return it.hasNext() ? it.next() : null;
		}
	}

	/**
	 * The IDs of the features of the source that the filter accepts.
	 */
	public List<String> featureIDsForFilter(Filter filter, SimpleFeatureSource featureSource) {
		List<String> ids = new ArrayList<>();
		// IDs follow the source's iteration order; no match gives an empty list.
		for (SimpleFeature feature : toList(getFeatures(featureSource, filter))) {
			ids.add(feature.getID());
		}
		return ids;
	}

	private FeatureCollection<SimpleFeatureType, SimpleFeature> getFeatures(SimpleFeatureSource featureSource, Filter filter) {
		try {
			return featureSource.getFeatures(filter);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String retrieveGeometryAttributeName(SimpleFeatureSource featureSource) {
		// Requires a schema with a default geometry; otherwise getGeometryDescriptor yields null
		// and this call fails.
		return featureSource.getSchema().getGeometryDescriptor().getLocalName();
	}

	/**
	 * A collection in memory holding copies of the features, so changes to it do not reach the
	 * given collection.
	 */
	public FeatureCollection<SimpleFeatureType, SimpleFeature> toInMemoryFeatureCollection(FeatureCollection<SimpleFeatureType, SimpleFeature> features) {
		DefaultFeatureCollection copies = new DefaultFeatureCollection();
		for (SimpleFeature feature : toList(features)) {
			// Each feature is rebuilt with its own ID, so the result no longer depends on the
			// source's iterator or store.
			copies.add(copy(feature));
		}
		return copies;
	}

	public List<SimpleFeature> toList(FeatureCollection<SimpleFeatureType, SimpleFeature> features) {
		List<SimpleFeature> list = new ArrayList<>();
		// Closed by try-with-resources, since GeoTools feature iterators can hold store resources
		// until they are closed.
		try (FeatureIterator<SimpleFeature> it = features.features()) {
			while (it.hasNext()) {
				list.add(it.next());
			}
		}
		return list;
	}

	public List<String> toStringList(List<FeatureId> featureIds) {
		List<String> ids = new ArrayList<>();
		// A null list is treated like an empty one.
		if (featureIds != null) {
			for (FeatureId featureId : featureIds) {
				ids.add(featureId.getID());
			}
		}
		return ids;
	}

	public FeatureCollection<SimpleFeatureType, SimpleFeature> wrapFeatureToCollection(SimpleFeature feature) {
		// DataUtilities builds the collection from the feature's own type.
		return DataUtilities.collection(Collections.singletonList(feature));
	}
}
