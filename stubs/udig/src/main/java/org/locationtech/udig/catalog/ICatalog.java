/* Stand-in for the uDig platform (not the real library): the catalog of known services; finds entries by id and acquires services for URLs. */
package org.locationtech.udig.catalog;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.core.runtime.IProgressMonitor;

public class ICatalog {

	private final java.util.Map<ID, IService> services = new ConcurrentHashMap<>();
	private final IServiceFactory factory;

	protected ICatalog(IServiceFactory factory) {
		this.factory = factory;
	}

	public IService add(IService service) {
		IService earlier = services.putIfAbsent(service.getID(), service);
		if (earlier != null) {
			return earlier;
		}
		CatalogPlugin.getDefault().runServiceInterceptors(service);
		return service;
	}

	/** The service or resource with the id, or null. */
	@SuppressWarnings("unchecked")
	public <T> T getById(Class<T> type, ID id, IProgressMonitor monitor) {
		if (type.isAssignableFrom(IService.class)) {
			return (T) services.get(id.parent());
		}
		IService service = services.get(id.parent());
		if (service == null) {
			return null;
		}
		try {
			for (IGeoResource r : service.resources(monitor)) {
				if (r.getID().equals(id) && type.isInstance(r)) {
					return (T) r;
				}
			}
		} catch (IOException e) {
			return null;
		}
		return null;
	}

	/** The service known for the URL, else a new one made by the service factory and added. */
	public IService acquire(URL url, IProgressMonitor monitor) throws IOException {
		ID id = new ID(url).parent();
		IService service = services.get(id);
		if (service != null) {
			return service;
		}
		List<IService> candidates = factory.createService(url);
		if (candidates.isEmpty()) {
			throw new IOException("No service for " + url); //$NON-NLS-1$
		}
		return add(candidates.get(0));
	}
}
