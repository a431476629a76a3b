/*
 * Only in the post-Änderungsphase, tells the injected KorrekturhinweisEditabilityChecker to forbid
 * editing of Korrekturhinweise.
 */
package de.evvomex.invekos.asdigital.sl.aenderungsphase.post.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.gisap.ui.korrekturhinweiserfassung.KorrekturhinweisEditabilityChecker;

/**
 * Bearbeitung von Korrekturhinweisen wird gesperrt.
 */
public class InitializerKorrekturhinweisBearbeitungGesperrt extends AbstractPostAenderungsphaseInitializer {

    /**
     * This class calls only one method on the checker and contains no call that lifts the ban
     * again.
     */
    private KorrekturhinweisEditabilityChecker korrekturhinweisEditabilityChecker;

    @Inject
    public InitializerKorrekturhinweisBearbeitungGesperrt(
            Antragsphasen antragsphasen,
            KorrekturhinweisEditabilityChecker korrekturhinweisEditabilityChecker) {
        super(antragsphasen);
        this.korrekturhinweisEditabilityChecker = korrekturhinweisEditabilityChecker;
    }

    @Override
    protected void performInitialization() throws Exception {
        // Runs once per initialize call, and only when the base class confirms the
        // post-Änderungsphase.
        korrekturhinweisEditabilityChecker.forbidEditabilityOfKorrekturhinweise();
    }
}
