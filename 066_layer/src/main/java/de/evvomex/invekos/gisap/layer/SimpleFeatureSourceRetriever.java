package de.evvomex.invekos.gisap.layer;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.udig.GeoResourceLoader;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.log4j.Logger;
import org.geotools.data.simple.SimpleFeatureSource;
import org.locationtech.udig.catalog.IGeoResource;
import org.locationtech.udig.project.ILayer;

/**
 * Erzeugt den zu einem Layer gehörenden SimpleFeatureSource (GeoTools) aus einem uDig-Layer.
 * <p>
 *
 */
public class SimpleFeatureSourceRetriever {

	private static final Logger logger = Logger.getLogger(SimpleFeatureSourceRetriever.class);

	private final LayerManager layerManager;

	private final GeoResourceLoader geoResourceLocator;

	private final FeatureSourceCache featureSourceCache;

	private final CRSInfo crsInfo;

	/**
	 * Konstruktor.
	 * <p>
	 * @param layerManager
	 * @param geoResourceLocator
	 * @param featureSourceCache
	 * @param crsInfo
	 */
	@Inject
	public SimpleFeatureSourceRetriever(LayerManager layerManager,
										GeoResourceLoader geoResourceLocator,
										FeatureSourceCache featureSourceCache,
										CRSInfo crsInfo) {

		this.layerManager = layerManager;
		this.geoResourceLocator = geoResourceLocator;
		this.featureSourceCache = featureSourceCache;
		this.crsInfo = crsInfo;
	}

	public SimpleFeatureSource retrieveFromLayer(ILayer layer) throws IOException {

		// The cache key is the InvekosLayer ID. A pure uDig layer (added by the user, a backup's
		// Schläge; see UdigLayerAsLayerMetaInfo) has none and is read from its own resource.
		InvekosLayer invekosLayer = layerManager.getInvekosLayerByUdigLayer(layer);
		if (invekosLayer == null) {
			return layer.getResource(SimpleFeatureSource.class, null);
		}
		SimpleFeatureSource layerFeatureSource =
				featureSourceCache.getFeatureSource(invekosLayer.getId());
		if (layerFeatureSource == null) {

			// WFS layers with lat/lon axis order are rebuilt from the layer URL and data name
			// instead of being resolved from the layer's resource.
			if (isWFSLayerWithLatLonAxisOrder(layer)) {
				/* WFS-Layer mit lat/lon-Achsenreihenfolge gesondert laden */
				layerFeatureSource = retrieveFromWFSWithLatLonAxisOrder(layer);
			} else {
				layerFeatureSource = layer.getResource(SimpleFeatureSource.class, null);
			}

			// The entry is stored under the InvekosLayer ID. retrieveForResource uses the same
			// cache, so a call with that ID returns this entry.
			featureSourceCache.addFeatureSource(invekosLayer.getId(), layerFeatureSource);
		}

		return layerFeatureSource;
	}

	public boolean isWFSLayerWithLatLonAxisOrder(ILayer layer) throws IOException {

		return crsInfo.isWFSLayerWithLatLonAxisOrder(layer);
	}

	private SimpleFeatureSource retrieveFromWFSWithLatLonAxisOrder(ILayer layer) throws MalformedURLException, IOException {

		URL layerURL = layerManager.retrieveLayerURL(layer);
		// The WFS request uses the InvekosLayer's data name, not the uDig layer name.
		String layerName = layerManager.getInvekosLayerByUdigLayer(layer).getDataName();
		logger.info("Retrieving lat/lon SimpleFeatureSource for " + layer);
		return retrieveForUrl(layerURL, layerName);
	}

	private SimpleFeatureSource retrieveForUrl(URL layerURL, String layerName) throws IOException {

		IGeoResource layerGeoResource =
				geoResourceLocator.loadGeoResourceFromWFSLatLonAxisOrder(layerURL, layerName);

		SimpleFeatureSource layerFeatureSource =
				layerGeoResource.resolve(SimpleFeatureSource.class, null);
		return layerFeatureSource;
	}

	/**
	 * Hilfsmethode, um für den Layer mit übergebener ID den SimpleFeatureSource zu erzeugen.
	 * <p>
	 * @param resourceId
	 * @return SimpleFeatureSource, null, wenn InvekosLayer nicht vorhanden
	 * @throws java.io.IOException
	 */
	public SimpleFeatureSource retrieveForResource(String resourceId) throws IOException {

		// This shares the cache with retrieveFromLayer, and the resource ID serves as the key.
		SimpleFeatureSource layerFeatureSource =
				featureSourceCache.getFeatureSource(resourceId);

		if (layerFeatureSource == null) {
			InvekosLayer invekosLayer =
					layerManager.getLayerByID(resourceId);

			logger.debug("Retrieve SimpleFeatureSource for resource-ID " + resourceId + " --> " + invekosLayer);

			if (invekosLayer != null) {
				ILayer udigLayer = invekosLayer.getUdigLayer();

				if (udigLayer == null) {
					// If the layer has no uDig layer, the source comes from the layer manager. It
					// is reloaded from the data resource URL only if it has lat/lon axis order.
					layerFeatureSource = layerManager.getFeatureSource(invekosLayer);
					if (layerFeatureSource != null &&
							crsInfo.isFeatureSourceWithLatLonAxisOrder(layerFeatureSource)) {
						// The data resource must be a valid URL. Otherwise a
						// MalformedURLException, which is an IOException, is thrown.
						layerFeatureSource =
								retrieveForUrl(new URL(invekosLayer.getDataResource()),
										invekosLayer.getDataName());
					}
				} else {
					if (crsInfo.isWFSLayerWithLatLonAxisOrder(udigLayer)) {
						/* WFS-Layer mit lat/lon-Achsenreihenfolge gesondert über den uDig-Layer laden */
						layerFeatureSource =
								retrieveFromWFSWithLatLonAxisOrder(udigLayer);
					} else {
						layerFeatureSource = layerManager.getFeatureSource(invekosLayer);
					}
				}

				// Only known IDs are cached. An unknown ID returns null and is looked up again on
				// every call.
				featureSourceCache.addFeatureSource(resourceId, layerFeatureSource);
			} else {
				logger.warn("retrieveForResource: no InvekosLayer for resourceId " + resourceId);
			}
		}

		return layerFeatureSource;
	}
}
