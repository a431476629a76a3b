/*
 * Edit-tool activator tied to the Korrektur layer. On activation it selects that layer in the
 * active map. On deactivation it runs the handler's accept behaviours synchronously and then
 * refreshes the map rendering. Any exception from either step is logged and swallowed, and the two
 * error callbacks do nothing.
 */
package de.evvomex.invekos.gisap.ui.tools.edit.korrektur;

import de.evvomex.invekos.gisap.layer.LayerManager;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.locationtech.udig.project.internal.Layer;
import org.locationtech.udig.project.internal.commands.selection.SelectLayerCommand;
import org.locationtech.udig.project.ui.ApplicationGIS;
import org.locationtech.udig.tools.edit.Activator;
import org.locationtech.udig.tools.edit.EditToolHandler;

public class KorrekturActivator implements Activator {

    private final Logger logger = Logger.getLogger(KorrekturActivator.class);

    @Override
    public void activate(EditToolHandler handler) {
        final Layer layer = LayerManager.getInstance().getKorrekturLayer().getUdigLayer();
        final SelectLayerCommand c = new SelectLayerCommand(layer);
        // The command is run directly rather than sent through the map, so its map has to be set
        // by hand first.
        c.setMap(ApplicationGIS.getActiveMap());
        try {
            // A NullProgressMonitor means no progress is reported.
            c.run(new NullProgressMonitor());
        } catch (Exception e) {
            logger.error("error running SelectLayerCommand", e);
        }
    }

    @Override
    public void deactivate(EditToolHandler handler) {
        try {
            // sendCommandSync waits until the accept command has run, so the refresh below draws
            // the accepted state.
            ApplicationGIS.getActiveMap().sendCommandSync(handler.getCommand(handler.getAcceptBehaviours()));
        } catch (Exception e) {
            logger.error("error running AcceptBehaviours", e);
        }
        // The refresh runs even when accepting failed and was only logged.
        ApplicationGIS.getActiveMap().getRenderManager().refresh(null);
    }

    @Override
    public void handleActivateError(EditToolHandler handler, Throwable error) {
    }

    @Override
    public void handleDeactivateError(EditToolHandler handler, Throwable error) {
    }

}
