/*
 * Presents a uDig layer that exists outside the layer configuration as layer meta info. Both name
 * and ID are the uDig layer's name, and features come from the retriever, which reads uncached
 * from the layer's own resource when no InvekosLayer matches the layer.
 */
package de.evvomex.invekos.gisap.layer;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.features.FeatureFilterCreator;
import de.evvomex.invekos.gisap.features.FeatureUtil;

import java.io.IOException;

import org.geotools.data.simple.SimpleFeatureSource;
import org.locationtech.udig.project.internal.Layer;

/**
 * LayerMetaInfo für einen Layer, der nur als reiner uDig-Layer und nicht aus der Layer-Konfiguration existiert.<br>
 * Name und ID entsprechen dem Namen des uDig-Layers.
 *
 *
 */
public class UdigLayerAsLayerMetaInfo extends AbstractGisapLayerMetaInfo {

	private final SimpleFeatureSourceRetriever featureSourceRetriever;

	@Inject
	public UdigLayerAsLayerMetaInfo(@Assisted Layer layer,
									SimpleFeatureSourceRetriever featureSourceRetriever,
									FeatureFilterCreator filterCreator,
									FeatureUtil featureUtil) {

		udigLayer = layer;
		this.featureSourceRetriever = featureSourceRetriever;

		injectDependencies(filterCreator, featureUtil);
	}

	public String getName() {
		return getUdigLayer().getName();
	}

	@Override
	public String getId() {
		// The ID is the layer name, so two uDig layers with the same name get the same ID.
		return getUdigLayer().getName();
	}

	@Override
	public SimpleFeatureSource getFeatureSource() throws IOException {

		return featureSourceRetriever.retrieveFromLayer(getUdigLayer());
	}

	public boolean getDefaultInPreferences() {
		// Such layers are never a default in the preferences.
		return false;
	}
}
