/*
 * Builds selection objects for the application's fixed map layers by pairing each uDig layer with
 * its feature source. The Fremdschlag layer instead gets a selector that selects by feature id.
 * Each result only holds its pair and reads the selection when asked.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.layer.ActiveMapLayer;
import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.layer.LayerManager;

import java.io.IOException;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.data.simple.SimpleFeatureStore;
import org.locationtech.udig.project.command.factory.SelectionCommandFactory;
import org.locationtech.udig.project.internal.Layer;

@Singleton
public class FeaturesInLayerSelectionFactory {

	/**
	 * Static field filled by Guice; getInstance returns null until that injection has run.
	 */
	@Inject
	private static FeaturesInLayerSelectionFactory instance;

	private final FeatureStoreProvider featureStoreProvider;

	private final LayerManager layerManager;

	private final ActiveMapLayer activeMapLayer;

	private final FeaturesInLayerSelectorCreator featuresInLayerSelectorCreator;

	public static FeaturesInLayerSelectionFactory getInstance() {
		return instance;
	}

	/**
	 * Guice constructor; the collaborators are kept here and asked for layers and sources on each
	 * create call.
	 */
	@Inject
	public FeaturesInLayerSelectionFactory(FeatureStoreProvider featureStoreProvider,
			LayerManager layerManager, ActiveMapLayer activeMapLayer,
			FeaturesInLayerSelectorCreator featuresInLayerSelectorCreator) {
		this.featureStoreProvider = featureStoreProvider;
		this.layerManager = layerManager;
		this.activeMapLayer = activeMapLayer;
		this.featuresInLayerSelectorCreator = featuresInLayerSelectorCreator;
	}

	public FeaturesInLayerSelection createSchlagLayerSelection() {
		return createSelection(featureStoreProvider.getSchlagFeatureStore(),
				layerManager.getSchlagLayer().getUdigLayer());
	}

	public FeaturesInLayerSelection createActiveSchlagLayerSelection() throws IOException {
		// The cast assumes the active layer is a uDig internal Layer backed by a
		// SimpleFeatureStore; otherwise ClassCastException.
		Layer activeSchlagLayer = (Layer) activeMapLayer.getActiveLayer();
		// The store is fetched from the active layer on each call, so a change of active layer is
		// seen by the next selection.
		SimpleFeatureStore activeSchlagFeatureStore = activeSchlagLayer
				.getResource(SimpleFeatureStore.class, new NullProgressMonitor());
		return createSelection(activeSchlagFeatureStore, activeSchlagLayer);
	}

	public FeaturesInLayerSelection createALKLayerSelection() {
		return createSelection(featureStoreProvider.getALKFeatureSource(),
				layerManager.getALKLayer().getUdigLayer());
	}

	public FeaturesInLayerSelection createKorrekturhinweisSelection() {
		return createSelection(featureStoreProvider.getKorrekturhinweisFeatureStore(),
				layerManager.getKorrekturLayer().getUdigLayer());
	}

	/**
	 * getFeatureSource declares IOException, which is rethrown unchecked here, unlike
	 * createActiveSchlagLayerSelection, which passes IOException on to the caller.
	 */
	public FeaturesInLayerSelection createUeberlappungenSelection() {
		InvekosLayer ueberlappungenLayer = layerManager.getUeberlappungenLayer();
		try {
			return createSelection(ueberlappungenLayer.getFeatureSource(),
					ueberlappungenLayer.getUdigLayer());
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns a selector rather than a selection; the creator receives the uDig layer and the
	 * shared SelectionCommandFactory instance.
	 */
	public FeaturesInLayerSelector createFremdschlagLayerSelector() {
		return featuresInLayerSelectorCreator.create(layerManager.getFremdschlagLayer().getUdigLayer(),
				SelectionCommandFactory.getInstance());
	}

	/**
	 * The pair is stored without checks, so a null source or layer only fails once
	 * getSelectedFeatures is called.
	 */
	public FeaturesInLayerSelection createSelection(SimpleFeatureSource featureSource,
			Layer layer) {
		return new FeaturesInLayerSelection(featureSource, layer);
	}

}
