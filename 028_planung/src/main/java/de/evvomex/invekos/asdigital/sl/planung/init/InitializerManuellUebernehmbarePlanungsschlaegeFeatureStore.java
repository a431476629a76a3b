/*
 * Prepares the feature store of the manually takeable Planungsschläge for use. It gives the store
 * the Planungsschlag attribute initializer as collaborator, registers it with the change tracker,
 * and registers it for crash-on-save recovery.
 */
package de.evvomex.invekos.asdigital.sl.planung.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.planung.domainobjects.synchronisation.PlanungsschlagAttributeInitializer;
import de.evvomex.invekos.asdigital.sl.planung.infrastructure.FeatureStoreProviderPlanung;
import de.evvomex.invekos.gisap.datalossprotection.CrashOnSaveRecovery;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreChangeTracker;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerManuellUebernehmbarePlanungsschlaegeFeatureStore implements Initializer {
	
	private final FeatureStoreProviderPlanung featureStoreProvider;
	
	private final PlanungsschlagAttributeInitializer planungsschlagAttributeInitializer;
	
	private final FeatureStoreChangeTracker featureStoreChangeTracker;

	private final CrashOnSaveRecovery crashOnSaveRecovery;

	@Inject
	public InitializerManuellUebernehmbarePlanungsschlaegeFeatureStore(
			FeatureStoreProviderPlanung featureStoreProvider,
			PlanungsschlagAttributeInitializer planungsschlagAttributeInitializer,
			FeatureStoreChangeTracker featureStoreChangeTracker,
			CrashOnSaveRecovery crashOnSaveRecovery) {
		super();
		this.featureStoreProvider = featureStoreProvider;
		this.planungsschlagAttributeInitializer = planungsschlagAttributeInitializer;
		this.featureStoreChangeTracker = featureStoreChangeTracker;
		this.crashOnSaveRecovery = crashOnSaveRecovery;
	}

	@Override
	public void initialize() throws Exception {

		// Each of the three steps fetches the store again from the provider, so all three apply to
		// whatever the provider returns at that moment.
		featureStoreProvider.getManuellUebernehmbarePlanungsschlagFeatureStore().setCollaborators(planungsschlagAttributeInitializer);

		// Tracks changes to this store through the shared FeatureStoreChangeTracker.
		featureStoreChangeTracker.trackFeatureStore(featureStoreProvider.getManuellUebernehmbarePlanungsschlagFeatureStore());

		// Registers the same store so CrashOnSaveRecovery can cover it if a save crashes.
		crashOnSaveRecovery.registerFeatureStoreForRecovery(featureStoreProvider.getManuellUebernehmbarePlanungsschlagFeatureStore());

	}

}
