/*
 * Subscribes the injected ActivateZoomSelectionToolOnEndEditMode object to the ApplicationManager
 * as a listener when initialize runs. The field acceptBehaviourEnforcement holds that listener
 * object.
 */
package de.evvomex.invekos.gisap.ui.tools.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.appmanager.ApplicationManager;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.ui.tools.ActivateZoomSelectionToolOnEndEditMode;

public class InitializerActivateZoomSelectionToolOnEndEditMode implements Initializer {
    private final ApplicationManager applicationManager;
    private final ActivateZoomSelectionToolOnEndEditMode acceptBehaviourEnforcement;

    @Inject
    public InitializerActivateZoomSelectionToolOnEndEditMode(ApplicationManager applicationManager, ActivateZoomSelectionToolOnEndEditMode acceptBehaviourEnforcement) {
        this.applicationManager = applicationManager;
        this.acceptBehaviourEnforcement = acceptBehaviourEnforcement;
    }

    @Override
    public void initialize() throws Exception {
        // The subscription happens only here, so the listener cannot receive ApplicationManager
        // events fired before this initializer runs.
        this.applicationManager.addListener(this.acceptBehaviourEnforcement);
    }

}
