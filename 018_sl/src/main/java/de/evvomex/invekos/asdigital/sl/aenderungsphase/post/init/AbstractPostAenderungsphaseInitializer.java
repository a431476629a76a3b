/*
 * Gate for initializers that run only in the post-Änderungsphase: initialize asks Antragsphasen
 * and calls the subclass hook only in that case.
 */
package de.evvomex.invekos.asdigital.sl.aenderungsphase.post.init;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.gisap.init.Initializer;

public abstract class AbstractPostAenderungsphaseInitializer implements Initializer {

    private final Antragsphasen antragsphasen;

    public AbstractPostAenderungsphaseInitializer(Antragsphasen antragsphasen) {
        this.antragsphasen = antragsphasen;
    }

    @Override
    public void initialize() throws Exception {
        // This is the exact inverse of AbstractNotInPostAenderungsphaseInitializer; outside this
        // phase the hook is never called.
        if (antragsphasen.isPostAenderungsphase()) {
            performInitialization();
        }
    }

    /**
     * Sub-classes have to implement their initialization routines here.
     */
    protected abstract void performInitialization() throws Exception;
}
