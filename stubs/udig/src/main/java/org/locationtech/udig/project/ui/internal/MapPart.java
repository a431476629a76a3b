/* Stand-in for the uDig platform (not the real library): a part that shows a map. */
package org.locationtech.udig.project.ui.internal;

import org.locationtech.udig.project.internal.Map;

public interface MapPart {

	Map getMap();

	void openContextMenu();
}
