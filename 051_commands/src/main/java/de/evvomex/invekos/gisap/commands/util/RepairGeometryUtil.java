/*
 * Cuts an edited field geometry back so it no longer overlaps other features, a VAK geometry or
 * the state boundary, and keeps the uDig edit blackboard in step with the result. Most paths start
 * from the current geometry, or from the shell alone when the EditGeom has holes. They then
 * subtract or intersect and run makePrecise. Overlap elimination and the boundary fit also record
 * the repaired shell coordinates in a field read back through getRepairedShellCoordinates, so that
 * value reflects the most recent call on this instance.
 */
package de.evvomex.invekos.gisap.commands.util;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.check.PolygonCheck;
import de.evvomex.invekos.gisap.domainlogic.common.Topology;
import de.evvomex.invekos.gisap.domainobjects.fnn.Land;
import de.evvomex.invekos.gisap.layer.ActiveMapLayer;
import de.evvomex.invekos.gisap.util.geom.GeometryUtil;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;
import org.geotools.data.simple.SimpleFeatureSource;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.jts.geom.Geometry;
import org.locationtech.udig.tools.edit.support.EditBlackboard;
import org.locationtech.udig.tools.edit.support.EditGeom;
import org.locationtech.udig.tools.edit.support.Point;
import org.opengis.feature.simple.SimpleFeature;

public class RepairGeometryUtil {
	private final Topology topology;
	private final GeometryUtil geoUtil;
	private final Land land;
	/**
	 * Null until a repair sets it; overwritten on each difference taken and on each boundary fit,
	 * and never cleared.
	 */
	private Coordinate[] repairedShellCoordinates;
	private final PolygonCheck polygonCheck;
	private static Logger logger = Logger.getLogger(RepairGeometryUtil.class);

	@Inject
	public RepairGeometryUtil(Topology topology, GeometryUtil geoUtil, Land land, PolygonCheck polygonCheck) {
		this.topology = topology;
		this.geoUtil = geoUtil;
		this.land = land;
		this.polygonCheck = polygonCheck;
	}

	
	/**
	 * A valid, non-null result is written to the blackboard and returned. Otherwise the blackboard
	 * gets the unrepaired geometry's coordinates back and null is returned. With a null editGeom
	 * the repaired geometry is returned without this check.
	 */
	public Geometry repair(Geometry geometry, EditGeom editGeom, Collection<SimpleFeature> overlappingFeatures) {

		Geometry repairedGeom = eliminateOverlapsFromCollectionInGeometry(overlappingFeatures, geometry, editGeom);

		if (editGeom != null) {
			boolean validPolygon = polygonCheck.isValidPolygon(repairedGeom);
			logger.info("Ist reparierte Geometrie gültig? "+validPolygon);
			if (validPolygon && repairedGeom != null) {
				removeAllShapeCoordinatesFromBlackboardGeom(editGeom);
				addAllCoordinatesToBlackboard(editGeom, repairedGeom.getCoordinates());
			}
			else {
				repairedGeom = null;
				removeAllShapeCoordinatesFromBlackboardGeom(editGeom);
				addAllCoordinatesToBlackboard(editGeom, geometry.getCoordinates());
			}
		}

		return repairedGeom;
	}
	
	public Geometry accomodationToLayer(SimpleFeatureSource layerSource, Geometry currGeometry, EditGeom currEditGeom,
    		List<String> idsOfEditGeoms) {

    	Collection<SimpleFeature> overlappingFeatures = null;
		try {
			// On IOException the collection stays null, and the elimination below then returns the
			// starting geometry with nothing subtracted.
			overlappingFeatures = topology.getOverlappingFeaturesWithDefaultTolerance(layerSource, currGeometry,
																					  idsOfEditGeoms);
			logger.info("Anzahl der gefundenen Überlappungen: " + overlappingFeatures.size());
		}
		catch (IOException e) {
			logger.error("Fehler beim Beschaffen der überlappenden Geometrien!", e);
		}

		return eliminateOverlapsFromCollectionInGeometry(overlappingFeatures, currGeometry, currEditGeom);
    }


