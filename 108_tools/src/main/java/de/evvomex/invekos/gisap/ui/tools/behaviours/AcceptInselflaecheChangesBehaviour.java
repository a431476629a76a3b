/*
 * Behaviour that writes the edited geometry back to its layer and turns newly drawn holes into new
 * features of that layer. getCommand builds JTS geometries from the current EditGeom, loads the
 * layer's SimpleFeatureStore, and calls processIntoCommands for each feature ID. For each ID, that
 * method finds the stored feature, treats holes with no matching stored ring as new, runs an
 * overlap check on them and builds features for the accepted ones. It then queues a set, create or
 * delete command. All commands run in one composite whose event handler reports to
 * HoleAsSchlagCreationHandler. schlagStore, createInsel and undoableCompositeEventHandler are
 * fields written during the per-entry processing and read afterwards, so calls must not overlap.
 */
package de.evvomex.invekos.gisap.ui.tools.behaviours;

import de.evvomex.invekos.gisap.commands.UndoableCompositeEventHandler;
import de.evvomex.invekos.gisap.commands.UndoableCompositeWithEventHandler;
import de.evvomex.invekos.gisap.commands.edit.SchlagCheckOverlapCommand;
import de.evvomex.invekos.gisap.commands.util.GeometryCreator;
import de.evvomex.invekos.gisap.util.geom.GeometryUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.geotools.data.simple.SimpleFeatureStore;
import org.geotools.factory.CommonFactoryFinder;
import org.geotools.feature.FeatureCollection;
import org.geotools.feature.FeatureIterator;
import org.geotools.feature.simple.SimpleFeatureBuilder;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.jts.geom.LineString;
import org.locationtech.jts.geom.LinearRing;
import org.locationtech.jts.geom.MultiLineString;
import org.locationtech.jts.geom.MultiPoint;
import org.locationtech.jts.geom.MultiPolygon;
import org.locationtech.jts.geom.Point;
import org.locationtech.jts.geom.Polygon;
import org.locationtech.udig.core.IBlockingProvider;
import org.locationtech.udig.core.StaticBlockingProvider;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.command.UndoableComposite;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.command.factory.EditCommandFactory;
import org.locationtech.udig.project.command.provider.FIDFeatureProvider;
import org.locationtech.udig.project.internal.commands.edit.DeleteFeatureCommand;
import org.locationtech.udig.project.internal.commands.edit.SetGeometryCommand;
import org.locationtech.udig.project.render.displayAdapter.IMapDisplay;
import org.locationtech.udig.project.ui.commands.DrawCommandFactory;
import org.locationtech.udig.tool.edit.internal.Messages;
import org.locationtech.udig.tools.edit.Behaviour;
import org.locationtech.udig.tools.edit.EditState;
import org.locationtech.udig.tools.edit.EditToolHandler;
import org.locationtech.udig.tools.edit.animation.GeometryOperationAnimation;
import org.locationtech.udig.tools.edit.commands.AddVertexCommand;
import org.locationtech.udig.tools.edit.commands.CreateNewOrSelectExitingFeatureCommand;
import org.locationtech.udig.tools.edit.commands.SetEditGeomChangedStateCommand;
import org.locationtech.udig.tools.edit.commands.SetEditStateCommand;
import org.locationtech.udig.tools.edit.support.EditGeom;
import org.locationtech.udig.tools.edit.support.EditGeomPathIterator;
import org.locationtech.udig.tools.edit.support.GeometryCreationUtil;
import org.locationtech.udig.tools.edit.support.GeometryCreationUtil.Bag;
import org.locationtech.udig.tools.edit.support.IsBusyStateProvider;
import org.locationtech.udig.tools.edit.support.PrimitiveShape;
import org.locationtech.udig.tools.edit.support.ShapeType;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.filter.FilterFactory;
import org.opengis.filter.identity.FeatureId;

public class AcceptInselflaecheChangesBehaviour implements Behaviour {

    /**
     * Limited by the constructor to Polygon, Point, LineString or LinearRing.
     */
    private final Class<? extends Geometry> geomToCreate;
    /**
     * Always true, so updateBlackboardGeometry runs for every entry that yields a geometry.
     */
    private final boolean updateBlackboard = true;

    /**
     * Reset for each entry in processIntoCommands. It ends up true when any new hole of that
     * entry was accepted.
     */
    boolean createInsel = false;

