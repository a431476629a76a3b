/*
 * Replaces the geometry of the one selected Schlag in the active Schlag layer with the first
 * geometry read from a shapefile whose path is given at creation. run checks the selection, opens
 * the shapefile as a feature source and passes it to putGeometryFromFileIntoSchlag, which counts
 * the features, reads the first one and validates it before handing it to the Schlag. Wrong
 * selections and unusable geometries are reported through dialogs, and only a non-empty Polygon or
 * MultiPolygon is ever written.
 */
package de.evvomex.invekos.gisap.commands.edit;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectsInLayerSelection;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.DomainObjectsInLayerSelectionFactory;
import de.evvomex.invekos.gisap.shapefile.ShapefileUtil;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.io.IOException;
import java.util.Collection;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureSource;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.udig.project.command.AbstractCommand;
import org.opengis.feature.simple.SimpleFeature;

public class ReplaceSelectedSchlagGeometryFromFileCommand extends AbstractCommand {
    private static final Logger logger = Logger.getLogger(ReplaceSelectedSchlagGeometryFromFileCommand.class);
    private final ShapefileUtil shapefileUtil;
    private final DomainObjectsInLayerSelectionFactory domainObjectsSelectionFactory;
    private final MessageBoxCreator messageBoxCreator;

    /**
     * Supplied per command instance through assisted injection, while the other collaborators come
     * from the injector.
     */
    private final String pathToShapefileWithReplacingGeometry;

    @Inject
    public ReplaceSelectedSchlagGeometryFromFileCommand(
            ShapefileUtil shapefileUtil,
            DomainObjectsInLayerSelectionFactory domainObjectsSelectionFactory,
            MessageBoxCreator messageBoxCreator,
            @Assisted String pathToShapefileWithReplacingGeometry) {
        super();

        this.shapefileUtil = shapefileUtil;
        this.domainObjectsSelectionFactory = domainObjectsSelectionFactory;
        this.messageBoxCreator = messageBoxCreator;
        this.pathToShapefileWithReplacingGeometry = pathToShapefileWithReplacingGeometry;
    }

    @Override
    public void run(IProgressMonitor monitor) throws Exception {

        DomainObjectsInLayerSelection<ISchlag> schlagSelection = domainObjectsSelectionFactory.createActiveSchlagEbeneSelection();
        Collection<ISchlag> selectedSchlaege = schlagSelection.getSelectedDomainObjects();
        // Zero or several selected Schläge both lead to the error dialog, and the shapefile is
        // then never opened.
        if (selectedSchlaege.size() == 1) {
            SimpleFeatureSource schlagGeometryFeatureSource = shapefileUtil.resolveFeatureStoreForShapefile(pathToShapefileWithReplacingGeometry);
            putGeometryFromFileIntoSchlag(schlagGeometryFeatureSource, selectedSchlaege.iterator().next());
        } else {
            messageBoxCreator.showErrorDialog("Bitte wählen Sie genau einen Schlag aus, dessen Geometrie ersetzt werden soll.", "Kein Schlag ausgewählt");
        }
    }

    /**
     * Three outcomes: an empty file only shows an info dialog, an invalid first geometry shows an
     * error dialog and leaves the Schlag unchanged, and a valid one replaces the geometry and
     * recalculates the size attributes.
     */
    private void putGeometryFromFileIntoSchlag(SimpleFeatureSource schlagGeometryFeatureSource, ISchlag schlag) throws IOException {
        SimpleFeatureCollection schlagFeatureCollection = schlagGeometryFeatureSource.getFeatures();
        int schlagFeaturesCount = schlagFeatureCollection.size();
        if (schlagFeaturesCount == 0) {
            messageBoxCreator.showInfoDialog("Die ausgewählte Shapedatei enthält keine Geometrien");
        } else {
            // Several features are not rejected; the user is told that only the first is used,
            // then processing continues. For example, three features give this notice and the
            // first one is validated.
            if (schlagFeaturesCount > 1) {
                messageBoxCreator.showInfoDialog("Die Shapedatei enthält mehrere Geometrien. Die erste davon wird als neue Schlaggeometrie ausgewählt.");
            }
            // Safe to read the first feature here only because the count check above has excluded
            // an empty collection.
            Geometry newSchlagGeometry = retrieveGeometry(schlagFeatureCollection);
            String errorMessage = checkNewSchlagGeometry(newSchlagGeometry);
            if (errorMessage != null) {
                logger.error(errorMessage);
                messageBoxCreator.showErrorDialog(errorMessage, "Schlaggeometrie wird nicht ersetzt");
            } else {
                logger.info("Replacing geomtry of " + schlag + " with first geometry in shapefile " + pathToShapefileWithReplacingGeometry);
                schlag.setGeometryAndRecalculateGroessenAttributes(newSchlagGeometry);
            }
        }
    }

    /**
     * Returns null when the geometry is usable, otherwise the message to log and show; callers
     * test for null rather than for a flag.
     */
    private String checkNewSchlagGeometry(Geometry newSchlagGeometry) {
        String errorMessage = null;
        if (newSchlagGeometry == null || newSchlagGeometry.isEmpty()) {
            errorMessage = "Schlaggeometrie wird nicht ersetzt, weil die neue Geometrie leer ist.";
        } else if (!(newSchlagGeometry instanceof MultiPolygon) && !(newSchlagGeometry instanceof Polygon)) {
            errorMessage = "Schlaggeometrie wird nicht ersetzt, weil die neue Geometrie kein Polygon ist, sondern vom Typ " + newSchlagGeometry.getClass().getSimpleName() + ".";
        }
        return errorMessage;
    }

    /**
     * Precondition: the collection holds at least one feature. The try-with-resources closes the
     * iterator even if the cast fails.
     */
    private Geometry retrieveGeometry(SimpleFeatureCollection schlagFeatureCollection) {
        try (SimpleFeatureIterator featuresIterator = schlagFeatureCollection.features()) {
            // getDefaultGeometry returns Object, so the cast is needed; a feature without a
            // geometry gives null, which the check then reports as empty.
            return (Geometry) featuresIterator.next().getDefaultGeometry();
        }
    }

    @Override
    public String getName() {
        // The simple class name serves as the command's display name.
        return this.getClass().getSimpleName();
    }
}