	/**
	 * Differences are taken one feature after another in iteration order, each followed by
	 * makePrecise, so each step's result is the next step's input. A null collection skips the
	 * loop.
	 */
	public Geometry eliminateOverlapsFromCollectionInGeometry(Collection<SimpleFeature> overlappingFeatures,
															  Geometry currGeometry, EditGeom currEditGeom)
	{
		boolean hasHoles = hasHoles(currEditGeom);
		Geometry repairedGeom;

		if (hasHoles) {
			// With holes, the repair starts from a polygon of the outer shell only, and after each
			// difference the shell on the blackboard is rewritten from the result.
			repairedGeom = GeometryCreator.getInstance().createGeometryOutOfPrimitiveShapeAsPolygon(currEditGeom.getShell());
		}
		else {
			repairedGeom = currGeometry;
		}

		if (overlappingFeatures != null) {
			Iterator<SimpleFeature> iter = overlappingFeatures.iterator();
			while (iter.hasNext()) {
				SimpleFeature sf = iter.next();
				Geometry geo = (Geometry) sf.getDefaultGeometry();
				geo = geoUtil.makePrecise(geo);
				if (repairedGeom.intersection(geo) != null) {
					repairedGeom = repairedGeom.difference(geo);
					repairedGeom = geoUtil.makePrecise(repairedGeom);
					if (hasHoles) {
						removeAllShapeCoordinatesFromBlackboardGeom(currEditGeom);
						addAllCoordinatesToBlackboard(currEditGeom, repairedGeom.getCoordinates());
						setRepairedShellCoordinates(currEditGeom.getShell().coordArray());
					}
					else {
						setRepairedShellCoordinates(repairedGeom.getCoordinates());
					}
					logger.info("Aktuelle Größe des reparierten Schlags: " + repairedGeom.getArea());
				}
			}
			return repairedGeom;
		}
		else {
			return repairedGeom;
		}
	}

	private boolean hasHoles(EditGeom currEditGeom) {
		// A null EditGeom counts as having no holes.
		return currEditGeom != null ? ! currEditGeom.getHoles().isEmpty() : false;
	}
	

	public Geometry accomodationToGeometry(ActiveMapLayer activeMapLayer, Geometry schlagGeometry,
    		Geometry vakGeometry, String featureId) {
        // Subtracts the VAK geometry, then simplifies and rounds before the zero buffer; featureId
        // and activeMapLayer play no part in the result.
        Geometry repairedGeom = schlagGeometry.difference(vakGeometry);
        repairedGeom = geoUtil.simplifyVKMinimal(repairedGeom);
        repairedGeom = geoUtil.makePrecise(repairedGeom);
        repairedGeom = repairedGeom.buffer(0);		// forces polygon validation: geometries with formal errors (like intersecting components) can be reported as valid when they really aren't.

        return repairedGeom;
	}

	/**
	 * currEditGeom must not be null, since its blackboard is rewritten unconditionally. The
	 * geometry is intersected with the state geometry from Land, and the returned value is rebuilt
	 * from the updated EditGeom rather than taken from the intersection directly.
	 */
	public Geometry accomodationToSaarland(EditGeom currEditGeom, Geometry currGeometry) {
		logger.info("Schlag an Landesgrenze anpassen");
		boolean hasHoles = hasHoles(currEditGeom);
		Geometry repairedGeom;

		if (hasHoles) {
			repairedGeom = GeometryCreator.getInstance().createGeometryOutOfPrimitiveShapeAsPolygon(currEditGeom.getShell());
		}
		else {
			repairedGeom = currGeometry;
		}

		repairedGeom = repairedGeom.intersection(land.getGeometry());

		removeAllShapeCoordinatesFromBlackboardGeom(currEditGeom);
		addAllCoordinatesToBlackboard(currEditGeom, repairedGeom.getCoordinates());

		if (hasHoles) {
			setRepairedShellCoordinates(currEditGeom.getShell().coordArray());
		}
		else {
			setRepairedShellCoordinates(repairedGeom.getCoordinates());
		}

		Geometry repairedGeomTemp = GeometryCreator.getInstance().createGeometryOutOfEditGeom(currEditGeom);
		return geoUtil.makePrecise(repairedGeomTemp);
	}

	private void addAllCoordinatesToBlackboard(EditGeom editGeom, Coordinate[] coordsToSet) {
		EditBlackboard bb = editGeom.getEditBlackboard();
        for (Coordinate c : coordsToSet) {
        	bb.addCoordinate(c, editGeom.getShell());
        }
	}

	private void removeAllShapeCoordinatesFromBlackboardGeom(EditGeom editGeom) {
		EditBlackboard bb = editGeom.getEditBlackboard();
		for (Point p : editGeom.getShell().getPoints()) {
			bb.removeCoordsAtPoint(p.getX(), p.getY());
		}
	}

	private void setRepairedShellCoordinates(Coordinate[] coordArray) {
		repairedShellCoordinates = coordArray;
	}
	
	public Coordinate[] getRepairedShellCoordinates() {
		return repairedShellCoordinates;
	}


}
