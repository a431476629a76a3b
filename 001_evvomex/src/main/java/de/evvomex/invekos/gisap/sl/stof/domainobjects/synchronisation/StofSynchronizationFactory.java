/*
 * Creates finders that locate Streuobstbaum objects in the stob feature store. Each feature the
 * finder needs is turned into a tree by StofDomainObjectFactory.createBaum.
 */
package de.evvomex.invekos.gisap.sl.stof.domainobjects.synchronisation;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.gisap.sl.stof.infrastructure.FeatureStoreProviderStob;
import de.evvomex.invekos.gisap.domainobjects.fnn.FNNDomainObjectFinder;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.FeatureSourceFNNDomainObjectFinderCreator;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.StofDomainObjectFactory;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.Streuobstbaum;

@Singleton
public class 	StofSynchronizationFactory
{
	/**
	 * Guice fills this static field only once static injection is requested for the class. Until
	 * then getInstance returns null; afterwards it returns the injected singleton.
	 */
	@Inject
	private static 	StofSynchronizationFactory	instance;
	
	private final 		FeatureSourceFNNDomainObjectFinderCreator 	domainObjectFinderCreator;
	private final 		FeatureStoreProviderStob 											featureStoreProvider;
	private final 		StofDomainObjectFactory 												domainObjectFactory;
	
	
	public static StofSynchronizationFactory getInstance()
	{	return (instance);
	}

	@Inject
	public 		StofSynchronizationFactory (FeatureSourceFNNDomainObjectFinderCreator domainObjectFinderCreator,
															 FeatureStoreProviderStob 							featureStoreProvider,
															 StofDomainObjectFactory 							domainObjectFactory)
	{
		this.domainObjectFinderCreator = domainObjectFinderCreator;
		this.featureStoreProvider = featureStoreProvider;
		this.domainObjectFactory = domainObjectFactory;
	}
	
	
	public FNNDomainObjectFinder<Streuobstbaum> createStobFinder()
	{
		// The raw cast adapts the creator's generic result to
		// FNNDomainObjectFinder<Streuobstbaum>. The method reference means no tree is built here;
		// trees are built only when the finder converts a feature.
		return ((FNNDomainObjectFinder) domainObjectFinderCreator.createFinder  (featureStoreProvider.getStobFeatureStore(),
				   						   				  domainObjectFactory::createBaum));
	}
}
