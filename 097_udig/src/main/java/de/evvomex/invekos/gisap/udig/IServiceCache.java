package de.evvomex.invekos.gisap.udig;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.net.URL;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.locationtech.udig.catalog.ICatalog;
import org.locationtech.udig.catalog.IService;
import org.locationtech.udig.catalog.IServiceFactory;

/**
 * Holds no entries of its own. Each lookup queries the local catalog.
 */
@Singleton
public class IServiceCache {
	private static final Logger logger = Logger.getLogger(IServiceCache.class);
	private final ICatalog localCatalog;
	private final IServiceFactory serviceFactory;
	/**
	 * Inject the local catalog with annotation {@link LocalCatalog}.
	 * @param localCatalog The local catalog
	 * @param serviceFactory The service factory of the Catalog Plugin
	 */
	@Inject
	public IServiceCache(@LocalCatalog ICatalog localCatalog, IServiceFactory serviceFactory) {
		this.localCatalog = localCatalog;
		this.serviceFactory = serviceFactory;
	}
	
	/**
	 * Search a service instance in the catalog for the given URL. 
	 * @param serviceUrl URL of service, null to return null
	 * @return null if the service cannot be found in the catalog by id, otherwise the service registered in the local catalog
	 */
	public IService searchServiceInCatalog(URL serviceUrl) {
		return (serviceUrl != null)? retrieveRegisteredService(serviceUrl) : null;
	}

	// Candidate services are created for the URL only to look up a registered service by their ID
	private IService retrieveRegisteredService(URL serviceUrl) {
		IService serviceForUrl = null;
		// Candidates are built only to obtain their IDs. The instances themselves are never
		// returned.
		List<IService> serviceCandidates = serviceFactory.createService(serviceUrl);
		// A null candidate list means no service, and the method returns null.
		if (serviceCandidates != null) {
			// More than one candidate throws before any lookup, so an ambiguous URL never resolves
			// to a registered service.
			checkIfServiceCandidatesAreValid(serviceCandidates, serviceUrl);
			for (IService candidate : serviceCandidates) {
				// The first candidate whose ID is registered in the local catalog wins.
				serviceForUrl = localCatalog.getById(IService.class, candidate.getID(), null);
				if (serviceForUrl != null) {
					break;
				}
			}
		}
		return serviceForUrl;
	}

	/*
	 * More than one compatible service candidate for the given service URL is an error.
	 */
	private void checkIfServiceCandidatesAreValid(List<IService> serviceCandidates, URL serviceUrl) {
		// Zero or one candidate passes. Zero candidates simply leads to a null result.
		if (serviceCandidates.size() > 1) {
			String errorMessage = new StringBuilder("For URL ").append(serviceUrl)
					.append(" more than one compatible IService instance was found! The instances are ")
					.append(serviceCandidates)
					.toString();
			logger.error(errorMessage);
			throw new RuntimeException(errorMessage);
		}
	}
}
