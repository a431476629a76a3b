/*
 * Decides map tool permissions by ID. A fixed list of forbidden tool IDs is built on the first
 * hasPermission call, and any ID not in that list is permitted.
 */
package de.evvomex.invekos.asdigital.sl.aenderungsphase.post.init;

import de.evvomex.invekos.gisap.ui.map.editor.MapToolPermissionChecker;

import java.util.ArrayList;
import java.util.List;

class PostAenderungsphaseMapToolPermissionChecker implements MapToolPermissionChecker {

	/**
	 * Null until the first hasPermission call fills it; after that it holds nine IDs.
	 */
	private List<String> forbiddenToolIDs;

	@Override
	public boolean hasPermission(String toolID) {
		initAllowedToolIDs();

		// contains compares with equals, so only an exact string match is denied. For example, a
		// null or unlisted ID returns true.
		return !forbiddenToolIDs.contains(toolID);
	}

	private void initAllowedToolIDs() {
		// The null check makes the list build only once; later calls reuse the same list.
		if (forbiddenToolIDs == null) {
			forbiddenToolIDs = new ArrayList<>();
			forbiddenToolIDs.add("de.evvomex.invekos.gisap.sl.stof.StobCreateTool");
			forbiddenToolIDs.add("de.evvomex.invekos.gisap.sl.stof.StobDeleteTool");
			forbiddenToolIDs.add("de.evvomex.invekos.gisap.sl.stof.StobMoveTool");
			forbiddenToolIDs.add("de.evvomex.invekos.gisap.ui.tools.korrekturCopyTool");
			forbiddenToolIDs.add("de.evvomex.invekos.gisap.tools.edit.KorrekturDeleteTool");
			forbiddenToolIDs.add("de.evvomex.invekos.gisap.tools.edit.KorrekturEditTool");
			forbiddenToolIDs.add("de.evvomex.invekos.gisap.tools.edit.KorrekturHoleTool");
			forbiddenToolIDs.add("de.evvomex.invekos.gisap.tools.edit.KorrekturPolygonTool");
			forbiddenToolIDs.add("de.evvomex.invekos.gisap.ui.tools.edit.KorrekturPunktreferenzTool");
		}
	}
}
