/*
 * Denies a fixed set of five map tool IDs and allows every other ID; the forbidden list is built
 * on the first hasPermission call and reused after that.
 */
package de.evvomex.invekos.asdigital.sl.aenderungsphase.init;

import de.evvomex.invekos.gisap.ui.map.editor.MapToolPermissionChecker;

import java.util.ArrayList;
import java.util.List;

class AenderungsphaseMapToolPermissionChecker implements MapToolPermissionChecker {

	private List<String> forbiddenToolIDs;

	@Override
	public boolean hasPermission(String toolID) {
		initAllowedToolIDs();
		// For example, the StobMoveTool ID yields false, while an unlisted ID, or null, yields
		// true.
		return !forbiddenToolIDs.contains(toolID);
	}

	private void initAllowedToolIDs() {
		if (forbiddenToolIDs == null) {
			forbiddenToolIDs = new ArrayList<>();
			forbiddenToolIDs.add("de.evvomex.invekos.gisap.tools.edit.SchlagPolygonTool");
			forbiddenToolIDs.add("de.evvomex.invekos.gisap.ui.tools.edit.schlag.streifenPolygonTool");
			forbiddenToolIDs.add("de.evvomex.invekos.gisap.sl.stof.StobCreateTool");
			forbiddenToolIDs.add("de.evvomex.invekos.gisap.sl.stof.StobDeleteTool");
			forbiddenToolIDs.add("de.evvomex.invekos.gisap.sl.stof.StobMoveTool");
		}
	}

}
