/* Stand-in for the uDig platform (not the real library): hears mouse moves on the map display. */
package org.locationtech.udig.project.ui.render.displayAdapter;

public interface MapMouseMotionListener {

	void mouseMoved(MapMouseEvent event);

	void mouseDragged(MapMouseEvent event);

	void mouseHovered(MapMouseEvent event);
}
