/*
 * Registers the dynamic cross-check listener with the FNNConsistencyChecker when this initializer
 * runs. From then on, the listener takes part in that checker's notifications. Both collaborators
 * are supplied by Guice.
 */
package de.evvomex.invekos.asdigital.querpruefungen.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.querpruefungen.util.RegisterDynamicQuerplausisListener;
import de.evvomex.invekos.gisap.consistency.FNNConsistencyChecker;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerRegisterDynamicQuerplausisListener implements Initializer {

	private RegisterDynamicQuerplausisListener dynamicQuerplausisListener;
	private FNNConsistencyChecker fnnConsistencyChecker;

	@Inject
	public InitializerRegisterDynamicQuerplausisListener(RegisterDynamicQuerplausisListener dynamicQuerplausisListener,
			FNNConsistencyChecker fnnConsistencyChecker) {
		this.dynamicQuerplausisListener = dynamicQuerplausisListener;
		this.fnnConsistencyChecker = fnnConsistencyChecker;
	}

	@Override
	public void initialize() throws Exception {
		fnnConsistencyChecker.addListener(dynamicQuerplausisListener);
	}

}
