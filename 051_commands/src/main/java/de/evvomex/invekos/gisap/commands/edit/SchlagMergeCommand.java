/*
 * Merges two selected field features into one. run requires exactly two features matching the
 * layer filter; the first is looked up as a domain object, the second stays a raw feature.
 * mergeSchlagGeoms unites both geometries, simplifies the result and, only if it is simple and a
 * valid polygon, deletes the second feature through a delete command and writes the union to the
 * first via the updater. schlag1, geometryBeforeMerge and deleteFeatureCommand are kept so
 * rollback can undo the delete and restore the old geometry.
 */
package de.evvomex.invekos.gisap.commands.edit;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.check.PolygonCheck;
import de.evvomex.invekos.gisap.domainobjects.fnn.IFeatureBasedDomainObject;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagFinder;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.geom.GeometryUtil;
import de.evvomex.udig.feature.DeleteFeatureCommandFactory;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureStore;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.internal.Layer;
import org.opengis.feature.simple.SimpleFeature;

/**
 * Command, um ein Schlag mit einem anderem zu vereinigen. Löscht das andere
 * dabei. Nutzt dazu DeleteFeatureCommand.
 */
public class SchlagMergeCommand extends AbstractCommand implements UndoableMapCommand {
	private static final Logger logger = Logger.getLogger(SchlagMergeCommand.class);

	private final Layer schlagLayer;
	private final MessageBoxCreator messageBoxCreator;
	private final DeleteFeatureCommandFactory deleteFeatureCommandFactory;
	private final SchlagFinder schlagFinder;
	private final PolygonCheck polygonCheck;
	private final GeometryUtil geometryUtil;
	private final SchlagMergeCommandGeometryUpdater schlagGeometryUpdater;

	/**
	 * Filled by readSchlagFeatureObjects and mergeSchlagGeoms during run; rollback relies on both.
	 */
	private IFeatureBasedDomainObject schlag1; // Referenz wird für Rollback
		// benötigt
	private Geometry geometryBeforeMerge;

	/**
	 * Stays null unless the delete actually ran, which rollback uses to decide whether there is
	 * anything to undo.
	 */
	private UndoableMapCommand deleteFeatureCommand;

	@Inject
	public SchlagMergeCommand(@Assisted Layer schlagLayer, MessageBoxCreator messageBoxCreator,
			@Assisted DeleteFeatureCommandFactory deleteFeatureCommandFactory, SchlagFinder schlagFinder,
			PolygonCheck polygonCheck, GeometryUtil geometryUtil, SchlagMergeCommandGeometryUpdater schlagGeometryUpdater) {
		this.schlagLayer = schlagLayer;
		this.messageBoxCreator = messageBoxCreator;
		this.deleteFeatureCommandFactory = deleteFeatureCommandFactory;
		this.schlagFinder = schlagFinder;
		this.polygonCheck = polygonCheck;
		this.geometryUtil = geometryUtil;
		this.schlagGeometryUpdater = schlagGeometryUpdater;
	}

	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		SimpleFeatureStore schlagFeatureStore = schlagLayer.getResource(SimpleFeatureStore.class, monitor);
		SimpleFeatureCollection selectedFeatures = schlagFeatureStore.getFeatures(schlagLayer.getFilter());
		// Zero, one or three or more selected features are rejected with a message before anything
		// is changed.
		if (selectedFeatures.size() != 2) {
			messageBoxCreator.showOKDialog(Messages.SchlagMerge_ExactlyTwoGeometriesNeeded, Messages.SchlagMerge_InvalidOperationTitle);
			return;
		}

		SimpleFeature schlagFeature2 = readSchlagFeatureObjects(selectedFeatures);

		// A false result means no feature was deleted or changed.
		if (!mergeSchlagGeoms(schlagFeature2, monitor)) {
			messageBoxCreator.showErrorDialog(Messages.SchlagMerge_DiscontiguousArea, Messages.SchlagMerge_InvalidOperationTitle);
		}
	}

	private boolean mergeSchlagGeoms(SimpleFeature schlagFeature2, IProgressMonitor monitor) throws Exception {
		geometryBeforeMerge = schlag1.getGeometry();
		Geometry geom2 = (Geometry) schlagFeature2.getDefaultGeometry();
		String additionalLogInfo = "SchlagMergeCommand " + schlag1 + " with " + schlagFeature2;
		Geometry unionGeom = geometryUtil.unifyAdjacentGeometries(geometryBeforeMerge, geom2, additionalLogInfo);
		unionGeom = geometryUtil.simplify(unionGeom, additionalLogInfo);
		// Validation happens before any write, so a union that is not simple or not a valid
		// polygon leaves both features untouched.
		if (!unionGeom.isSimple() || !polygonCheck.isValidPolygon(unionGeom)) {
			return false;
		}

		logger.info("Deleting " + schlagFeature2);
		// The second feature is deleted before the first receives the union geometry.
		deleteSchlagForFeature(schlagFeature2, monitor);

		logger.info("Writing merged geometry to " + schlag1);
		schlagGeometryUpdater.changeSchlagGeometry(schlag1, unionGeom);

		return true;
	}

	private void deleteSchlagForFeature(SimpleFeature schlagFeature2, IProgressMonitor monitor) throws Exception {
		deleteFeatureCommand = deleteFeatureCommandFactory.createDeleteFeatureCommand(schlagFeature2, schlagLayer);
		// The delete command runs nested inside this command and needs the same map to act on.
		deleteFeatureCommand.setMap(this.getMap());
		deleteFeatureCommand.run(monitor);
	}

	private SimpleFeature readSchlagFeatureObjects(SimpleFeatureCollection selectedFeatures) {
		try (SimpleFeatureIterator it = selectedFeatures.features()) {
			// Iteration order decides which feature survives: the first keeps its identity and
			// gets the union, the second is deleted; both next() calls succeed only because run
			// checked for exactly two.
			schlag1 = schlagFinder.find(it.next().getID());
			return it.next();
		}
	}

	@Override
	public String getName() {
		return Messages.SchlagMerge_Name;
	}

	@Override
	public void rollback(IProgressMonitor monitor) throws Exception {
		// The geometry is restored directly on schlag1 after the delete is rolled back, not
		// through the updater.
		if (null != deleteFeatureCommand) {
			deleteFeatureCommand.rollback(monitor);
			schlag1.setGeometry(geometryBeforeMerge);
		}
	}

}
