/* Stand-in for the uDig platform (not the real library): finds the EditBlackboard kept on a layer's blackboard and resets those of a map. */
package org.locationtech.udig.tools.edit;

import org.locationtech.udig.project.IBlackboard;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.IMap;
import org.locationtech.udig.tools.edit.support.EditBlackboard;

public class EditBlackboardUtil {

	/** layer blackboard key of the layer's EditBlackboard */
	public static final String EDIT_BLACKBOARD_KEY = "org.locationtech.udig.tools.edit.blackboard"; //$NON-NLS-1$

	public static EditBlackboard getEditBlackboard(ILayer layer) {
		IBlackboard blackboard = layer.getBlackboard();
		synchronized (blackboard) {
			EditBlackboard editBlackboard = (EditBlackboard) blackboard.get(EDIT_BLACKBOARD_KEY);
			if (editBlackboard == null) {
				editBlackboard = new EditBlackboard();
				blackboard.put(EDIT_BLACKBOARD_KEY, editBlackboard);
			}
			return editBlackboard;
		}
	}

	/** empties the EditBlackboards of all layers of the map */
	public static void resetBlackboards(IMap map) {
		if (map == null)
			return;
		for (ILayer layer : map.getMapLayers()) {
			EditBlackboard editBlackboard = (EditBlackboard) layer.getBlackboard().get(EDIT_BLACKBOARD_KEY);
			if (editBlackboard != null)
				editBlackboard.clear();
		}
	}
}
