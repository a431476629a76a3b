/*
 * Edit tool activator that only records in a boolean whether its tool is active, for other code to
 * read through isToolActive. Activation and deactivation errors leave the flag unchanged.
 */
package de.evvomex.invekos.gisap.ui.tools;

import org.apache.log4j.Logger;
import org.locationtech.udig.tools.edit.Activator;
import org.locationtech.udig.tools.edit.EditToolHandler;

/**
 * Activator which tracks whether the tool is currently active.
 */
public class ToolActivationTracker implements Activator {

    private static final Logger logger = Logger.getLogger(ToolActivationTracker.class);
    /**
     * False until the first activate call, and set back to false by deactivate.
     */
    private boolean isToolActive;

    @Override
    public void activate(EditToolHandler context) {
        logger.debug("Activating " + this);
        isToolActive = true;
    }

    @Override
    public void deactivate(EditToolHandler context) {
        logger.debug("Deactivating " + this);
        isToolActive = false;
    }

    @Override
    public void handleActivateError(EditToolHandler context, Throwable error) {
    }

    @Override
    public void handleDeactivateError(EditToolHandler context, Throwable error) {
    }

    public boolean isToolActive() {
        return isToolActive;
    }
}
