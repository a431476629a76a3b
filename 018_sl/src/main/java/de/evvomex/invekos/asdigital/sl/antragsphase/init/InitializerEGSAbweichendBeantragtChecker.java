/*
 * When the base class's phase check passes, registers the injected EgsAbweichendBeantragtChecker
 * as a warning checker, not an error checker, in the ISchlag check category bound with
 * @Antragsebene.
 */
package de.evvomex.invekos.asdigital.sl.antragsphase.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.consistency.DomainObjectCheckCategory;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.sl.consistency.EgsAbweichendBeantragtChecker;

public class InitializerEGSAbweichendBeantragtChecker extends AbstractAntragsphaseInitializer {

    /**
     * Not final although it is only assigned in the constructor; it is the shared category that
     * performInitialization adds to.
     */
    private DomainObjectCheckCategory<ISchlag> schlagChecks;
    private final EgsAbweichendBeantragtChecker egsAbweichendBeantragtChecker;

    @Inject
    public InitializerEGSAbweichendBeantragtChecker(final Antragsphasen antragsPhasen, @Antragsebene final DomainObjectCheckCategory<ISchlag> schlagChecks,
            final EgsAbweichendBeantragtChecker egsAbweichendBeantragtChecker) {
        super(antragsPhasen);
        this.schlagChecks = schlagChecks;
        this.egsAbweichendBeantragtChecker = egsAbweichendBeantragtChecker;
    }

    @Override
    protected void performInitialization() throws Exception {
        // Runs once per qualifying initialize call; a second call would pass the same instance to
        // addWarningChecker again.
        this.schlagChecks.addWarningChecker(this.egsAbweichendBeantragtChecker);
    }
}
