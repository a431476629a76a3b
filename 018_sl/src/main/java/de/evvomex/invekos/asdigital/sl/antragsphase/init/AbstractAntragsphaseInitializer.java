/*
 * Runs a subclass's setup step only when isAntragsphase or isPostAntragsphase on the injected
 * Antragsphasen returns true; otherwise initialize does nothing.
 */
package de.evvomex.invekos.asdigital.sl.antragsphase.init;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.gisap.init.Initializer;

public abstract class AbstractAntragsphaseInitializer implements Initializer {

    private final Antragsphasen antragsPhasen;

    public AbstractAntragsphaseInitializer(final Antragsphasen antragsPhasen) {
        this.antragsPhasen = antragsPhasen;
    }

    @Override
    public final void initialize() throws Exception {
        if (antragsPhasen.isAntragsphase() || antragsPhasen.isPostAntragsphase()) {
            performInitialization();
        }
    }

    protected abstract void performInitialization() throws Exception;
}
