/* Stand-in for the uDig platform (not the real library): the catalog plug-in: local catalog, service factory, and the service interceptors of extension point org.locationtech.udig.catalog.ServiceInterceptor. */
package org.locationtech.udig.catalog;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.locationtech.udig.catalog.interceptor.ServiceInterceptor;

public class CatalogPlugin {

	public static final String SERVICE_INTERCEPTOR = "org.locationtech.udig.catalog.ServiceInterceptor"; //$NON-NLS-1$

	private static final Logger LOGGER = Logger.getLogger(CatalogPlugin.class);
	/**
	 * The instance is made once when the class loads, unlike uDig's Eclipse plug-in, whose default
	 * instance is set when the bundle is started.
	 */
	private static final CatalogPlugin PLUGIN = new CatalogPlugin();

	private final IServiceFactory serviceFactory = new IServiceFactory();
	private final ICatalog localCatalog = new ICatalog(serviceFactory);

	public static CatalogPlugin getDefault() {
		return PLUGIN;
	}

	public ICatalog getLocalCatalog() {
		return localCatalog;
	}

	public IServiceFactory getServiceFactory() {
		return serviceFactory;
	}

	void runServiceInterceptors(IService service) {
		if (Platform.getExtensionRegistry() == null) {
			return;
		}
		for (IConfigurationElement e : Platform.getExtensionRegistry().getConfigurationElementsFor(SERVICE_INTERCEPTOR)) {
			try {
				((ServiceInterceptor) e.createExecutableExtension("class")).run(service); //$NON-NLS-1$
			} catch (Exception ex) {
				LOGGER.error("Service interceptor " + e.getAttribute("class") + " failed", ex); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
		}
	}
}
