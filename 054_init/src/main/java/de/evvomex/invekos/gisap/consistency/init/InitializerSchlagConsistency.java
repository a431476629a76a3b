/*
 * Initializer registered with MIN_VALUE + 52; it adds the Schlag check-results section to the
 * FNNConsistencyChecker and then registers three error checkers on the @Antragsebene category.
 * ConsistencyGuiceModule hands out one shared category for all its @Antragsebene and Schlag keys,
 * so the checkers added here reach every client of that category.
 */
package de.evvomex.invekos.gisap.consistency.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.consistency.ConsistencyChecker;
import de.evvomex.invekos.gisap.consistency.DomainObjectCheckCategory;
import de.evvomex.invekos.gisap.consistency.FNNConsistencyChecker;
import de.evvomex.invekos.gisap.consistency.fnn.ISchlagConsistencyFactory;
import de.evvomex.invekos.gisap.consistency.fnn.SchlagConsistencyFactory;
import de.evvomex.invekos.gisap.consistency.fnn.SchlagNummerUniqueChecker;
import de.evvomex.invekos.gisap.consistency.fnn.SchlagOverlapChecker;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerSchlagConsistency implements Initializer {

	private final FNNConsistencyChecker fnnConsistencyChecker;
	private final SchlagConsistencyFactory schlagConsistencyFactory;
	private final DomainObjectCheckCategory<ISchlag> schlagChecks;
	private final ISchlagConsistencyFactory iSchlagConsistencyFactory;
	private final ConsistencyChecker<? extends ISchlag> schlagNummerUniqueChecker;
	private final SchlagOverlapChecker schlagOverlapChecker;
	
	@Inject
	public InitializerSchlagConsistency(
			FNNConsistencyChecker fnnConsistencyChecker,
			SchlagConsistencyFactory schlagConsistencyFactory,
			@Antragsebene DomainObjectCheckCategory<ISchlag> schlagChecks,
			ISchlagConsistencyFactory iSchlagConsistencyFactory,
			@Antragsebene SchlagNummerUniqueChecker schlagNummerUniqueChecker,
			@Antragsebene SchlagOverlapChecker schlagOverlapChecker) {
		this.fnnConsistencyChecker = fnnConsistencyChecker;
		this.schlagConsistencyFactory = schlagConsistencyFactory;
		this.schlagChecks = schlagChecks;
		this.iSchlagConsistencyFactory = iSchlagConsistencyFactory;
		this.schlagNummerUniqueChecker = schlagNummerUniqueChecker;
		this.schlagOverlapChecker = schlagOverlapChecker;
	}
	
	/**
	 * Fügt alle relevanten Checks per Hand hinzu.
	 */
	@Override
	public void initialize() throws Exception {

		fnnConsistencyChecker.addCheckResultsSection(schlagConsistencyFactory.createCheckResultsSection());

		schlagChecks.addErrorChecker(schlagNummerUniqueChecker);
		// Created by the factory at this point, unlike the other two checkers, which are injected.
		schlagChecks.addErrorChecker(
				iSchlagConsistencyFactory.createSchlagHasValidKulturartChecker());
		
		schlagChecks.addErrorChecker(schlagOverlapChecker);
		
	}

}
