/*
 * Resets the active map's edit state after a geometry edit is cancelled. It clears the edit
 * blackboards and two edit-tool handler entries, removes the edit feature, cancels hidden
 * selection and clears cached layer shapes.
 */
package de.evvomex.invekos.gisap.ui.util;

import java.util.List;

import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.internal.EditManager;
import org.locationtech.udig.project.internal.Layer;
import org.locationtech.udig.project.ui.ApplicationGIS;
import org.locationtech.udig.tools.edit.EditBlackboardUtil;
import org.locationtech.udig.tools.edit.EditState;
import org.locationtech.udig.tools.edit.support.EditUtils;
import org.opengis.filter.Filter;

public class LayerEditUtil {

	@SuppressWarnings("restriction")
	public void cleanupAfterCancelingGeometryEdit(ILayer editLayer) {
		final EditManager em = (EditManager) ApplicationGIS.getActiveMap().getEditManager();
		// Everything works on the map of the active map's edit manager, so editLayer is used only
		// for cancelHideSelection.
		EditBlackboardUtil.resetBlackboards(em.getMap());
		em.getMap().getBlackboard().put("EDIT_TOOL_HANDLER_CURRENT_SHAPE_KEY_872839", null);
		em.getMap().getBlackboard().put("EDIT_TOOL_HANDLER_EDIT_STATE_KEY_33847562", EditState.NONE);
		em.setEditFeature(null, null);
		EditUtils.instance.cancelHideSelection(editLayer);
		List<ILayer> mapLayers = em.getMap().getMapLayers();
		for (ILayer layer : mapLayers) {
			((Layer) layer).setFilter(Filter.EXCLUDE);
		}
		EditUtils.instance.clearLayerStateShapeCache(mapLayers);
	}
	
}
