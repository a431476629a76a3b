/*
 * At FNN, connects the working VAK feature store to attribute initialization, change tracking and
 * crash-on-save recovery. The store is fetched from the provider separately for each of the three
 * calls. Each call therefore gets whatever "vak" resource is registered at that moment.
 */
package de.evvomex.invekos.asdigital.precheck.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.precheck.domainobjects.infrastructure.FeatureStoreProviderVAK;
import de.evvomex.invekos.asdigital.precheck.synchronisation.VorabkontrollErgebnisAttributeInitializer;
import de.evvomex.invekos.gisap.datalossprotection.CrashOnSaveRecovery;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreChangeTracker;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerVakFeatureStore implements Initializer {

	private final FeatureStoreProviderVAK featureStoreProvider;
	private final FeatureStoreChangeTracker featureStoreChangeTracker;
	private final CrashOnSaveRecovery crashOnSaveRecovery;
	private final VorabkontrollErgebnisAttributeInitializer vakAttributeInitializer;

	@Inject
	public InitializerVakFeatureStore (FeatureStoreProviderVAK featureStoreProvider,
			FeatureStoreChangeTracker featureStoreChangeTracker,
			CrashOnSaveRecovery crashOnSaveRecovery,
			VorabkontrollErgebnisAttributeInitializer vakAttributeInitializer) {


		this.featureStoreProvider = featureStoreProvider;
		this.featureStoreChangeTracker = featureStoreChangeTracker;
		this.crashOnSaveRecovery = crashOnSaveRecovery;
		this.vakAttributeInitializer = vakAttributeInitializer;
	}

	@Override
	public void initialize() throws Exception {

		// The attribute initializer is attached first, so it is in place before the store is
		// handed to tracking and recovery.
		featureStoreProvider.getVAKFeatureStore().setCollaborators(vakAttributeInitializer);
		featureStoreChangeTracker.trackFeatureStore(featureStoreProvider.getVAKFeatureStore());
		// Registering for recovery is the last step, after the store has collaborators and change
		// tracking.
		crashOnSaveRecovery.registerFeatureStoreForRecovery(featureStoreProvider.getVAKFeatureStore());
	}
}
