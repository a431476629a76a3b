/* Stand-in for the uDig platform (not the real library): a part that shows a map. */
package org.locationtech.udig.project.ui.internal;

public interface MapPart {

	void openContextMenu();
}
