/*
 * Calls forbidEditabilityOfStreuobst on the injected StobEditabilityChecker when
 * performInitialization runs. AbstractPostAenderungsphaseInitializer decides when that happens.
 */
package de.evvomex.invekos.asdigital.sl.aenderungsphase.post.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.gisap.sl.stof.ui.StobEditabilityChecker;

public class InitializerStobBearbeitungGesperrt extends AbstractPostAenderungsphaseInitializer {
	
	private StobEditabilityChecker stobEditablityChecker;
	
	@Inject
	public InitializerStobBearbeitungGesperrt(Antragsphasen antragsphasen, StobEditabilityChecker stobEditablityChecker) {
		super(antragsphasen);
		this.stobEditablityChecker = stobEditablityChecker;
	}

	@Override
	protected void performInitialization() throws Exception {
		// The call takes no arguments, so the lock applies to Streuobst as a whole rather than to
		// a selection.
		stobEditablityChecker.forbidEditabilityOfStreuobst();
	}

}
