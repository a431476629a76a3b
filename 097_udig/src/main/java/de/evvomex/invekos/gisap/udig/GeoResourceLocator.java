package de.evvomex.invekos.gisap.udig;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.concurrency.ThreadUtil;
import de.evvomex.invekos.gisap.files.FileUtil;

import java.io.IOException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.locationtech.udig.catalog.CatalogPlugin;
import org.locationtech.udig.catalog.ICatalog;
import org.locationtech.udig.catalog.ID;
import org.locationtech.udig.catalog.IGeoResource;
import org.locationtech.udig.catalog.IService;

/**
 * Load geo data into layers. This can be data of any format. The data
 * is not necessarily loaded from a local file system, but can be a web resource. 
 */
@Singleton
public class GeoResourceLocator {

	private static final Logger logger = Logger.getLogger(GeoResourceLocator.class);
	private final ThreadUtil threadUtil;
	private final FileUtil fileUtil;
	private final IServiceCache serviceCache;
	
	@Inject
	public GeoResourceLocator(ThreadUtil threadUtil, FileUtil fileUtil, IServiceCache serviceCache) {
		this.threadUtil = threadUtil;
		this.fileUtil = fileUtil;
		this.serviceCache = serviceCache;
	}
	
	/**
	 * Find resource - first existing with the given name in the
	 * context (local) of the given URL before acquiring it from
	 * given URL.
	 * @see GeoResourceLocator#searchExistingGeoResource(URL, String)
	 * @see GeoResourceLocator#loadGeoUrl(URL, String)
	 * @param resourceLocation URL of the geo resource
	 * @param resourceName Name of the geo data in resource.
	 * @return Found geo resource (searched or from loading), null if errors occurred while searching or loading (log output).
	 */
	public IGeoResource findGeoResource(String resourceLocation, String resourceName) {
		IGeoResource resource = null;
		try {
			// A malformed location throws MalformedURLException, which the catch below turns into
			// null.
			URL resourceUrl = new URL(resourceLocation);
			resource = searchExistingGeoResource(resourceUrl, resourceName);
			if (resource == null) {
				resource = loadGeoUrl(resourceUrl, resourceName);
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			resource = null;
		}
		return resource;
	}

	// Local search for resource
	private IGeoResource searchExistingGeoResource(URL resourceUrl, String resourceName) {
		// The resource ID is built as a child of the URL's ID with the resource name, so only a
		// resource already in the local catalog under exactly that ID is found.
		ID parentID = new ID(resourceUrl);
		ID resourceID = new ID(parentID, resourceName);
		logger.info(new StringBuilder("Catalog search for resource with URL ")
				.append(resourceUrl).append(" and name ").append(resourceName).toString());
		return CatalogPlugin.getDefault().getLocalCatalog().
				getById(IGeoResource.class, resourceID, new NullProgressMonitor());
	}

	/**
	 * Load a geo resource from given URL, optionally given name.
	 * The service is reused from the catalog or acquired on a non-display thread.
	 * @param resourceUrl URL of remote resource
	 * @param resourceName Resource name
	 * @return Loaded geo resource or null when the URL points to a non-existing file (logged)
	 * @throws Exception Service or resource could not be acquired
	 */
	public IGeoResource loadGeoUrl(URL resourceUrl, String resourceName) throws Exception {

		logger.info(new StringBuilder("Trying to load resource ")
				.append(resourceName).append(" from URL ").append(resourceUrl).toString());

		IGeoResource res = null;
		
		// A file URL to a missing file skips service acquisition and yields null. Non-file URLs
		// are always attempted.
		if (isNotFileUrlOrPointsToExistingFile(resourceUrl)) {

			// Lookup and creation run off the display thread. The result is used right away, so
			// this call returns only once the service is available.
			IService service = threadUtil.executeOnNonDisplayThread(
				new Callable<IService>() {
					@Override
					public IService call() throws Exception {
						logger.debug("Acquiring service ... ");
						IService service = serviceCache.searchServiceInCatalog(resourceUrl);
						final String howAcquired;
						if (service == null) {
							howAcquired = "by creation)";
							service = acquireService(resourceUrl); 
						} else {
							howAcquired = "by reuse";
						}
						logger.debug(new StringBuilder("Acquired (").append(howAcquired).append(") service: ").append(service).toString());
						return service;
					}
				}
			);
			// Listing the service's resources runs on the calling thread.
			res = retrieveResourceFromService(resourceName, service);
		} else {
			logger.warn(new StringBuilder("Cannot load non-existing geo resource ")
					.append(resourceUrl).toString());			
		}
		return res;
	}

	/**
	 * Is given URL a non-file one?
	 * Is given URL a file and does it exist? 
	 * @param resourceUrl URL to check
	 * @return true when given resource is a non-file URL (then file existence is unverifiable) or is a URL to an existing file
	 */
	private boolean isNotFileUrlOrPointsToExistingFile(URL resourceUrl) {
		// True by default, so a non-file URL passes without any existence check.
		boolean result = true;
		if (fileUtil.isFile(resourceUrl)) {
			if (!fileUtil.exists(resourceUrl)) {
				result = false;
			}
		}
		return result;
	}
	
	private IService acquireService(URL resourceUrl) throws IOException {
		ICatalog catalog = CatalogPlugin.getDefault().getLocalCatalog();
		return catalog.acquire(resourceUrl, new NullProgressMonitor());
	}

	@SuppressWarnings("unchecked")
	IGeoResource retrieveResourceFromService(String resourceName, IService service) throws IOException {
		List<? extends IGeoResource> resources = service.resources(new NullProgressMonitor());
		return extractGeoResource(resourceName, resources);
	}

	public IGeoResource loadGeoUrlUsingNewConnection(URL resourceUrl, String resourceName) throws Exception {
		// This skips the catalog lookup and the file existence check and always acquires the
		// service through the catalog.
		IService geoService = acquireService(resourceUrl);
		return retrieveResourceFromService(resourceName, geoService);
	}

	// Resource whose ID ends with the given name, or the first resource if no name is given
	@SuppressWarnings("unchecked")
	private IGeoResource extractGeoResource(String resourceName, List<? extends IGeoResource> resources) {
		IGeoResource resource;
		IGeoResource res = null;
		// A match only needs the ID string to end with the name, so "roads" also matches an ID
		// ending in "mainroads". The first match in list order wins.
		if (resourceName != null) {
			for (Iterator iterator = resources.iterator(); iterator.hasNext();) {
				resource = (IGeoResource) iterator.next();
				if (resource.getID().toString().endsWith(resourceName)) {
					res = resource;
					break;
				}
			}
		} else {
			// With no name, the first resource is returned. An empty resource list throws
			// IndexOutOfBoundsException here.
			res = resources.get(0);
		}
		return res;
	}
}
