/*
 * Initializer that connects each live feature store to its deletion trigger. It asks
 * DeletedFeaturesFactory for the Schlag and Korrekturhinweis triggers. It adds each one as a GISAP
 * feature listener on the matching live store from FeatureStoreProvider, so events on that store
 * reach the trigger that fills the deleted store.
 */
package de.evvomex.invekos.gisap.sl.domainobjects.deleted;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainobjects.deleted.DeletedFeaturesCalculationTrigger;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;
import de.evvomex.invekos.gisap.domainobjects.geotools.GISAPSimpleFeatureStore;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerRegisterDeletedFeatureStoresSL implements Initializer {

	private final DeletedFeaturesFactory factory;
	private final FeatureStoreProvider featureStoreProvider;

	@Inject
	public InitializerRegisterDeletedFeatureStoresSL(DeletedFeaturesFactory factory,
		FeatureStoreProvider featureStoreProvider) {

		this.factory = factory;
		this.featureStoreProvider = featureStoreProvider;
	}

	@Override
	public void initialize() throws Exception {
		// Each trigger must be paired with the store of the same feature type. Swapping them would
		// feed Korrekturhinweis events to a trigger built with Schlag filters and Schlag object
		// creation.
		DeletedFeaturesCalculationTrigger deletedSchlagCalculationTrigger = factory
			.createDeletedSchlagCalculationTrigger();
		registerDeletedCalculationTrigger(deletedSchlagCalculationTrigger,
			featureStoreProvider.getSchlagFeatureStore());

		DeletedFeaturesCalculationTrigger deletedKorrekturhinweisCalculationTrigger = factory
			.createDeletedKorrekturhinweisCalculationTrigger();
		registerDeletedCalculationTrigger(deletedKorrekturhinweisCalculationTrigger,
			featureStoreProvider.getKorrekturhinweisFeatureStore());
	}

	private void registerDeletedCalculationTrigger(DeletedFeaturesCalculationTrigger deletedCalculationTrigger,
		GISAPSimpleFeatureStore featureStore) {

		// Damit der deleted FeatureStore gefüllt wird
		featureStore.addGISAPFeatureListener(deletedCalculationTrigger);
	}
}
