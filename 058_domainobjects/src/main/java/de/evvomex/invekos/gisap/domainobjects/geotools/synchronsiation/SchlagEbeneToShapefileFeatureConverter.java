/*
 * Turns features from a Schlag layer into new Schlag domain objects built by the given factory,
 * and collects the features those objects wrap. Each Schlag starts empty from the factory. The
 * feature's default geometry is passed to setGeometry, and every other attribute is copied by its
 * local name through the BeanObject property setter.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation;

import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.util.BeanObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.geotools.data.DataUtilities;
import org.geotools.feature.FeatureCollection;
import org.geotools.feature.FeatureIterator;
import org.locationtech.jts.geom.Geometry;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeDescriptor;

public class SchlagEbeneToShapefileFeatureConverter {

	private final SchlagFromFeatureFactory<?> domainObjectFactory;

	public SchlagEbeneToShapefileFeatureConverter(final SchlagFromFeatureFactory<?> domainObjectFactory) {
		this.domainObjectFactory = domainObjectFactory;
	}

	public FeatureCollection<SimpleFeatureType, SimpleFeature> convertFeatureCollection(
			FeatureCollection<SimpleFeatureType, SimpleFeature> schlagEbeneFeatureCollection) throws IOException {

		List<SimpleFeature> convertedFeatures = new ArrayList<SimpleFeature>();

		// Try-with-resources closes the iterator even if creating a Schlag fails; an empty input
		// gives an empty collection.
		try (FeatureIterator<SimpleFeature> featuresToConvert = schlagEbeneFeatureCollection.features()) {
			while (featuresToConvert.hasNext()) {
				SimpleFeature featureToConvert = featuresToConvert.next();
				ISchlag schlag = createNewSchlagDomainObjectFilledWithFeatureAttributes(featureToConvert);
				convertedFeatures.add((SimpleFeature) schlag.getWrappedFeature());
			}
		}

		return DataUtilities.collection(convertedFeatures);
	}

	public ISchlag createNewSchlagDomainObjectFilledWithFeatureAttributes(SimpleFeature featureFromSchlagLayer) throws IOException {
		ISchlag schlag = this.domainObjectFactory.createNewSchlag();
		copyAttributesFromFeatureToSchlag(featureFromSchlagLayer, schlag);
		return schlag;
	}

	private void copyAttributesFromFeatureToSchlag(SimpleFeature feature, ISchlag schlag) {
		// The factory's Schlag must implement BeanObject, otherwise this cast throws
		// ClassCastException.
		BeanObject schlagBean = (BeanObject) schlag;
		for (int i = 0; i < feature.getAttributeCount(); i++) {
			Object value = feature.getAttribute(i);
			AttributeDescriptor attributeDescriptor = feature.getType().getDescriptor(i);
			String attributeName = attributeDescriptor.getLocalName();
			// Descriptors are compared with the default geometry descriptor, so only that one
			// geometry goes through setGeometry; any further geometry attribute is set as a plain
			// property.
			if (attributeDescriptor.equals(feature.getDefaultGeometryProperty().getDescriptor())) {
				schlag.setGeometry((Geometry) feature.getDefaultGeometry());
			} else {
				schlagBean.setPropertyValue(attributeName, value);
			}
		}
	}

}
