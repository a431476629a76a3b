/*
 * Permits the FNN send button only while Antragsphasen.isAenderungsphase() returns true.
 * FnnSendenButton asks this when it creates the button.
 */
package de.evvomex.invekos.asdigital.versand.fnn;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.asdigital.versand.ComponentActivationPolicy;

public class FnnSendButtonActivationPolicy implements ComponentActivationPolicy {

    private final Antragsphasen antragsphasen;

    @Inject
    public FnnSendButtonActivationPolicy(Antragsphasen antragsphasen) {
        this.antragsphasen = antragsphasen;
    }

    @Override
    public boolean activationAllowed() {
        return antragsphasen.isAenderungsphase();
    }
}
