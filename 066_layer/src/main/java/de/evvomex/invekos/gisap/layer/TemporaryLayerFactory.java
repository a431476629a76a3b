package de.evvomex.invekos.gisap.layer;

import java.io.IOException;

import org.locationtech.udig.catalog.IGeoResource;
import org.locationtech.udig.catalog.memory.internal.TemporaryResourceFactory;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.ui.ApplicationGIS;
import org.opengis.feature.simple.SimpleFeatureType;

/**
 * Legt temporäre Layer an.
 * <p>
 *
 */
public class TemporaryLayerFactory {

	private final TemporaryResourceFactory tmpResourceFactory = new TemporaryResourceFactory();

	/**
	 * Legt einen temporären Layer, basierend auf übergebenem SimpleFeatureType, in der aktiven Karte an.
	 * <p>
	 * @param featureType
	 * @return der temporäre Layer
	 * @throws java.io.IOException
	 */
	public ILayer createTemporaryLayer(SimpleFeatureType featureType) throws IOException {

		// An in-memory resource is created from the given feature type.
		IGeoResource resource = tmpResourceFactory.createResource(featureType);
		// An active map is required. The layer is created through that map's layer factory.
		return ApplicationGIS.getActiveMap().getLayerFactory().createLayer(resource);
	}
}
