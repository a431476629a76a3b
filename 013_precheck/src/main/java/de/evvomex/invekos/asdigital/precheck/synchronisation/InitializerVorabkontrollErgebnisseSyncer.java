/*
 * Hooks the precheck syncer into application startup.
 */
package de.evvomex.invekos.asdigital.precheck.synchronisation;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.precheck.domainobjects.infrastructure.FeatureStoreProviderVAK;
import de.evvomex.invekos.gisap.domainobjects.udig.synchronisation.FNNTransactionSyncer;
import de.evvomex.invekos.gisap.init.Initializer;

/**
 * On initialize, the same syncer instance is registered with the transaction syncer and as a
 * listener on the VAK feature store.
 */
public class InitializerVorabkontrollErgebnisseSyncer implements Initializer {

	private final VorabkontrollErgebnisseSyncer vakSyncer;

	private final FeatureStoreProviderVAK featureStoreProvider;

	private final FNNTransactionSyncer fnnTransactionSyncer;

	@Inject
	public InitializerVorabkontrollErgebnisseSyncer(
			VorabkontrollErgebnisseSyncer vakSyncer,
			FeatureStoreProviderVAK featureStoreProvider,
			FNNTransactionSyncer fnnTransactionSyncer) {
		
		this.vakSyncer = vakSyncer;
		this.featureStoreProvider = featureStoreProvider;
		this.fnnTransactionSyncer = fnnTransactionSyncer;
	}

	@Override
	public void initialize() throws Exception {
		fnnTransactionSyncer.addDomainObjectSyncer(vakSyncer);
		// If getting the store throws, the exception reaches the caller, and the registration from
		// the line above stays in place.
		featureStoreProvider.getVAKFeatureStore().addGISAPFeatureListener(vakSyncer);
	}

}
