/* Stand-in for the uDig platform (not the real library): makes in-memory resources for a feature type. */
package org.locationtech.udig.catalog.memory.internal;

import java.io.IOException;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

import org.geotools.data.memory.MemoryDataStore;
import org.locationtech.udig.catalog.CatalogPlugin;
import org.locationtech.udig.catalog.IGeoResource;
import org.locationtech.udig.catalog.internal.DataStoreService;
import org.opengis.feature.simple.SimpleFeatureType;

public class TemporaryResourceFactory {

	private static final AtomicInteger COUNT = new AtomicInteger();

	public IGeoResource createResource(SimpleFeatureType featureType) throws IOException {
		MemoryDataStore store = new MemoryDataStore();
		store.createSchema(featureType);
		URL url = new URL("file:/temporary/" + COUNT.incrementAndGet()); //$NON-NLS-1$
		DataStoreService service = (DataStoreService) CatalogPlugin.getDefault().getLocalCatalog()
				.add(new DataStoreService(url, store));
		return service.resources(null).get(0);
	}
}
