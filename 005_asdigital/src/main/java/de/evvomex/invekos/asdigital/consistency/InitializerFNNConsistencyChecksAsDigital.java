/*
 * Registers one error checker for Korrekturhinweis objects during application initialization: the
 * factory builds a correction-code checker and initialize adds it to the injected check category.
 */
package de.evvomex.invekos.asdigital.consistency;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.consistency.DomainObjectCheckCategory;
import de.evvomex.invekos.gisap.consistency.fnn.KorrekturCheckerFactory;
import de.evvomex.invekos.gisap.domainobjects.fnn.Korrekturhinweis;
import de.evvomex.invekos.gisap.init.Initializer;

/**
 * Stellt AS-digital spezifische FNN-bezogene Konsistenzprüfungen bereit.
 */
public class InitializerFNNConsistencyChecksAsDigital implements Initializer {
	private final DomainObjectCheckCategory<Korrekturhinweis> korrekturhinweisChecks;
	private final KorrekturCheckerFactory korrekturCheckerFactory;
		
	@Inject
	public InitializerFNNConsistencyChecksAsDigital(DomainObjectCheckCategory<Korrekturhinweis> korrekturhinweisChecks,
			KorrekturCheckerFactory korrekturCheckerFactory) {
		this.korrekturhinweisChecks = korrekturhinweisChecks;
		this.korrekturCheckerFactory = korrekturCheckerFactory;
	}

	@Override
	public void initialize() throws Exception {
		// A fresh checker is created on every call to initialize, and the category receives it
		// only here, so the check is absent until initialization has run.
		korrekturhinweisChecks.addErrorChecker(korrekturCheckerFactory.createKorrekturCodeChecker());
	}
}
