/* Stand-in for the uDig platform (not the real library): a source of geo resources (a data store: shapefile, WFS, memory). */
package org.locationtech.udig.catalog;

import java.io.IOException;
import java.io.Serializable;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

public abstract class IService {

	public abstract URL getIdentifier();

	public ID getID() {
		return new ID(getIdentifier());
	}

	public abstract Map<String, Serializable> getConnectionParams();

	public abstract List<? extends IGeoResource> resources(IProgressMonitor monitor) throws IOException;

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + getIdentifier() + "]"; //$NON-NLS-1$ //$NON-NLS-2$
	}
}
