/*
 * Connects the FNN domain consistency listener to FNNConsistencyChecker by adding it as a listener
 * during initialization. After that, this class has no further role.
 */
package de.evvomex.invekos.asdigital.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.consistency.FNNDomainConsistencyCheckerListener;
import de.evvomex.invekos.gisap.consistency.FNNConsistencyChecker;
import de.evvomex.invekos.gisap.init.Initializer;

/**
 * 
 * Der {@link FNNDomainConsistencyCheckerListener} wird dem
 * {@link FNNConsistencyChecker} als Listener hinzugefügt.
 */
public class InitializerDomainConsistencyCheckListenerForFNN implements Initializer {

	private FNNDomainConsistencyCheckerListener domainConsistencyCheckListener;
	private FNNConsistencyChecker fnnConsistencyChecker;

	@Inject
	public InitializerDomainConsistencyCheckListenerForFNN(
			FNNDomainConsistencyCheckerListener domainConsistencyCheckListener,
			FNNConsistencyChecker fnnConsistencyChecker) {
		
		this.domainConsistencyCheckListener = domainConsistencyCheckListener;		
		this.fnnConsistencyChecker = fnnConsistencyChecker;
	}

	@Override
	public void initialize() throws Exception {

		// Each initialize call passes the same injected listener to addListener once more. Nothing
		// here checks whether it was added before.
		fnnConsistencyChecker.addListener(domainConsistencyCheckListener);
	}

}
