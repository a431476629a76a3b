/*
 * Wires the Vorabkontroll checks into the FNN consistency checking at startup. It adds the results
 * section built by the factory, adds the self-overlap error check to the factory's check category,
 * and clears the self-generated results whenever a status calculation begins.
 */
package de.evvomex.invekos.asdigital.precheck.consistency;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.precheck.domainobjects.VorabkontrollErgebnis;
import de.evvomex.invekos.asdigital.precheck.synchronisation.SelfGeneratedVorabkontrollErgebnisse;
import de.evvomex.invekos.gisap.consistency.DomainConsistencyCheckerListenerAdapter;
import de.evvomex.invekos.gisap.consistency.DomainObjectCheckCategory;
import de.evvomex.invekos.gisap.consistency.FNNConsistencyChecker;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerVorabkontrolleConsistencyChecks implements Initializer {

	private final VorabkontrolleConsistencyFactory vakConsistencyFactory;
	private final FNNConsistencyChecker fnnConsistencyChecker;
	private final SelfGeneratedVorabkontrollErgebnisse selfGeneratedVakErgebnisse;
	private final VorabkontrollSelfOverlapChecker vakSelfOverlapChecker;

	@Inject
	public InitializerVorabkontrolleConsistencyChecks(VorabkontrolleConsistencyFactory vakConsistencyFactory,
			FNNConsistencyChecker fnnConsistencyChecker,
			SelfGeneratedVorabkontrollErgebnisse selfGeneratedVakErgebnisse,
			VorabkontrollSelfOverlapChecker vakSelfOverlapChecker) {
		this.vakConsistencyFactory = vakConsistencyFactory;
		this.fnnConsistencyChecker = fnnConsistencyChecker;
		this.selfGeneratedVakErgebnisse = selfGeneratedVakErgebnisse;
		this.vakSelfOverlapChecker = vakSelfOverlapChecker;
	}

	@Override
	public void initialize() throws Exception {
		// The factory is a singleton, so the section added here and the category filled in the
		// next step share one check category instance.
		fnnConsistencyChecker.addCheckResultsSection(vakConsistencyFactory.createCheckResultsSection());
		addVakConsistencyChecks();
		registerSelfGeneratedVorabkontrollErgebnisseDeletion();
	}

	private void addVakConsistencyChecks() {
		DomainObjectCheckCategory<VorabkontrollErgebnis> vakChecks = vakConsistencyFactory.getVorabkontrolleChecks();
		// Registered as an error checker, so the results it reports count as errors in the
		// section.
		vakChecks.addErrorChecker(vakSelfOverlapChecker);
	}
	
	private void registerSelfGeneratedVorabkontrollErgebnisseDeletion() {
		// Only consistencyStatusCalculationStarting is overridden; the adapter supplies the other
		// listener methods.
		fnnConsistencyChecker.addListener(new DomainConsistencyCheckerListenerAdapter() {
			@Override public void consistencyStatusCalculationStarting() throws Exception {
				// Clears self-generated results at the start of each calculation so that entries
				// stored before it do not remain into the new run.
				selfGeneratedVakErgebnisse.removeAll();
			}
		});
	}
}
