/*
 * Reads attribute values as text and writes values in two places. setAttribute first converts the
 * value to the attribute's bound class and sets it on the in-memory feature. It then updates the
 * feature with the same ID in the layer's store through an ID filter from FeatureFilterCreator, so
 * the feature and the store hold the same value.
 */
package de.evvomex.invekos.gisap.features;

import com.google.inject.Inject;

import java.io.IOException;
import java.io.UncheckedIOException;

import org.apache.commons.beanutils.ConvertUtils;
import org.geotools.data.simple.SimpleFeatureStore;
import org.locationtech.udig.project.ILayer;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.type.AttributeDescriptor;

/**
 * Reads feature attributes as text and writes attribute values into a feature and into the
 * feature store of its layer.
 */
public class FeatureEditHelper {

	private final FeatureFilterCreator filterCreator;

	@Inject
	public FeatureEditHelper(FeatureFilterCreator filterCreator) {
		this.filterCreator = filterCreator;
	}

	/**
	 * The attribute value as text, or null if it is not set.
	 */
	public String getAttributeAsString(SimpleFeature feature, String attributeName) {
		Object value = feature.getAttribute(attributeName);
		return value == null ? null : value.toString();
	}

	/**
	 * Sets the value in the given feature and in the feature with the same ID in the layer's
	 * store (within the layer's edit transaction). A value of another type than the attribute's,
	 * e.g. text for a number, is converted.
	 */
	public void setAttribute(String attributeName, Object value, SimpleFeature feature, ILayer layer) {
		Object attributeValue = convert(value, feature.getFeatureType().getDescriptor(attributeName));
		feature.setAttribute(attributeName, attributeValue);
		try {
			SimpleFeatureStore featureStore = layer.getResource(SimpleFeatureStore.class, null);
			// Only the feature with this ID is modified. An IOException is rethrown unchecked, and
			// by then the in-memory feature has already been changed.
			featureStore.modifyFeatures(attributeName, attributeValue, filterCreator.createIdFilter(feature.getID()));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private Object convert(Object value, AttributeDescriptor descriptor) {
		if (value == null || descriptor == null) {
			return value;
		}
		Class<?> binding = descriptor.getType().getBinding();
		// Values already of the bound class pass unchanged; others go through their text, e.g. "3"
		// for an Integer attribute becomes 3 via ConvertUtils. A null value or an unknown
		// attribute (no descriptor) skips conversion.
		return binding.isInstance(value) ? value : ConvertUtils.convert(value.toString(), binding);
	}
}
