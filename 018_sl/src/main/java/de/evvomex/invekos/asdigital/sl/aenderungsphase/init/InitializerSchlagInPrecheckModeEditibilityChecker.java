/*
 * Registers the precheck-mode editability checker with the application manager when the inherited
 * base runs performInitialization, so that checker also judges whether objects are editable.
 */
package de.evvomex.invekos.asdigital.sl.aenderungsphase.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.asdigital.precheck.domainlogic.SchlagInPrecheckModeEditabilityChecker;
import de.evvomex.invekos.gisap.appmanager.ApplicationManager;

/**
 * Not In "ASDigital" Antragsphase:
 * <p>
 * Ensures that, if in precheck mode, edits in the schlag table of the attribute view are not possible.
 */
public class InitializerSchlagInPrecheckModeEditibilityChecker extends AbstractAenderungsphaseInitializer {

    private final ApplicationManager applicationManager;
    private final SchlagInPrecheckModeEditabilityChecker schlagInPrecheckModeEditabilityChecker;

    @Inject
    public InitializerSchlagInPrecheckModeEditibilityChecker(ApplicationManager applicationManager,
            SchlagInPrecheckModeEditabilityChecker schlagInPrecheckModeEditabilityChecker,
            Antragsphasen antragsphasen) {
        super(antragsphasen);
        this.applicationManager = applicationManager;
        this.schlagInPrecheckModeEditabilityChecker = schlagInPrecheckModeEditabilityChecker;
    }

    @Override
    protected void performInitialization() throws Exception {
        // The same injected checker instance is handed over. The decision whether a given Schlag
        // is editable in precheck mode lives in that checker, not here.
        applicationManager.addObjectEditabilityChecker(schlagInPrecheckModeEditabilityChecker);
    }

}
