/*
 * Prepares the planning Schlag feature store at startup. initialize first sets the attribute
 * initializer as the store's collaborator and then registers the store with the shared feature
 * store change tracker. The store is fetched from the provider once for each of these two steps.
 */
package de.evvomex.invekos.asdigital.sl.planung.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.planung.domainobjects.synchronisation.PlanungsschlagAttributeInitializer;
import de.evvomex.invekos.asdigital.sl.planung.infrastructure.FeatureStoreProviderPlanung;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreChangeTracker;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerPlanungsschlagFeatureStore implements Initializer {

	private final FeatureStoreProviderPlanung featureStoreProvider;
	private final PlanungsschlagAttributeInitializer planungsschlagAttributeInitializer;
	private final FeatureStoreChangeTracker featureStoreChangeTracker;

	@Inject
	public InitializerPlanungsschlagFeatureStore(
			FeatureStoreProviderPlanung featureStoreProvider,
			PlanungsschlagAttributeInitializer planungsschlagAttributeInitializer,
			FeatureStoreChangeTracker featureStoreChangeTracker) {
		super();
		this.featureStoreProvider = featureStoreProvider;
		this.planungsschlagAttributeInitializer = planungsschlagAttributeInitializer;
		this.featureStoreChangeTracker = featureStoreChangeTracker;
	}

	@Override
	public void initialize() throws Exception {
		// The attribute initializer is passed to the store through setCollaborators; this happens
		// before the store is handed to the change tracker.
		featureStoreProvider.getPlanungsschlagFeatureStore().setCollaborators(
				planungsschlagAttributeInitializer);
		// From here on, the shared change tracker is given this store to track.
		featureStoreChangeTracker.trackFeatureStore(
				featureStoreProvider.getPlanungsschlagFeatureStore());
	}
}
