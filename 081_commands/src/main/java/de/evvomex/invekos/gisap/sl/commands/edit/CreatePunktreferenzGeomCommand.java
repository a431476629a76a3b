/*
 * An undoable map command that adds a small triangular polygon feature around a centre coordinate
 * to the correction layer, then selects the new feature by its feature ID. Undo is passed to the
 * inner AddFeatureCommand, which is created only in run. Therefore rollback requires run to have
 * executed first.
 */
package de.evvomex.invekos.gisap.sl.commands.edit;

import de.evvomex.invekos.gisap.commands.edit.Messages;

import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.udig.core.internal.FeatureUtils;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.command.factory.SelectionCommandFactory;
import org.locationtech.udig.project.internal.Layer;
import org.locationtech.udig.project.internal.commands.edit.AddFeatureCommand;
import org.opengis.feature.simple.SimpleFeature;

public class CreatePunktreferenzGeomCommand extends AbstractCommand implements UndoableMapCommand {

    private static final int TRIANGLE_HEIGHT = 9;
    private final Coordinate center;
    /**
     * Stays null until run assigns it. Both the selection and rollback depend on it.
     */
    private AddFeatureCommand addFeatureCommand;
    private final Layer korrekturLayer;

    public CreatePunktreferenzGeomCommand(Coordinate center, Layer korrekturLayer) {
        this.center = center;
       this.korrekturLayer = korrekturLayer;
    }

    @Override
    public void run(IProgressMonitor monitor) throws Exception {
        // The three triangle corners go to FeatureUtils with MultiPolygon as the geometry type.
        // The correction layer's schema supplies the attributes.
        SimpleFeature newFeature = FeatureUtils.createFeature(null, null, korrekturLayer.getSchema(),
                createTriangleCoordinates(), MultiPolygon.class);

        addFeatureCommand = new AddFeatureCommand(newFeature, korrekturLayer);
        addFeatureCommand.run(monitor);
        // The FID is only available after the add command has run, so the selection must come
        // after it.
        UndoableMapCommand  fidSelectCommand = SelectionCommandFactory.getInstance().createFIDSelectCommand(korrekturLayer, addFeatureCommand.getFid());
        fidSelectCommand.run(monitor);
    }

    private Coordinate[] createTriangleCoordinates() {
        Coordinate[] triangleCoordinates = new Coordinate[3];
        // This is the distance from the centre up to the apex: 9 * 2 / 3 = 6.0, computed in double
        // arithmetic.
        double length = (double) TRIANGLE_HEIGHT * 2 / 3;
        // This is the horizontal offset of each base corner: sin(30°) * 9 = 4.5.
        double dist = Math.sin(Math.toRadians(30)) * TRIANGLE_HEIGHT;
        triangleCoordinates[0] = new Coordinate(center.x, center.y + length);
        // TRIANGLE_HEIGHT / 3 is integer division (9 / 3 = 3). The base therefore lies 3 below the
        // centre and the apex 6 above it, a total height of 9.
        triangleCoordinates[1] = new Coordinate(center.x + dist, center.y - TRIANGLE_HEIGHT / 3);
        triangleCoordinates[2] = new Coordinate(center.x - dist, center.y - TRIANGLE_HEIGHT / 3);
        return triangleCoordinates;
    }

    @Override
    public String getName() {
        return Messages.CreatePunktreferenz_Name;
    }

    @Override
    public void rollback(IProgressMonitor monitor) throws Exception {
        addFeatureCommand.rollback(monitor);
    }
 }
