/*
 * Ties the editability of the Antragsebene's own Schlaege in the attribute table to whether the
 * Schlag layer is editable. registerAntragsschlagEditabilityChecker reads the layer's editable
 * flag and wraps it in a predicate. It pairs that predicate with a row test from
 * SchlagTableContentRow, which checks membership in the Antragsebene's eigeneSchlaege(). The
 * resulting checker is registered with the ApplicationManager.
 */
package de.evvomex.invekos.gisap.sl.ui.schlagerfassung;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.appmanager.ApplicationManager;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.sl.domainobjects.fnn.SchlagSL;
import de.evvomex.invekos.gisap.ui.attributtabelle.TableContentRowBasedObjectEditabilityChecker;

import java.util.function.Predicate;

import org.apache.log4j.Logger;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.tools.edit.Behaviour;
import org.locationtech.udig.tools.edit.EditToolHandler;

public class AntragsschlagEditabilityLikeSchlagLayer {

    private static final Logger logger = Logger.getLogger(AntragsschlagEditabilityLikeSchlagLayer.class);
    private final ApplicationManager applicationManager;
    private final LayerManager layerManager;
    private final SchlagTableContentRow schlagTableRow;

    @Inject
    public AntragsschlagEditabilityLikeSchlagLayer(ApplicationManager applicationManager, LayerManager layerManager, SchlagTableContentRow schlagTableRow) {
        this.applicationManager = applicationManager;
        this.layerManager = layerManager;
        this.schlagTableRow = schlagTableRow;
    }

    public void registerAntragsschlagEditabilityChecker() {
        // The flag is read once, at registration; the predicate below captures this boolean, so
        // later changes to the layer's editability do not reach the registered checker.
        boolean isBeantragteEbeneEditable = layerManager.getSchlagLayer().isEditable();
        if (isBeantragteEbeneEditable) {
            logger.debug("Beantragte Ebene darf bearbeitet werden.");
        } else {
            logger.debug("Beantragte Ebene ist zur Bearbeitung gesperrt!");
        }
        // Ignores its argument, so every Schlag gets the same answer: the snapshot taken above.
        Predicate<SchlagSL> antragsschlagLayerIsEditable = s -> isBeantragteEbeneEditable;
        // The row test delegates to SchlagTableContentRow, so only rows wrapping one of the
        // Antragsebene's own Schlaege are matched by it.
        TableContentRowBasedObjectEditabilityChecker<SchlagSL> forbidEditabilityOfAntragsschlag = new TableContentRowBasedObjectEditabilityChecker<>(
                t -> schlagTableRow.containsTableRowSchlagFromAntragsebene(t), antragsschlagLayerIsEditable);
        // Each call registers another checker, so calling this method twice adds two checkers with
        // possibly different snapshots.
        applicationManager.addObjectEditabilityChecker(forbidEditabilityOfAntragsschlag);

        new Behaviour() {
            public boolean isValid(EditToolHandler handler) {
                if (handler.getCurrentGeom() != null) {
                    return true;
                }
                return false;
            }

            public void handleError(EditToolHandler handler, Throwable error, UndoableMapCommand command) {
                return;
            }

            public UndoableMapCommand getCommand(EditToolHandler handler) {
                if (isValid(handler)) {
                    boolean isAntragsschlagEbeneActive = true;
                    if (isAntragsschlagEbeneActive) {
                        if (!layerManager.getSchlagLayer().isEditable()) {
                            handler.setCurrentShape(null);
                        }
                    }
                }
                return null;
            }
        };
    }
}