    private final EditCommandFactory ecf = EditCommandFactory.getInstance();
    private final de.evvomex.invekos.gisap.commands.edit.EditCommandFactory domainEditCommandFactory = de.evvomex.invekos.gisap.commands.edit.EditCommandFactory.getInstance();
    /**
     * Reassigned at the start of each getCommand before any entry is processed, and read by the
     * stored-feature lookup in processIntoCommands.
     */
    private SimpleFeatureStore schlagStore;
    private final Logger logger = Logger.getLogger(AcceptInselflaecheChangesBehaviour.class);
    private final HoleAsSchlagCreationHandler holeAsSchlagCreationHandler;
    /**
     * Overwritten by every processed entry; getCommand hands the value set by the last entry to
     * the composite. The map is checked to be non-empty first, so it is set before it is read.
     */
    private UndoableCompositeEventHandler undoableCompositeEventHandler;

    public AcceptInselflaecheChangesBehaviour(Class<? extends Geometry> geomToCreate, HoleAsSchlagCreationHandler holeAsSchlagCreationHandler) {
        if (geomToCreate != Polygon.class && geomToCreate != Point.class && geomToCreate != LineString.class && geomToCreate != LinearRing.class) {
            throw new IllegalArgumentException("Must be one of Polygon, Point, LineString, MultiPoint or LinearRing");
        }
        this.geomToCreate = geomToCreate;
        this.holeAsSchlagCreationHandler = holeAsSchlagCreationHandler;
    }

    public boolean isValid(EditToolHandler handler) {
        EditGeom currentGeom = handler.getCurrentGeom();

        boolean currentGeomNotNull = currentGeom != null;
        // The layer's declared geometry binding decides whether this behaviour applies; the edit
        // state is not checked.
        if (currentGeomNotNull && typeCanBeAssignedToLayer(handler.getEditLayer().getSchema().getGeometryDescriptor().getType().getBinding())) {
            return true;
        }
        return false;
    }

    /**
     * The layer type is accepted if it is geomToCreate or a supertype of it, or a supertype of the
     * matching multi type. Example: with a MultiPolygon layer and a Polygon target, the first test
     * fails because MultiPolygon is not assignable from Polygon, and the second test passes.
     */
    private boolean typeCanBeAssignedToLayer(Class type) {
        if (type.isAssignableFrom(geomToCreate))
            return true;
        if (geomToCreate == Polygon.class && type.isAssignableFrom(MultiPolygon.class))
            return true;
        if (geomToCreate == LinearRing.class && type.isAssignableFrom(MultiLineString.class))
            return true;
        if (geomToCreate == LineString.class && type.isAssignableFrom(MultiLineString.class))
            return true;
        if (geomToCreate == Point.class && type.isAssignableFrom(MultiPoint.class))
            return true;
        return false;
    }

    public UndoableMapCommand getCommand(EditToolHandler handler) {
        if (!isValid(handler)) {
            throw new IllegalArgumentException("Not in a valid state for this to run");
        }

        Map<String, Bag> idToGeom;
        try {
            // The final argument is true, and a creation failure signalled by
            // IllegalStateException leads to no command at all.
            idToGeom = GeometryCreationUtil.createAllGeoms(handler.getCurrentGeom(), geomToCreate, handler.getEditLayer().getSchema().getGeometryDescriptor(), true);
        } catch (IllegalStateException e) {
            return null;
        }
        if (idToGeom.isEmpty()) {
            return null;
        }
        // The state is restored right after the commands are built; COMMITTING and MODIFYING take
        // effect only when the composite itself runs.
        EditState oldState = handler.getCurrentState();
        List<UndoableMapCommand> commands = new ArrayList<UndoableMapCommand>();
        // The first queued command switches to COMMITTING before any geometry or feature change
        // executes.
        commands.add(new SetEditStateCommand(handler, EditState.COMMITTING));
        ILayer layer = handler.getEditLayer();

        try {
            schlagStore = layer.getResource(SimpleFeatureStore.class,
                    new NullProgressMonitor());
        } catch (IOException e) {
            logger.error("error retrieving layer resource", e);
        }

        Set<Entry<String, Bag>> entries = idToGeom.entrySet();
        for (Entry<String, Bag> entry : entries) {
            commands.addAll(processIntoCommands(handler, layer, entry));
        }

        // All per-entry commands run as one undoable unit, so undo reverts the geometry changes
        // and the added hole features together.
        UndoableComposite composite = new UndoableCompositeWithEventHandler(commands, undoableCompositeEventHandler);
        composite.setName(Messages.WriteChangesBehaviour_commandName);

        // Finalizer commands run after the main list, putting the tool back into MODIFYING.
        composite.getFinalizerCommands().add(new SetEditStateCommand(handler, EditState.MODIFYING));
        handler.setCurrentState(oldState);
        return composite;
    }

