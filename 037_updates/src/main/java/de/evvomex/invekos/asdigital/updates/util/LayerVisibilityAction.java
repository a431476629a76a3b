/*
 * Makes the update reference layer visible on the active map and then selects it as the active
 * layer. executeAdditionalAction first does the layer work synchronously on the display thread
 * inside a progress dialog, then sets the active layer. If the reference layer has no uDig layer
 * yet, an add-layer command is run on the active map without undo; otherwise the existing uDig
 * layer is only made visible. Errors in either path are logged and not rethrown.
 */
package de.evvomex.invekos.asdigital.updates.util;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;
import de.evvomex.invekos.gisap.layer.ActiveMapLayer;
import de.evvomex.invekos.gisap.layer.InvekosLayer;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.project.ui.ApplicationGIS;
import org.locationtech.udig.ui.PlatformGIS;

/**
 * Klasse, welche die AdditionalGebietsUpdatesAction implementiert und den
 * Referenzlayer der Gebietsupdates sichtbar macht
 */
public class LayerVisibilityAction implements AdditionalGebietsUpdatesAction {

    private final LayerManager layerManager;
    private final ActiveMapCommandExecutor commandExecutor;
    private final EditCommandFactory ecf;
    private final Logger logger = Logger.getLogger(LayerVisibilityAction.class);

    @Inject
    public LayerVisibilityAction(LayerManager layerManager, ActiveMapCommandExecutor commandExecutor,
            EditCommandFactory ecf) {
        this.layerManager = layerManager;
        this.commandExecutor = commandExecutor;
        this.ecf = ecf;
    }

    @Override
    public void executeAdditionalAction() {
        activateUpdateReferenzUdigLayer();
        // Runs after the blocking display-thread call has returned; it goes through
        // LayerManager.getInstance() rather than the injected manager.
        ActiveMapLayer.getInstance().setActiveLayer(LayerManager.getInstance().getUpdatereferenzLayer().getUdigLayer());
    }

    private void activateUpdateReferenzUdigLayer() {
        // Blocks until the runnable has finished on the display thread, since the dialog needs the
        // active shell.
        PlatformGIS.syncInDisplayThread(new Runnable() {
            @Override
            public void run() {
                ProgressMonitorDialog dialog = new ProgressMonitorDialog(Display.getDefault().getActiveShell());
                try {
                    // fork=true runs the work on a separate thread while the modal dialog is
                    // shown, and cancelable=false offers no cancel. A total of -1
                    // (IProgressMonitor.UNKNOWN) gives an indeterminate bar.
                    dialog.run(true, false, new IRunnableWithProgress() {
                        @Override
                        public void run(final IProgressMonitor monitor) {
                            monitor.beginTask("Lade Referenzlayer...", -1);
                            logger.info("Lade Referenzlayer für die Gebietsupdates...");
                            createUpdateReferenzUdigLayer();
                        }
                    });

                } catch (Exception e) {
                    logger.error("Fehler beim Laden des Referenzlayers für die Gebietsupdates!", e);
                }

            }
        });
    }

    private void createUpdateReferenzUdigLayer() {
        InvekosLayer ivkLayer = layerManager.getUpdatereferenzLayer();
        // An add-layer command is built only when no uDig layer exists yet; an existing one is
        // just switched to visible.
        if (ivkLayer.getUdigLayer() == null) {
            MapCommand command;
            try {
                command = ecf.createAddLayerToMapCommand(ivkLayer);
                // Binds the command to whichever map is active at this moment.
                command.setMap(ApplicationGIS.getActiveMap());
                commandExecutor.executeSyncWithoutUndo(command);
            } catch (Exception e) {
                logger.error("Fehler beim Aktivieren des Referenz-Layers für die Gebietsupdates!", e);
            }
        } else
            ivkLayer.getUdigLayer().setVisible(true);
    }
}
