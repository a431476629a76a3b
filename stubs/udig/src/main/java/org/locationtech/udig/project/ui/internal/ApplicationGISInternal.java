/* Stand-in for the uDig platform (not the real library): internal access to the active map. */
package org.locationtech.udig.project.ui.internal;

import org.locationtech.udig.project.internal.Map;
import org.locationtech.udig.project.ui.ApplicationGIS;

public final class ApplicationGISInternal {

	private ApplicationGISInternal() {
	}

	public static Map getActiveMap() {
		return (Map) ApplicationGIS.getActiveMap();
	}
}
