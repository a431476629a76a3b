package de.evvomex.invekos.gisap.domainobjects.udig.synchronisation;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.domainobjects.geotools.GISAPFeatureListenerAdapter;
import de.evvomex.invekos.gisap.layer.ActiveMapLayer;

import java.util.List;

import org.apache.log4j.Logger;
import org.geotools.geometry.jts.ReferencedEnvelope;
import org.opengis.feature.simple.SimpleFeature;

/**
 * Refreshes the {@link ActiveMapLayer} rendering when features are added or
 * removed.
 * 
 */
@Singleton
public class ActiveMapLayerRefresher extends GISAPFeatureListenerAdapter {

	private static final Logger logger = Logger.getLogger(ActiveMapLayerRefresher.class);
	private final ActiveMapLayer activeMapLayer;

	@Inject
	public ActiveMapLayerRefresher(ActiveMapLayer activeMapLayer) {
		this.activeMapLayer = activeMapLayer;
	}

	@Override
	public void featureAdded(List<SimpleFeature> addedFeatures) {
		refreshActiveMapLayer(addedFeatures);
	}

	/**
	 * Refreshes only each feature's bounds, one refresh per feature; an empty list triggers no
	 * refresh.
	 */
	private void refreshActiveMapLayer(List<SimpleFeature> features) {
		for (SimpleFeature feature : features) {
			ReferencedEnvelope envelope = new ReferencedEnvelope(feature.getBounds());
			logger.debug("Refreshing activeMapLayer for feature " + feature.getID());
			activeMapLayer.refresh(envelope);
		}
	}
	
	@Override
	public void featureRemoved(List<SimpleFeature> deletedFeatures) {
		// Currently we refresh the whole layer. Better would be to refresh
		// only the envelope of the deleted features
		activeMapLayer.refresh(null);
	}
}
