/*
 * Initializer that hands the deleted-Schlag and deleted-Korrekturhinweis stores from
 * FeatureStoreProviderSL to CrashOnSaveRecovery, so both take part in recovery after a crash
 * during saving. The Activator registers this class with the InitializationDirector.
 */
package de.evvomex.invekos.gisap.sl.domainobjects.geotools;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.datalossprotection.CrashOnSaveRecovery;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerCrashOnSaveRecoverySL implements Initializer {

	private final CrashOnSaveRecovery crashOnSaveRecovery;
	private final FeatureStoreProviderSL featureStoreProviderSL;
	
	@Inject
	public InitializerCrashOnSaveRecoverySL(CrashOnSaveRecovery crashOnSaveRecovery, FeatureStoreProviderSL featureStoreProviderSL){
		this.crashOnSaveRecovery = crashOnSaveRecovery;
		this.featureStoreProviderSL = featureStoreProviderSL;
	}
	
	@Override
	public void initialize() throws Exception {
		crashOnSaveRecovery.registerFeatureStoreForRecovery(featureStoreProviderSL.getDeletedSchlagStore());
		crashOnSaveRecovery.registerFeatureStoreForRecovery(featureStoreProviderSL.getDeletedKorrekturhinweisStore());
	}

}
