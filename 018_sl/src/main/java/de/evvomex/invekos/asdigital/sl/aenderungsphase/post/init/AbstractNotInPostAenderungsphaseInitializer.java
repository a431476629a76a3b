/*
 * Gate for initializers that must run in every phase except the post-Änderungsphase: initialize
 * checks the phase and only then calls the subclass hook.
 */
package de.evvomex.invekos.asdigital.sl.aenderungsphase.post.init;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.gisap.init.Initializer;

public abstract class AbstractNotInPostAenderungsphaseInitializer implements Initializer {

    private final Antragsphasen antragsphasen;

    public AbstractNotInPostAenderungsphaseInitializer(Antragsphasen antragsphasen) {
        this.antragsphasen = antragsphasen;
    }

    @Override
    public void initialize() throws Exception {
        // The phase is read when initialize is called. In the post-Änderungsphase the hook is
        // skipped without any signal, which is the inverse of
        // AbstractPostAenderungsphaseInitializer.
        if (!antragsphasen.isPostAenderungsphase()) {
            performInitialization();
        }
    }

    /**
     * Sub-classes have to implement their initialization routine here.
     */
    protected abstract void performInitialization() throws Exception;
}
