/*
 * Gives the injected Land its data by fetching the land SimpleFeature from the provider and
 * wrapping it in a domain object store built by the factory.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainobjects.fnn.Land;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureBasedDomainObjectStore;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureBasedDomainObjectStoreFactory;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerLandDomainObject implements Initializer {
		
	private final FeatureBasedDomainObjectStoreFactory domainObjectStoreFactory;
	private final LandSimpleFeatureProvider landSimpleFeatureProvider;
	private final Land land;

	@Inject
	public InitializerLandDomainObject(FeatureBasedDomainObjectStoreFactory domainObjectStoreFactory,
			LandSimpleFeatureProvider landSimpleFeatureProvider,
			Land land) {
		this.domainObjectStoreFactory = domainObjectStoreFactory;
		this.landSimpleFeatureProvider = landSimpleFeatureProvider;
		this.land = land;
	}

	@Override
	public void initialize() throws Exception {
		// Any exception from retrieveLand propagates, so setDomainObjectStore is not reached and
		// the Land gets no store. The provider shown here turns read errors into RuntimeException.
		FeatureBasedDomainObjectStore domainObjectStore = domainObjectStoreFactory.createFeatureWrappingDomainObjectStore(landSimpleFeatureProvider.retrieveLand());
		land.setDomainObjectStore(domainObjectStore);
	}

}
