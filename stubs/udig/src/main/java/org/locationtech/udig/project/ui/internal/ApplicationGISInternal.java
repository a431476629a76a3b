/* Stand-in for the uDig platform (not the real library): internal access to the active map (ApplicationGIS.NO_MAP while no map is open). */
package org.locationtech.udig.project.ui.internal;

import org.locationtech.udig.project.internal.Map;
import org.locationtech.udig.project.ui.ApplicationGIS;

public final class ApplicationGISInternal {

	private ApplicationGISInternal() {
	}

	public static Map getActiveMap() {
		Map map = (Map) ApplicationGIS.getActiveMap();
		return map != null ? map : (Map) ApplicationGIS.NO_MAP;
	}
}
