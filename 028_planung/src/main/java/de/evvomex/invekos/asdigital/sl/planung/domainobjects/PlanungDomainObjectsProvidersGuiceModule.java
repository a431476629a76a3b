/*
 * Provides the two qualified PlanungDomainObjectFactory variants, which differ only in the feature
 * store getter and the creation method passed in. Planungsebene uses the Planungsschlag store with
 * createPlanungsschlag, while ManuelleUebernahmeVorjahrPlanungsebene uses the manually
 * transferable store with createNonPromotingPlanungsschlag. Neither provider has a scope
 * annotation, so Guice builds a new factory for each injection.
 */
package de.evvomex.invekos.asdigital.sl.planung.domainobjects;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;

import de.evvomex.invekos.asdigital.sl.planung.ManuelleUebernahmeVorjahrPlanungsebene;
import de.evvomex.invekos.asdigital.sl.planung.Planungsebene;
import de.evvomex.invekos.asdigital.sl.planung.infrastructure.FeatureStoreProviderPlanung;
import de.evvomex.invekos.gisap.domainobjects.fnn.FNNFactory;
import de.evvomex.invekos.gisap.domainobjects.geotools.DomainObjectStoreCreator;
import de.evvomex.invekos.gisap.sl.domainobjects.attributemapper.SchlagDomainAttributeMapperSL;

public class PlanungDomainObjectsProvidersGuiceModule extends AbstractModule {

	@Provides
	@Planungsebene 
	private PlanungDomainObjectFactory createPlanungsebeneDomainObjectFactory(FNNFactory fnnFactory,
			SchlagDomainAttributeMapperSL schlagSLAttributeMapper,
			FeatureStoreProviderPlanung featureStoreProvider,
			DomainObjectStoreCreator domainObjectStoreCreator,
			DomainObjectCreatorPlanung domainObjectCreator) {
		// Passes method references, so the feature store is fetched from the provider only when
		// the factory opens a store.
		return new PlanungDomainObjectFactory(fnnFactory, schlagSLAttributeMapper,
				featureStoreProvider::getPlanungsschlagFeatureStore, domainObjectStoreCreator,
				domainObjectCreator::createPlanungsschlag);
	}
	

	@Provides
	@ManuelleUebernahmeVorjahrPlanungsebene
	private PlanungDomainObjectFactory createManuellUebernehmbarePlanungsebeneDomainObjectFactory(FNNFactory fnnFactory,
			SchlagDomainAttributeMapperSL schlagSLAttributeMapper,
			FeatureStoreProviderPlanung featureStoreProvider,
			DomainObjectStoreCreator domainObjectStoreCreator,
			DomainObjectCreatorPlanung domainObjectCreator) {
		return new PlanungDomainObjectFactory(fnnFactory, schlagSLAttributeMapper,
				featureStoreProvider::getManuellUebernehmbarePlanungsschlagFeatureStore, domainObjectStoreCreator,
				domainObjectCreator::createNonPromotingPlanungsschlag);
	}
}
