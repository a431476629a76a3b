/*
 * Only in the post-Änderungsphase, turns off editing in the Tierverzeichnis perspective through
 * PerspectiveTVZEditingPolicy.
 */
package de.evvomex.invekos.asdigital.sl.aenderungsphase.post.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.PerspectiveTVZEditingPolicy;

public class InitializerForbidEditingOfTierverzeichnis extends AbstractPostAenderungsphaseInitializer {

    private PerspectiveTVZEditingPolicy tvzEditingPolicy;

    @Inject
    public InitializerForbidEditingOfTierverzeichnis(Antragsphasen antragsphasen,
            PerspectiveTVZEditingPolicy tvzEditingPolicy) {
        super(antragsphasen);
        this.tvzEditingPolicy = tvzEditingPolicy;
    }

    @Override
    protected void performInitialization() throws Exception {
        // The flag true forbids editing. The Änderungsphase initializer that forbids only CSV
        // import uses the same policy type.
        tvzEditingPolicy.forbidEditing(true);
    }

}
