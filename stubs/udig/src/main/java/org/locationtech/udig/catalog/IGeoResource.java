/* Stand-in for the uDig platform (not the real library): one data set of a service (e.g. the feature type of a shapefile); resolves to its GeoTools feature source/store. */
package org.locationtech.udig.catalog;

import java.io.IOException;
import java.net.URL;

import org.eclipse.core.runtime.IProgressMonitor;

public abstract class IGeoResource {

	public abstract URL getIdentifier();

	public ID getID() {
		return new ID(getIdentifier());
	}

	public abstract String getTitle();

	/** The URL of the service this resource belongs to. */
	public URL getServiceURL() {
		return getID().parent().toURL();
	}

	public abstract <T> boolean canResolve(Class<T> adaptee);

	public abstract <T> T resolve(Class<T> adaptee, IProgressMonitor monitor) throws IOException;

	@Override
	public String toString() {
		return getID().toString();
	}
}
