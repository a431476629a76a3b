/*
 * Builds SimpleFeatureTypes in two ways. Renamed and extended copies come from a
 * SimpleFeatureTypeBuilder initialised with an existing type. Shapefile schemas are parsed from a
 * DataUtilities spec with a MultiPolygon "the_geom" whose srid comes from the shared
 * CoordinateReferenceSystem.
 */
package de.evvomex.invekos.gisap.features;

import com.google.inject.Inject;

import org.geotools.data.DataUtilities;
import org.geotools.feature.SchemaException;
import org.geotools.feature.simple.SimpleFeatureTypeBuilder;
import org.opengis.feature.simple.SimpleFeatureType;

/**
 * Creates feature types (schemas) from existing ones or from DataUtilities type specs such as
 * "NAME:String,GROESSE:Double".
 */
public class FeatureTypeFactory {

	/**
	 * Name of the geometry attribute in every shapefile schema built here.
	 */
	private static final String GEOMETRY_ATTRIBUTE = "the_geom";

	private final CoordinateReferenceSystem crs;

	@Inject
	public FeatureTypeFactory(CoordinateReferenceSystem crs) {
		this.crs = crs;
	}

	/**
	 * The same attributes under another type name.
	 */
	public SimpleFeatureType createRenamedFeatureType(SimpleFeatureType featureType, String typeName) {
		SimpleFeatureTypeBuilder builder = new SimpleFeatureTypeBuilder();
		builder.init(featureType);
		builder.setName(typeName);
		return builder.buildFeatureType();
	}

	/**
	 * A schema for a shapefile: a MultiPolygon geometry "the_geom" in the application's CRS first,
	 * then the attributes of the spec.
	 */
	public SimpleFeatureType createShapefileSchema(String typeName, String attributeSpec) {
		try {
			// Example: with code "25832" and spec "NAME:String", this parses
			// "the_geom:MultiPolygon:srid=25832,NAME:String".
			return DataUtilities.createType(typeName,
					GEOMETRY_ATTRIBUTE + ":MultiPolygon:srid=" + crs.getCode() + "," + attributeSpec);
		} catch (SchemaException e) {
			// A malformed spec is rethrown unchecked, with the spec as the message.
			throw new IllegalArgumentException(attributeSpec, e);
		}
	}

	/**
	 * The attributes of the given schema followed by those of the spec, under a new type name.
	 */
	public SimpleFeatureType createEnhancedSchema(SimpleFeatureType featureType, String additionalAttributeSpec, String typeName)
			throws SchemaException {
		// This temporary type only parses the spec; only its attribute descriptors are used.
		SimpleFeatureType additionalAttributes = DataUtilities.createType(typeName, additionalAttributeSpec);
		SimpleFeatureTypeBuilder builder = new SimpleFeatureTypeBuilder();
		builder.init(featureType);
		builder.setName(typeName);
		// Appended after the base attributes, so the base schema's attributes, geometry included,
		// keep their order at the front.
		builder.addAll(additionalAttributes.getAttributeDescriptors());
		return builder.buildFeatureType();
	}
}
