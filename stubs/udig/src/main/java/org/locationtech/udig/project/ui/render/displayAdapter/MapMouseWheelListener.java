/* Stand-in for the uDig platform (not the real library): hears the mouse wheel on the map display. */
package org.locationtech.udig.project.ui.render.displayAdapter;

public interface MapMouseWheelListener {

	void mouseWheelMoved(MapMouseWheelEvent event);
}
