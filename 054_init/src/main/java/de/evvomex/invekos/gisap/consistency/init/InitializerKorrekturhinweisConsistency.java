/*
 * Initializer registered with MIN_VALUE + 51; when run, it asks the injected
 * KorrekturhinweisConsistencyFactory for a check-results section and adds that section to the
 * injected FNNConsistencyChecker.
 */
package de.evvomex.invekos.gisap.consistency.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.consistency.FNNConsistencyChecker;
import de.evvomex.invekos.gisap.consistency.fnn.KorrekturhinweisConsistencyFactory;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerKorrekturhinweisConsistency implements Initializer {

	private final FNNConsistencyChecker fnnConsistencyChecker;
	private final KorrekturhinweisConsistencyFactory korrekturhinweisConsistencyFactory;
	
	@Inject
	public InitializerKorrekturhinweisConsistency(
			FNNConsistencyChecker fnnConsistencyChecker,
			KorrekturhinweisConsistencyFactory korrekturhinweisConsistencyFactory) {
		this.fnnConsistencyChecker = fnnConsistencyChecker;
		this.korrekturhinweisConsistencyFactory = korrekturhinweisConsistencyFactory;
	}
	
	@Override
	public void initialize() throws Exception {
		// Both collaborators come from the injector, so the section lands on whichever
		// FNNConsistencyChecker instance it binds; nothing is kept in this class.
		fnnConsistencyChecker.addCheckResultsSection(korrekturhinweisConsistencyFactory.createCheckResultsSection());
	}

}
