/*
 * Permits the Stammdaten send button only during the Änderungsphase or the post-Änderungsphase
 * reported by Antragsphasen.
 */
package de.evvomex.invekos.asdigital.sl.view;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.asdigital.versand.ComponentActivationPolicy;

public class StammdatenSendenButtonActivationPolicy implements ComponentActivationPolicy {	
	private final Antragsphasen antragsphase;

	@Inject
	public StammdatenSendenButtonActivationPolicy(Antragsphasen antragsphase) {
		this.antragsphase = antragsphase;	
	}
	
	public boolean activationAllowed() {
		// Returns false only when neither phase is active.
		if(!antragsphase.isAenderungsphase() && !antragsphase.isPostAenderungsphase())
			return false;
		return true;
	}
}
