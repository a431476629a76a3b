package de.evvomex.invekos.gisap.udig;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.geotools.data.wfs.WFSDataStoreFactory;
import org.locationtech.udig.catalog.IGeoResource;
import org.locationtech.udig.catalog.IService;
import org.locationtech.udig.catalog.internal.wfs.WFSServiceExtension;

/**
 * Load geo resources from WFS services.
 */
@Singleton
public class GeoResourceLoader {
    private final GeoResourceLocator geoResourceLocator;
    /**
     * Keyed by URL and never cleared, so each service stays for the lifetime of this singleton.
     */
    private final Map<URL, IService> wfsWithLatLonAxisOrderCache = new HashMap<>();
	
	@Inject
    public GeoResourceLoader(GeoResourceLocator geoResourceLocator) {
		this.geoResourceLocator = geoResourceLocator;
    }
	
	/**
	 * Load a feature resource from a Web Feature Server (WFS) using
	 * North / East axis order. The created service is cached per URL.
	 * @param resourceURL The URL of a WFS web service
	 * @param resourceName The name of the feature on the server
	 * @return The feature resource, null if no service parameters could be created for the URL
	 * @throws IOException URL could not be connected to
	 */
	public IGeoResource loadGeoResourceFromWFSLatLonAxisOrder(URL resourceURL, String resourceName) throws IOException {
		IGeoResource wfsGeoResource = null;
		WFSServiceExtension wfsServiceExtension = new WFSServiceExtension();
		Map<String,Serializable> serviceParams = wfsServiceExtension.createParams(resourceURL);
		if (serviceParams != null) {
			// Both the axis order for filters and the axis order for returned data are forced to
			// latitude first.
			serviceParams.put(WFSDataStoreFactory.AXIS_ORDER_FILTER.key, "North / East");
			serviceParams.put(WFSDataStoreFactory.AXIS_ORDER.key, "North / East");
			// Parameters are rebuilt on every call, but only the parameters of the first call for
			// a URL shape the cached service.
			IService wfsService = wfsWithLatLonAxisOrderCache.get(resourceURL);
			if (wfsService == null) {
				wfsService = wfsServiceExtension.createService(resourceURL, serviceParams);
				wfsWithLatLonAxisOrderCache.put(resourceURL, wfsService);
			}
			// Null when no resource ID ends with resourceName.
			wfsGeoResource = geoResourceLocator.retrieveResourceFromService(resourceName, wfsService);
		}
		
    	return wfsGeoResource;
	}
}
