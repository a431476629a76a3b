/*
 * Resets uDig editing state on the active map. cleanEditManagerAndBlackboards first strips the
 * edit geometry's shell points from its blackboard. It then resets the map's blackboards and
 * edit-tool entries, clears the edit feature, and sets every map layer's filter to Filter.EXCLUDE
 * before dropping cached layer shapes. The other two methods clear or refill a geometry's shell on
 * its own blackboard and are meant to be used as a pair when a shell is replaced.
 */
package de.evvomex.invekos.gisap.commands.util;

import java.util.List;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.internal.EditManager;
import org.locationtech.udig.project.internal.Layer;
import org.locationtech.udig.project.ui.ApplicationGIS;
import org.locationtech.udig.tools.edit.EditBlackboardUtil;
import org.locationtech.udig.tools.edit.EditState;
import org.locationtech.udig.tools.edit.support.EditBlackboard;
import org.locationtech.udig.tools.edit.support.EditGeom;
import org.locationtech.udig.tools.edit.support.EditUtils;
import org.locationtech.udig.tools.edit.support.Point;
import org.opengis.filter.Filter;

public class BlackboardUtil {

	public void cleanEditManagerAndBlackboards(EditGeom editGeom, ILayer editLayer) {
		removeAllCoordinatesFromBlackboardGeom(editGeom);
		EditManager em = (EditManager) ApplicationGIS.getActiveMap().getEditManager();
		EditBlackboardUtil.resetBlackboards(em.getMap());
		// Stores null under the current-shape key and EditState.NONE under the edit-state key, so
		// tool handlers reading these entries find no shape in progress.
		em.getMap().getBlackboard().put("EDIT_TOOL_HANDLER_CURRENT_SHAPE_KEY_872839", null);
		em.getMap().getBlackboard().put("EDIT_TOOL_HANDLER_EDIT_STATE_KEY_33847562", EditState.NONE);
		em.setEditFeature(null, null);
		EditUtils.instance.cancelHideSelection(editLayer);
		List<ILayer> mapLayers = em.getMap().getMapLayers();
		// The filter is set through the internal Layer class, so every entry of the map's layer
		// list must be a Layer or the cast throws.
		for (ILayer layer : mapLayers) {
			((Layer) layer).setFilter(Filter.EXCLUDE);
		}
		EditUtils.instance.clearLayerStateShapeCache(mapLayers);
	}
	
	public void addAllCoordinatesToBlackboard(EditGeom editGeom, Coordinate[] coords) {
		EditBlackboard bb = editGeom.getEditBlackboard();
        for (Coordinate c : coords) {
        	// Coordinates are appended to the shell one by one in array order, so the array order
        	// becomes the shell's point order.
        	bb.addCoordinate(c, editGeom.getShell());
        }
	}

	public void removeAllCoordinatesFromBlackboardGeom(EditGeom editGeom) {
		EditBlackboard bb = editGeom.getEditBlackboard();
		for (Point p : editGeom.getShell().getPoints()) {
			bb.removeCoordsAtPoint(p.getX(), p.getY());
		}
	}

}
