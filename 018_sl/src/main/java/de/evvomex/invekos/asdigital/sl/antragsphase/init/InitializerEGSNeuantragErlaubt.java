/*
 * When the base class's phase check passes, calls setBeantragungErlaubtBeiNeuantrag on the
 * injected EGSCode, which changes that shared object for later users; outside those phases the
 * EGSCode is left as it is.
 */
package de.evvomex.invekos.asdigital.sl.antragsphase.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.gisap.domainobjects.EGSCode;

public class InitializerEGSNeuantragErlaubt extends AbstractAntragsphaseInitializer {

    private final EGSCode egsCode;

    @Inject
    public InitializerEGSNeuantragErlaubt(final Antragsphasen antragsPhasen, final EGSCode egsCode) {
        super(antragsPhasen);
        this.egsCode = egsCode;
    }

    @Override
    protected void performInitialization() throws Exception {
        this.egsCode.setBeantragungErlaubtBeiNeuantrag();
    }

}
