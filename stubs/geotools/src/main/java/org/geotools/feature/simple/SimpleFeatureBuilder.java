/* Stand-in for GeoTools (not the real library): builds simple features from values; values are converted to the attribute bindings. */
package org.geotools.feature.simple;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.geotools.filter.Converters;
import org.geotools.filter.identity.FeatureIdImpl;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.MultiLineString;
import org.locationtech.jts.geom.MultiPoint;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeDescriptor;

public class SimpleFeatureBuilder {

	private final SimpleFeatureType featureType;
	private Object[] values;

	public SimpleFeatureBuilder(SimpleFeatureType featureType) {
		this.featureType = featureType;
		reset();
	}

	public void reset() {
		values = new Object[featureType.getAttributeCount()];
		next = 0;
	}

	private int next;

	public void add(Object value) {
		set(next, value);
		next++;
	}

	public void addAll(List<Object> newValues) {
		for (Object value : newValues) {
			add(value);
		}
	}

	public void addAll(Object[] newValues) {
		addAll(Arrays.asList(newValues));
	}

	public void set(String name, Object value) {
		int index = featureType.indexOf(name);
		if (index < 0) {
			throw new IllegalArgumentException("No such attribute: " + name);
		}
		set(index, value);
	}

	public void set(int index, Object value) {
		values[index] = convert(value, featureType.getDescriptor(index));
	}

	public SimpleFeature buildFeature(String id) {
		SimpleFeature feature = new SimpleFeatureImpl(values, featureType,
				new FeatureIdImpl(id == null ? createDefaultFeatureId() : id));
		reset();
		return feature;
	}

	public static String createDefaultFeatureId() {
		// Ids here come from a random UUID with its dashes made underscores, unlike GeoTools,
		// which builds the part after "fid-" from a java.rmi.server.UID.
		return "fid-" + UUID.randomUUID().toString().replace('-', '_');
	}

	public static SimpleFeature build(SimpleFeatureType type, Object[] values, String id) {
		SimpleFeatureBuilder builder = new SimpleFeatureBuilder(type);
		builder.addAll(values);
		return builder.buildFeature(id);
	}

	public static SimpleFeature build(SimpleFeatureType type, List<Object> values, String id) {
		return build(type, values.toArray(), id);
	}

	/** A copy with the same id; geometries are copied too. */
	public static SimpleFeature copy(SimpleFeature original) {
		if (original == null) {
			return null;
		}
		// Unlike GeoTools, whose copy reuses the original's attribute values, this stub gives each
		// geometry its own copy; other values and the user-data entries stay shared.
		Object[] copied = original.getAttributes().toArray();
		for (int i = 0; i < copied.length; i++) {
			if (copied[i] instanceof Geometry) {
				copied[i] = ((Geometry) copied[i]).copy();
			}
		}
		SimpleFeature copy = new SimpleFeatureImpl(copied, original.getFeatureType(), new FeatureIdImpl(original.getID()));
		copy.getUserData().putAll(original.getUserData());
		return copy;
	}

	public static SimpleFeature retype(SimpleFeature feature, SimpleFeatureType featureType) {
		SimpleFeatureBuilder builder = new SimpleFeatureBuilder(featureType);
		for (AttributeDescriptor descriptor : featureType.getAttributeDescriptors()) {
			builder.set(descriptor.getLocalName(), feature.getAttribute(descriptor.getLocalName()));
		}
		return builder.buildFeature(feature.getID());
	}

	/** Converts a value to the binding of the attribute where that is possible; otherwise the value is kept. */
	static Object convert(Object value, AttributeDescriptor descriptor) {
		// A null value stays null here even for an attribute that is not nillable, unlike
		// GeoTools, whose builder puts the descriptor's default value in its place.
		if (value == null || descriptor == null) {
			return value;
		}
		Class<?> binding = descriptor.getType().getBinding();
		if (binding.isInstance(value)) {
			return value;
		}
		if (value instanceof Geometry) {
			Geometry geometry = (Geometry) value;
			if (binding == MultiPolygon.class && geometry instanceof Polygon) {
				return geometry.getFactory().createMultiPolygon(new Polygon[] { (Polygon) geometry });
			}
			if (binding == MultiPoint.class && geometry instanceof Point) {
				return geometry.getFactory().createMultiPoint(new Point[] { (Point) geometry });
			}
			if (binding == MultiLineString.class && geometry instanceof LineString) {
				return geometry.getFactory().createMultiLineString(new LineString[] { (LineString) geometry });
			}
			return value;
		}
		Object converted = Converters.convert(value, binding);
		return converted != null ? converted : value;
	}
}
