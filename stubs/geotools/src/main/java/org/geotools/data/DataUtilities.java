/* Stand-in for GeoTools (not the real library): feature type specifications, collections and templates. */
package org.geotools.data;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.feature.DefaultFeatureCollection;
import org.geotools.feature.SchemaException;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.geotools.feature.simple.SimpleFeatureTypeBuilder;
import org.geotools.referencing.CRS;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.GeometryCollection;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.MultiLineString;
import org.locationtech.jts.geom.MultiPoint;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

public final class DataUtilities {

	private static final Map<String, Class<?>> TYPES = new LinkedHashMap<>();

	static {
		TYPES.put("String", String.class);
		TYPES.put("Integer", Integer.class);
		TYPES.put("Int", Integer.class);
		TYPES.put("Long", Long.class);
		TYPES.put("Double", Double.class);
		TYPES.put("Float", Float.class);
		TYPES.put("Short", Short.class);
		TYPES.put("Boolean", Boolean.class);
		TYPES.put("Date", Date.class);
		TYPES.put("Geometry", Geometry.class);
		TYPES.put("Point", Point.class);
		TYPES.put("LineString", LineString.class);
		TYPES.put("LinearRing", LinearRing.class);
		TYPES.put("Polygon", Polygon.class);
		TYPES.put("MultiPoint", MultiPoint.class);
		TYPES.put("MultiLineString", MultiLineString.class);
		TYPES.put("MultiPolygon", MultiPolygon.class);
		TYPES.put("GeometryCollection", GeometryCollection.class);
	}

	private DataUtilities() {
	}

	/**
	 * Builds a type from a spec like "the_geom:MultiPolygon:srid=25832,ID:Integer,NAME:String";
	 * a "*" before a name marks the default geometry.
	 */
	public static SimpleFeatureType createType(String typeName, String typeSpec) throws SchemaException {
		SimpleFeatureTypeBuilder builder = new SimpleFeatureTypeBuilder();
		String namespace = null;
		String name = typeName;
		int dot = typeName.lastIndexOf('.');
		if (dot > 0) {
			namespace = typeName.substring(0, dot);
			name = typeName.substring(dot + 1);
		}
		builder.setName(name);
		builder.setNamespaceURI(namespace);
		if (typeSpec != null && !typeSpec.trim().isEmpty()) {
			for (String attributeSpec : typeSpec.split(",")) {
				String[] parts = attributeSpec.trim().split(":");
				String attributeName = parts[0].trim();
				if (attributeName.startsWith("*")) {
					attributeName = attributeName.substring(1);
					builder.setDefaultGeometry(attributeName);
				}
				if (attributeName.isEmpty()) {
					throw new SchemaException("Attribute without name in " + typeSpec);
				}
				Class<?> binding = parts.length > 1 ? type(parts[1].trim()) : String.class;
				org.opengis.referencing.crs.CoordinateReferenceSystem crs = null;
				for (int i = 2; i < parts.length; i++) {
					String hint = parts[i].trim();
					if (hint.startsWith("srid=")) {
						try {
							crs = CRS.decode("EPSG:" + hint.substring(5));
						} catch (Exception e) {
							throw new SchemaException("Unknown srid " + hint, e);
						}
					}
				}
				builder.add(attributeName, binding, crs);
			}
		}
		return builder.buildFeatureType();
	}

	private static Class<?> type(String typeName) throws SchemaException {
		Class<?> binding = TYPES.get(typeName);
		if (binding != null) {
			return binding;
		}
		try {
			return Class.forName(typeName);
		} catch (ClassNotFoundException e) {
			throw new SchemaException("Unknown type " + typeName, e);
		}
	}

	/** A feature of the type with the attributes' default values (null where none). */
	public static SimpleFeature template(SimpleFeatureType featureType) {
		return template(featureType, null);
	}

	public static SimpleFeature template(SimpleFeatureType featureType, String featureID) {
		Object[] values = new Object[featureType.getAttributeCount()];
		for (int i = 0; i < values.length; i++) {
			values[i] = featureType.getDescriptor(i).getDefaultValue();
		}
		return SimpleFeatureBuilder.build(featureType, values, featureID);
	}

	public static SimpleFeatureCollection collection(SimpleFeature feature) {
		DefaultFeatureCollection collection = new DefaultFeatureCollection(null, feature.getFeatureType());
		collection.add(feature);
		return collection;
	}

	public static SimpleFeatureCollection collection(List<SimpleFeature> features) {
		DefaultFeatureCollection collection = new DefaultFeatureCollection(null,
				features.isEmpty() ? null : features.get(0).getFeatureType());
		collection.addAll(features);
		return collection;
	}
}
