/* Stand-in for the uDig platform (not the real library): a service over a GeoTools data store found by DataStoreFinder from the connection parameters. */
package org.locationtech.udig.catalog.internal;

import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.geotools.data.DataStore;
import org.geotools.data.DataStoreFinder;
import org.locationtech.udig.catalog.IGeoResource;
import org.locationtech.udig.catalog.IService;

public class DataStoreService extends IService {

	private final URL identifier;
	private final Map<String, Serializable> params;
	private DataStore dataStore;
	private List<DataStoreGeoResource> resources;

	public DataStoreService(URL identifier, Map<String, Serializable> params) {
		this.identifier = identifier;
		this.params = new HashMap<>(params);
	}

	/** A service over a data store that exists already (e.g. in memory). */
	public DataStoreService(URL identifier, DataStore dataStore) {
		this(identifier, new HashMap<>());
		this.dataStore = dataStore;
	}

	@Override
	public URL getIdentifier() {
		return identifier;
	}

	@Override
	public Map<String, Serializable> getConnectionParams() {
		return params;
	}

	public synchronized DataStore getDataStore() throws IOException {
		if (dataStore == null) {
			dataStore = DataStoreFinder.getDataStore(params);
			if (dataStore == null) {
				throw new IOException("No data store for " + identifier); //$NON-NLS-1$
			}
		}
		return dataStore;
	}

	@Override
	public synchronized List<? extends IGeoResource> resources(IProgressMonitor monitor) throws IOException {
		if (resources == null) {
			List<DataStoreGeoResource> list = new ArrayList<>();
			for (String typeName : getDataStore().getTypeNames()) {
				list.add(new DataStoreGeoResource(this, typeName));
			}
			resources = list;
		}
		return resources;
	}
}
