/* Stand-in for the uDig platform (not the real library): one feature type of a data store service; resolves to its feature source or store. */
package org.locationtech.udig.catalog.internal;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.core.runtime.IProgressMonitor;
import org.geotools.data.FeatureSource;
import org.geotools.data.simple.SimpleFeatureSource;
import org.geotools.data.simple.SimpleFeatureStore;
import org.locationtech.udig.catalog.ID;
import org.locationtech.udig.catalog.IGeoResource;
import org.locationtech.udig.catalog.IService;

public class DataStoreGeoResource extends IGeoResource {

	private final DataStoreService service;
	private final String typeName;
	private final URL identifier;

	public DataStoreGeoResource(DataStoreService service, String typeName) {
		this.service = service;
		this.typeName = typeName;
		try {
			this.identifier = new URL(new ID(service.getID(), typeName).toString());
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	public URL getIdentifier() {
		return identifier;
	}

	@Override
	public String getTitle() {
		return typeName;
	}

	@Override
	public <T> boolean canResolve(Class<T> adaptee) {
		if (adaptee.isAssignableFrom(SimpleFeatureStore.class)) {
			try {
				return service.getDataStore().getFeatureSource(typeName) instanceof SimpleFeatureStore;
			} catch (IOException e) {
				return false;
			}
		}
		return adaptee.isAssignableFrom(SimpleFeatureSource.class) || adaptee.isAssignableFrom(IService.class);
	}

	@Override
	public <T> T resolve(Class<T> adaptee, IProgressMonitor monitor) throws IOException {
		if (adaptee.isAssignableFrom(IService.class)) {
			return adaptee.cast(service);
		}
		if (adaptee.isAssignableFrom(SimpleFeatureSource.class) || adaptee.isAssignableFrom(FeatureSource.class)
				|| adaptee.isAssignableFrom(SimpleFeatureStore.class)) {
			SimpleFeatureSource source = service.getDataStore().getFeatureSource(typeName);
			return adaptee.isInstance(source) ? adaptee.cast(source) : null;
		}
		return null;
	}
}