    /**
     * Builds the commands for one feature ID: a delete if the geometries collapse to nothing,
     * otherwise a blackboard fix, a write wrapped in an animation, and additions for accepted new
     * holes. It also sets createInsel and the composite event handler.
     */
    private List<UndoableMapCommand> processIntoCommands(EditToolHandler handler, ILayer layer, Entry<String, Bag> entry) {
        SimpleFeature newFeature = null;
        List<SimpleFeature> newFeatures = new ArrayList<SimpleFeature>();
        // Cleared for each entry so that a result from an earlier entry does not carry over.
        createInsel = false;
        EditGeom editGeom = entry.getValue().geom;
        String editGeomID = editGeom.getFeatureIDRef().get();
        List<Geometry> geoms = entry.getValue().jts;
        List<PrimitiveShape> holes = editGeom.getHoles();

        // search for the schlag which holds the edited insel
        Set<FeatureId> featureIds = new HashSet<FeatureId>();
        // Ends up as the last feature matched by the ID filter; it stays null if nothing matches
        // or if reading fails with IOException.
        SimpleFeature origSchlag = null;
        try {
            FilterFactory ff = CommonFactoryFinder.getFilterFactory();
            featureIds.add(ff.featureId(editGeomID));
            FeatureCollection<SimpleFeatureType, SimpleFeature> featureCollection = schlagStore.getFeatures(ff.id(featureIds));
            FeatureIterator<SimpleFeature> iterator = featureCollection.features();

            try {
                while (iterator.hasNext()) {
                    origSchlag = iterator.next();
                }
            } finally {
                iterator.close();
            }
        } catch (IOException e) {
            logger.error(e.getMessage(), e);
        }
        for (PrimitiveShape holeShape : holes) {
            Geometry holeGeometry = GeometryCreator.getInstance().createGeometryOutOfPrimitiveShape(holeShape);
            // The stored default geometry is cast to MultiPolygon; when there is no stored
            // feature, origGeom is null, the loop below is skipped and every hole counts as new.
            MultiPolygon origGeom = origSchlag == null ? null : (MultiPolygon) origSchlag.getDefaultGeometry();
            boolean holeExists = false;
            // The boundary of the stored MultiPolygon contains each of its rings, shells and holes
            // alike. A drawn hole counts as existing when its bounding box equals the bounding box
            // of one of those rings. Example: a hole spanning (0,0)-(2,2) matches any stored ring
            // with exactly that envelope, whatever its shape.
            for (int i = 0; origGeom != null && i < origGeom.getBoundary().getNumGeometries(); i++) {
                Geometry boundaryGeometry = origGeom.getBoundary().getGeometryN(i);
                if (boundaryGeometry.getEnvelopeInternal().equals(holeGeometry.getEnvelopeInternal())) {
                    holeExists = true;
                    break;
                }
            }
            if (!holeExists) {
                // Only holes absent from the stored feature are checked for overlap, and only a
                // result of 1 accepts the hole as a new feature.
                SchlagCheckOverlapCommand checkOverlap = domainEditCommandFactory.createCheckOverlapCommand(holeGeometry, null, null, null);
                try {
                    checkOverlap.checkInselOverlap(layer);
                } catch (IOException e) {
                    logger.error("error checking overlap", e);
                }
                if (checkOverlap.getResult() == 1) {
                    createInsel = true;
                    // The new feature gets no attribute values and a null ID; only its default
                    // geometry is set, to the hole.
                    newFeature = SimpleFeatureBuilder.build(layer.getSchema(), new Object[0], null);
                    newFeature.setDefaultGeometry(holeGeometry);
                    newFeatures.add(newFeature);
                }
                else {
                    // With several new holes, a later rejected hole keeps createInsel set when an
                    // earlier one was accepted.
                    createInsel = !newFeatures.isEmpty();
                }
            }
        }

        IMapDisplay display = handler.getContext().getMapDisplay();
        DrawCommandFactory drawfactory = handler.getContext().getDrawFactory();

        SimpleFeatureType schema = layer.getSchema();
        Class<Geometry> binding = (Class<Geometry>) schema.getGeometryDescriptor().getType().getBinding();

        List<UndoableMapCommand> commands = new ArrayList<UndoableMapCommand>();
        // Combines the entry's JTS parts into the layer's binding type; a null result means
        // nothing is left, so the feature is deleted instead of updated.
        Geometry geom = GeometryCreationUtil.ceateGeometryCollection(geoms, binding);
        if (geom == null) {
            IBlockingProvider<ILayer> layerProvider = new StaticBlockingProvider<ILayer>(layer);
            FIDFeatureProvider featureProvider = new FIDFeatureProvider(entry.getKey(), layerProvider);
            DeleteFeatureCommand deleteFeatureCommand = new DeleteFeatureCommand(featureProvider,
                    layerProvider);
            commands.add(deleteFeatureCommand);
        } else {

            if (updateBlackboard) {
                updateBlackboardGeometry(handler, editGeom, geom, commands);
            }

            // The start and stop animation commands bracket the geometry write so that the shape
            // is animated while the change executes.
            GeometryOperationAnimation animation = new GeometryOperationAnimation(EditGeomPathIterator.getPathIterator(editGeom).toShape(),
                    new IsBusyStateProvider(handler));
            UndoableMapCommand startAnimationCommand = drawfactory.createStartAnimationCommand(display,
                    Collections.singletonList(animation)); 
            commands.add(startAnimationCommand);

            // Only the geometry currently being edited is snapped with makePrecise and written in
            // place; other geometries go through CreateNewOrSelectExitingFeatureCommand.
            if (isCurrentGeometry(handler, editGeom)) {

                geom = GeometryUtil.getInstance().makePrecise(geom);

                commands.add(new SetGeometryCommand(editGeom.getFeatureIDRef().get(),
                        new StaticBlockingProvider<ILayer>(layer), "DEFAULT_GEOMETRY", geom));
            }                                       
            else {
                commands.add(new CreateNewOrSelectExitingFeatureCommand(editGeom.getFeatureIDRef()
                        .get(), layer, geom));
            }
            // Clears the changed flag once the write is queued, so the geometry no longer counts
            // as modified.
            commands.add(new SetEditGeomChangedStateCommand(editGeom, false));
            commands.add(drawfactory.createStopAnimationCommand(display, Collections
                    .singletonList(animation)));
        }

        // Added features are queued after the geometry write, and the hole-creation handler is
        // installed only if at least one hole was accepted; otherwise a no-op handler is used.
        if (createInsel) {
            for (SimpleFeature insel : newFeatures) {
                UndoableMapCommand addFeatureCommand = ecf.createAddFeatureCommand(insel, layer);
                commands.add(addFeatureCommand);
            }
            undoableCompositeEventHandler = createHoleSchlagCompositeHandler(editGeomID);
        }
        else {
            undoableCompositeEventHandler = UndoableCompositeEventHandler.NO_OP_HANDLER;
        }
        return commands;
    }

