/*
 * Allows the send component only while the injected Antragsphasen reports an Antragsphase, asking
 * it again on each call so the answer follows the current phase.
 */
package de.evvomex.invekos.asdigital.versand;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;

public class AntragSendenButtonActivationPolicy implements ComponentActivationPolicy {

	private final Antragsphasen antragsphase;

	@Inject
	public AntragSendenButtonActivationPolicy(Antragsphasen antragsphase) {
		this.antragsphase = antragsphase;
	}

	@Override
	public boolean activationAllowed() {
		return antragsphase.isAntragsphase();
	}

}
