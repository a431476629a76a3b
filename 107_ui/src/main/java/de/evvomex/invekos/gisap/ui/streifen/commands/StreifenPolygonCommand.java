/*
 * Creates a Streifen from a polygon the user drew over the selected Schlag. On top of the base
 * class's single-Schlag check, it requires that the intersection of the Schlag geometry with the
 * drawn polygon passes PolygonCheck. If any check fails, the drawn polygon is removed from the
 * edit blackboard. Creation passes the drawn polygon and the original Schlag geometry to
 * StreifenCreator.startStreifenCreation.
 */
package de.evvomex.invekos.gisap.ui.streifen.commands;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.check.PolygonCheck;
import de.evvomex.invekos.gisap.commands.CommandFactory;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeaturesInLayerSelectionFactory;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.util.Collection;

import org.locationtech.jts.geom.Geometry;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.tools.edit.support.EditBlackboard;
import org.locationtech.udig.tools.edit.support.Point;
import org.opengis.feature.simple.SimpleFeature;

public class StreifenPolygonCommand extends AbstractStreifenCommand implements UndoableMapCommand {

    private final Geometry drawnPolygon;
    private final PolygonCheck polygonCheck;

    @Inject
    public StreifenPolygonCommand(StreifenCreator streifenCreator,
            @Assisted Geometry drawnPolygon,
            FeaturesInLayerSelectionFactory featuresInLayerSelectionFactory,
            PolygonCheck polygonCheck,
            @Assisted EditBlackboard editBlackboard,
            StreifenCommandFactory streifenCommandFactory,
            @Assisted StreifenSaveEventHandler streifenSaveEventHandler,
            MessageBoxCreator mbox,
            CommandFactory commandFactory) {
        super(streifenCreator, streifenCommandFactory, featuresInLayerSelectionFactory,
                editBlackboard, streifenSaveEventHandler, mbox, commandFactory);
        this.drawnPolygon = drawnPolygon;
        this.polygonCheck = polygonCheck;
    }

    private void removeEditGeom() {
        // Removes the coordinates at each shell point of the blackboard's first geometry, clearing
        // the drawn outline; this assumes the blackboard holds at least one geometry.
        for (Point p : editBlackboard.getGeoms().get(0).getShell().getPoints()) {
            editBlackboard.removeCoordsAtPoint(p.getX(), p.getY());
        }
    }

    /**
     * @param selectedSchlagFeatures
     * @return <code>true</code> wenn die Auswahl der Schläge gültig ist
     */
    @Override
    protected boolean checkIfSchlagSelectionOkAndRetrieveOriginalSchlag(Collection<SimpleFeature> selectedSchlagFeatures) {
        // The base check must run first because it caches the original geometry that the overlap
        // test reads.
        boolean isSchlagSelectionOk = super.checkIfSchlagSelectionOkAndRetrieveOriginalSchlag(selectedSchlagFeatures);

        if (isSchlagSelectionOk) {
            // According to the log text, a failure here means the overlap would yield a
            // multipolygon.
            if (!isOverlappingGeometryValid(selectedSchlagFeatures, this.drawnPolygon)) {
                isSchlagSelectionOk = false;
                logger.info("Die \u00dcberlappung der ausgew\u00e4hlten Schlag-Geometrie und der eingezeichneten Fl\u00e4che ist nicht g\u00fcltig, da "
                        + "diese ein Multipolygon produziert. Streifen-Geometrie kann nicht erzeugt werden");
                this.mbox.showInfoDialog("Die von Ihnen eingezeichnete Streifen-Fl\u00e4che ist nicht g\u00fcltig, da m\u00f6glicherweise "
                        + "Multipolygone entstehen w\u00fcrden. \n\u00c4ndern Sie die von Ihnen angegebene Geometrie ab und versuchen Sie es erneut.");
            }
        }

        // Runs for every rejection, including the zero- or multi-selection cases from the base
        // class, so the drawn polygon never lingers after a failed check.
        if (!isSchlagSelectionOk) {
            removeEditGeom();
        }

        return isSchlagSelectionOk;
    }

    @Override
    protected StreifenCreationPerformer createStreifenCreationPerformer() {
        // The creator's boolean result becomes the performer's success flag and decides whether
        // anything is saved.
        return new StreifenCreationPerformer(() -> streifenCreator.startStreifenCreation(this.drawnPolygon,
                getOriginalSchlagGeometry()));
    }

    private boolean isOverlappingGeometryValid(Collection<SimpleFeature> selectedSchlagFeatures, Geometry drawnPolygon) {
        Geometry schlagGeometry = getOriginalSchlagGeometry();
        if (schlagGeometry != null) {
            // The check is made on the part of the drawn polygon that lies inside the Schlag; a
            // null Schlag geometry fails the test.
            Geometry intersect = schlagGeometry.intersection(drawnPolygon);
            if (this.polygonCheck.isValidPolygon(intersect)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }
}