    /**
     * Forwards the start, finish and error events of the composite to holeAsSchlagCreationHandler,
     * always passing the ID of the feature that owns the holes.
     */
    private UndoableCompositeEventHandler createHoleSchlagCompositeHandler(final String editGeomID) {
        UndoableCompositeEventHandler handler = new UndoableCompositeEventHandler() {

            @Override
            public void onStartExecuting(IProgressMonitor monitor) {
                holeAsSchlagCreationHandler.holeAsSchlagCreationStarting(editGeomID);

            }

            @Override
            public void onExecutionFinished(IProgressMonitor monitor) {
                holeAsSchlagCreationHandler.holeAsSchlagCreationFinished(editGeomID);

            }

            @Override
            public void onExecutionError(IProgressMonitor monitor) {
                holeAsSchlagCreationHandler.onErrorHoleAsCreation(editGeomID);
            }
        };
        return handler;
    }

    public void handleError(EditToolHandler handler, Throwable error, UndoableMapCommand command) {
    }

    /**
     * Closes open polygon rings on the blackboard by adding each ring's first point again as its
     * last vertex. Example: a ring with points A, B, C gets vertex A appended, giving A, B, C, A.
     * For the current geometry this happens only when the target type is Polygon; for other
     * geometries it happens when the shape type is POLYGON, or UNKNOWN with a Polygon target.
     */
    private void updateBlackboardGeometry(EditToolHandler handler, EditGeom editGeom,
                                          Geometry geom, List<UndoableMapCommand> commands) {
        if (handler.getCurrentGeom() == editGeom) {

            if (Polygon.class.isAssignableFrom(geomToCreate)) {

                for (PrimitiveShape shape : editGeom) {

                    // A ring is skipped when it is empty or already ends on its first point, so no
                    // duplicate closing vertex is added.
                    if (shape.getNumPoints() > 0
                            && !shape.getPoint(0).equals(shape.getPoint(shape.getNumPoints() - 1))) {
                        commands.add(new AddVertexCommand(handler, editGeom.getEditBlackboard(),
                                shape.getPoint(0)));
                    }
                }
                return;
            }
        } else {
            if (editGeom.getShapeType() == ShapeType.POLYGON
                    || (editGeom.getShapeType() == ShapeType.UNKNOWN && Polygon.class
                    .isAssignableFrom(geomToCreate))) {

                for (PrimitiveShape shape : editGeom) {

                    if (shape.getNumPoints() > 0
                            && !shape.getPoint(0).equals(shape.getPoint(shape.getNumPoints() - 1))) {
                        commands.add(new AddVertexCommand(handler, editGeom.getEditBlackboard(),
                                shape.getPoint(0)));
                    }
                }
                return;
            }
        }
    }
    /**
     * Compares by identity, not by equals.
     */
    private boolean isCurrentGeometry(EditToolHandler handler, EditGeom editGeom) {
        if (editGeom == handler.getCurrentGeom()) {
            return true;
        }
        return false;
    }
}
