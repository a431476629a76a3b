/*
 * During initialization, makes the application-level (Antragsebene) Schlag overlap checker report
 * each overlap it detects into SelfGeneratedVorabkontrollErgebnisse. The checker itself detects
 * the overlaps; this class only sets which action handles each pair.
 */
package de.evvomex.invekos.asdigital.precheck.consistency;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.precheck.synchronisation.SelfGeneratedVorabkontrollErgebnisse;
import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.consistency.fnn.SchlagOverlapChecker;
import de.evvomex.invekos.gisap.domainlogic.common.SchlagOverlapDetectionAction;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerSchlagOverlapChecker implements Initializer {

	private final SchlagOverlapChecker schlagOverlapChecker;
	private final SelfGeneratedVorabkontrollErgebnisse selfGeneratedVakErgebnisse;

	@Inject
	public InitializerSchlagOverlapChecker(
			@Antragsebene SchlagOverlapChecker schlagOverlapChecker,
			SelfGeneratedVorabkontrollErgebnisse selfGeneratedVakErgebnisse) {
		this.schlagOverlapChecker = schlagOverlapChecker;
		this.selfGeneratedVakErgebnisse = selfGeneratedVakErgebnisse;
	}

	@Override
	public void initialize() throws Exception {
		schlagOverlapChecker.setOverlapDectectionAction(new SchlagOverlapDetectionAction() {
			
			@Override
			public void performAction(ISchlag schlag, ISchlag overlappingSchlag) {
				// Each detected pair is handed over unchanged; the store decides how the overlap
				// is recorded.
				selfGeneratedVakErgebnisse.storeOverlapForSchlag(schlag, overlappingSchlag);
			}
		});
	}
}
