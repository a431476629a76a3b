package de.evvomex.invekos.gisap.features;

import com.google.inject.Inject;

import java.beans.PropertyDescriptor;

import org.apache.commons.beanutils.PropertyUtils;
import org.geotools.feature.simple.SimpleFeatureTypeBuilder;
import org.locationtech.jts.geom.MultiPolygon;
import org.opengis.feature.simple.SimpleFeatureType;

/**
 * Builder class for creation of feature types from a simple bean or bean class.
 */
public class SimpleFeatureTypeFromBeanCreator {

	private static final String GEOMETRY_ATTRIBUTE = "the_geom";

	private final CoordinateReferenceSystem crs;

	/**
	 * The builder is created on demand and discarded after each build. Attributes added through
	 * addBinding end up in whichever feature type is built next.
	 */
	private SimpleFeatureTypeBuilder builder;

	@Inject
	public SimpleFeatureTypeFromBeanCreator(CoordinateReferenceSystem crs) {
		this.crs = crs;
	}

	/**
	 * Creates a new SimpleFeatureType from a simple Java Bean with only primitives
	 * attributes (all of them not named geometry somehow).
	 * 
	 * @return the feature type
	 */
	public SimpleFeatureType buildFeatureType(Object bean, String featureTypeName) {
		PropertyDescriptor[] propDescs = PropertyUtils.getPropertyDescriptors(bean.getClass());
		return buildFeatureType(propDescs, featureTypeName);
	}

	/**
	 * Creates a new SimpleFeatureType from a simple Java Bean with only primitives
	 * attributes.
	 * 
	 * @return the feature type
	 */
	private SimpleFeatureType buildFeatureType(PropertyDescriptor[] propDescs, String featureTypeName) {
		getBuilder().setName(featureTypeName);
		for (int i = 0; i < propDescs.length; i++) {
			if (isPropertyAllowed(propDescs[i])) {
				getBuilder().add(propDescs[i].getName(), propDescs[i].getPropertyType());
			}
		}
		SimpleFeatureType featureType = getBuilder().buildFeatureType();
		builder = null;
		return featureType;
	}

	/**
	 * Constructs a new SimpleFeatureType from a simple Java Bean class (all
	 * primitives attributes).
	 * 
	 * @return the feature type
	 * 
	 * @throws Exception if bean introspection goes wrong
	 */
	public SimpleFeatureType buildFeatureType(Class<?> beanClass, String featureTypeName) throws Exception {
		return buildFeatureType(PropertyUtils.getPropertyDescriptors(beanClass), featureTypeName);
	}

	/**
	 * Ignores beans's property with name "class" or beans property with 'Geometry'
	 * in its name.
	 * 
	 * @param propertyDescriptor the property descriptor
	 * 
	 * @return true if the bean property is allowed (not 'class' and 'Geometry')
	 */
	private boolean isPropertyAllowed(PropertyDescriptor propertyDescriptor) {
		String propName = propertyDescriptor.getName();
		// "eometry" matches both "geometry" and "Geometry" anywhere in the name. "class" is the
		// property every bean inherits from getClass.
		return !propName.equals("class") && !propName.contains("eometry");
	}

	/**
	 * Returns an existing or new SimpleFeatureTypeBuilder. Adds initially the
	 * geometry attribute 'the_geom'.
	 * 
	 * @return the feature type builder
	 */
	private SimpleFeatureTypeBuilder getBuilder() {
		if (builder == null) {
			builder = new SimpleFeatureTypeBuilder();
			// The SRS is "EPSG:" followed by the crs code, so a code of 4326 gives "EPSG:4326".
			// The SRS and the geometry attribute are set only when the builder is first created.
			builder.setSRS(new StringBuilder("EPSG:").append(crs.getCode()).toString());
			builder.setDefaultGeometry(GEOMETRY_ATTRIBUTE);
			// Adding the geometry here makes the_geom the first attribute, ahead of all bean and
			// addBinding attributes.
			builder.add(GEOMETRY_ATTRIBUTE, MultiPolygon.class);
		}
		return builder;
	}

	/**
	 * A simple delegation to the internal SimpleFeatureTypeBuilder.
	 */
	public void addBinding(String attributeName, Class<?> attributeType) {
		getBuilder().add(attributeName, attributeType);
	}
}
