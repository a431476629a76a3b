/*
 * Only in the post-Änderungsphase, forbids applying for EGS by calling verbieteBeantragung on the
 * injected EGSCode.
 */
package de.evvomex.invekos.asdigital.sl.aenderungsphase.post.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.gisap.domainobjects.EGSCode;

/**
 * Edit-Beantragung für EGS wird verboten.
 */
public class InitializerEgsBeantragungVerbieten extends AbstractPostAenderungsphaseInitializer {

    private EGSCode egsCode;

    @Inject
    public InitializerEgsBeantragungVerbieten(Antragsphasen antragsphasen, EGSCode egsCode) {
        super(antragsphasen);
        this.egsCode = egsCode;
    }

    @Override
    protected void performInitialization() throws Exception {
        // There is no phase check here; the base class's initialize decides whether this runs.
        egsCode.verbieteBeantragung();
    }

}
