/*
 * Builds the listeners that fill the separate deleted stores for Schlag and Korrekturhinweis
 * features. Each method gives a DeletedFeaturesCalculationTrigger three things: the deleted store
 * from FeatureStoreProviderSL, a function that turns a domain ID into a filter, and a function
 * that turns a feature into a domain object.
 */
package de.evvomex.invekos.gisap.sl.domainobjects.deleted;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainobjects.deleted.DeletedFeaturesCalculationTrigger;
import de.evvomex.invekos.gisap.domainobjects.geotools.DomainFilterCreator;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectFromFeatureFactory;
import de.evvomex.invekos.gisap.sl.domainobjects.geotools.FeatureStoreProviderSL;

public class DeletedFeaturesFactory {

	private final FeatureStoreProviderSL featureStoreProviderSL;
	private final DomainFilterCreator filterCreator;
	private final DomainObjectFromFeatureFactory domainObjectFactory;

	@Inject
	public DeletedFeaturesFactory(FeatureStoreProviderSL featureStoreProviderSL, DomainFilterCreator filterCreator,
		DomainObjectFromFeatureFactory domainObjectFactory) {

		this.featureStoreProviderSL = featureStoreProviderSL;
		this.filterCreator = filterCreator;
		this.domainObjectFactory = domainObjectFactory;
	}

	/**
	 * The lambdas only defer the calls: filterCreator and domainObjectFactory run when the trigger
	 * applies them, not when the trigger is built.
	 */
	public DeletedFeaturesCalculationTrigger createDeletedSchlagCalculationTrigger() {
		return new DeletedFeaturesCalculationTrigger(featureStoreProviderSL.getDeletedSchlagStore(),
			id -> filterCreator.createSchlagFilterForDomainID(id),
			feature -> domainObjectFactory.createSchlag(feature));
	}

	/**
	 * Mirrors the Schlag variant with the Korrekturhinweis deleted store, filter and object
	 * creator, so a change to one usually needs the matching change here.
	 */
	public DeletedFeaturesCalculationTrigger createDeletedKorrekturhinweisCalculationTrigger() {
		return new DeletedFeaturesCalculationTrigger(featureStoreProviderSL.getDeletedKorrekturhinweisStore(),
			id -> filterCreator.createKorrekturhinweisForDomainIDFilter(id),
			feature -> domainObjectFactory.createKorrekturhinweis(feature));
	}
}
