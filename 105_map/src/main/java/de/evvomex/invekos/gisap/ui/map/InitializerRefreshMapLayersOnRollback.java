/*
 * Registers, during initialization, a listener on the edit manager of the map that is active at
 * that moment. After each rollback, the listener asks the render manager of the then-active map to
 * refresh, and it ignores every other edit event.
 */
package de.evvomex.invekos.gisap.ui.map;

import de.evvomex.invekos.gisap.init.Initializer;

import org.apache.log4j.Logger;
import org.locationtech.udig.project.EditManagerEvent;
import org.locationtech.udig.project.IEditManagerListener;
import org.locationtech.udig.project.ui.ApplicationGIS;

/**
 * Refresht die Karten nach einem Rollback über einen IEditManagerListener
 */
public class InitializerRefreshMapLayersOnRollback implements Initializer {

    private static final Logger logger = Logger.getLogger(InitializerRefreshMapLayersOnRollback.class);

    @Override
    public void initialize() throws Exception {

        // Only the map active when initialize runs gets this listener.
        ApplicationGIS.getActiveMap().getEditManager().addListener(new IEditManagerListener() {
            @Override
            public void changed(EditManagerEvent event) {

                switch (event.getType()) {
                case EditManagerEvent.POST_ROLLBACK: // Rollback
                    logger.debug("Refresh MapLayers wegen Rollback");
                    // The active map is looked up again when the event arrives, so the refresh
                    // goes to whichever map is active at that time.
                    ApplicationGIS.getActiveMap().getRenderManager().refresh(null);
                    break;

                default:
                    break;
                }
            }

        });

    }

}
