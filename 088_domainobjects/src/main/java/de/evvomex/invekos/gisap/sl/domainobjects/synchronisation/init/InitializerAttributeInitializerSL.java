/*
 * Initializer that installs the attribute initializers on the live feature stores. The SL Schlag
 * initializer goes on the Schlag store and the generic Korrekturhinweis initializer goes on the
 * Korrekturhinweis store. Setting them as collaborators is what links the SL-specific Schlag setup
 * to the store.
 */
package de.evvomex.invekos.gisap.sl.domainobjects.synchronisation.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;
import de.evvomex.invekos.gisap.domainobjects.synchronisation.KorrekturhinweisAttributeInitializer;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.sl.domainobjects.synchronisation.SchlagSLAttributeInitializer;

public class InitializerAttributeInitializerSL implements Initializer {

	private final FeatureStoreProvider featureStoreProvider;
	private final SchlagSLAttributeInitializer schlagSLAttributeInitializer;
	private final KorrekturhinweisAttributeInitializer korrekturhinweisAttributeInitializer;

	@Inject
	public InitializerAttributeInitializerSL(FeatureStoreProvider featureStoreProvider,
		SchlagSLAttributeInitializer schlagSLAttributeInitializer,
		KorrekturhinweisAttributeInitializer korrekturhinweisAttributeInitializer) {

		this.featureStoreProvider = featureStoreProvider;
		this.schlagSLAttributeInitializer = schlagSLAttributeInitializer;
		this.korrekturhinweisAttributeInitializer = korrekturhinweisAttributeInitializer;
	}

	@Override
	public void initialize() throws Exception {
		// SchlagSLAttributeInitializer is requested directly rather than through the
		// SchlagAttributeInitializer binding, but as a singleton it is the same instance either
		// way.
		featureStoreProvider.getSchlagFeatureStore().setCollaborators(schlagSLAttributeInitializer);
		featureStoreProvider.getKorrekturhinweisFeatureStore().setCollaborators(korrekturhinweisAttributeInitializer);
	}
}
