/* Stand-in for the uDig platform (not the real library): hears mouse clicks on the map display. */
package org.locationtech.udig.project.ui.render.displayAdapter;

public interface MapMouseListener {

	void mousePressed(MapMouseEvent event);

	void mouseReleased(MapMouseEvent event);

	void mouseEntered(MapMouseEvent event);

	void mouseExited(MapMouseEvent event);

	void mouseDoubleClicked(MapMouseEvent event);
}
