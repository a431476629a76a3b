/*
 * Adds three Grünland-Umbruch warning checkers to the Antragsebene Schlag check category, and
 * hooks the FNN consistency checker so that the DglUmbruchStore is emptied whenever a status
 * calculation begins. All collaborators arrive through constructor injection and are kept in final
 * fields for use by initialize.
 */
package de.evvomex.invekos.asdigital.sl.consistency.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.consistency.DglUmbruchStore;
import de.evvomex.invekos.asdigital.sl.consistency.GruenlandumbruchCheckerFactory;
import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.consistency.DomainConsistencyCheckerListenerAdapter;
import de.evvomex.invekos.gisap.consistency.DomainObjectCheckCategory;
import de.evvomex.invekos.gisap.consistency.FNNConsistencyChecker;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerFNNConsistencyChecksASDigitalSL implements Initializer {

	private final DomainObjectCheckCategory<ISchlag> schlagChecks;
	private final GruenlandumbruchCheckerFactory gruenlandumbruchCheckerFactory;
	private final FNNConsistencyChecker fnnConsistencyChecker;
	private final DglUmbruchStore schlagDglUmbruchStore;

	@Inject
	public InitializerFNNConsistencyChecksASDigitalSL(
			@Antragsebene DomainObjectCheckCategory<ISchlag> schlagChecks,
			GruenlandumbruchCheckerFactory gruenlandumbruchCheckerFactory,
			FNNConsistencyChecker fnnConsistencyChecker,
			DglUmbruchStore schlagDglUmbruchStore) {

		this.schlagChecks = schlagChecks;
		this.gruenlandumbruchCheckerFactory = gruenlandumbruchCheckerFactory;
		this.fnnConsistencyChecker = fnnConsistencyChecker;
		this.schlagDglUmbruchStore = schlagDglUmbruchStore;
	}

	@Override
	public void initialize() throws Exception {
		// Each checker comes fresh from the factory and is registered as a warning, so a hit is
		// reported as a warning only.
		schlagChecks.addWarningChecker(gruenlandumbruchCheckerFactory.createGLOEZ1UmbruchChecker());
		schlagChecks.addWarningChecker(gruenlandumbruchCheckerFactory.createGLOEZ2UmbruchChecker());
		schlagChecks.addWarningChecker(gruenlandumbruchCheckerFactory.createGLOEZ9UmbruchChecker());

		// Runs after the checkers are added, but the store is cleared only when a later
		// calculation starts, not here.
		registerSchlagDglUmbruchCleanupBeforeCheck();
	}

	/**
	 * The method {@link DglUmbruchStore#removeAll()} needs to be called before
	 * the next consistency calculation is done.
	 */
	private void registerSchlagDglUmbruchCleanupBeforeCheck() {
		// The adapter lets this class override only the calculation-start callback; if this
		// listener were dropped, store entries from an earlier calculation would stay in the store
		// when the next one runs.
		fnnConsistencyChecker.addListener(new DomainConsistencyCheckerListenerAdapter() {
			@Override
			public void consistencyStatusCalculationStarting() throws Exception {
				schlagDglUmbruchStore.removeAll();
			}
		});
	}

}
