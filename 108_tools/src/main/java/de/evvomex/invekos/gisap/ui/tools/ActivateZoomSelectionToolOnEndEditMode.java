/*
 * Listens for the end of edit mode and, before deactivation, switches to the zoom selection tool
 * through the tool manager singleton. The switch itself is queued on the display thread.
 */
package de.evvomex.invekos.gisap.ui.tools;

import de.evvomex.invekos.gisap.appmanager.IToggleEditModeListener;

import org.apache.log4j.Logger;

/**
 * Aktiviert das ZoomSelectionTool nach Beenden des Bearbeitungsmodus.
 */
public class ActivateZoomSelectionToolOnEndEditMode implements IToggleEditModeListener {
    
    private static Logger logger = Logger.getLogger(ActivateZoomSelectionToolOnEndEditMode.class);

    @Override
    public void preDeactivated() {
        // Wird vor Deaktivierung aufgerufen.        
        logger.debug("Activate ZoomSelectionTool.");
        InvekosToolManager.getInstance().activateZoomSelectionTool();
    }
    
}
