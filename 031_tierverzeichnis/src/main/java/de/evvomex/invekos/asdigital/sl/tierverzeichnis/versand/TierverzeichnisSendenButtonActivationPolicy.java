/*
 * Decides whether the animal-register send button may be active: it is allowed only while the
 * application phase check reports the change phase.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.versand;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.asdigital.versand.ComponentActivationPolicy;

public class TierverzeichnisSendenButtonActivationPolicy implements ComponentActivationPolicy{
	private Antragsphasen antragsphasen;

	@Inject
	public TierverzeichnisSendenButtonActivationPolicy(Antragsphasen antragsphasen){
		this.antragsphasen = antragsphasen;
	}

	@Override
	public boolean activationAllowed() {
		/* Aktivierung nur in der Änderungsphase. */
		if (antragsphasen.isAenderungsphase()){
			return true;
		}
		else{
			return false;
		}
	}
}
