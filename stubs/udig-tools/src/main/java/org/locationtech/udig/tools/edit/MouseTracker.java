/* Stand-in for the uDig platform (not the real library): remembers where the mouse is, in screen pixels. */
package org.locationtech.udig.tools.edit;

import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseEvent;
import org.locationtech.udig.tools.edit.support.Point;

public class MouseTracker {

	private Point currentPoint = Point.valueOf(0, 0);

	void update(MapMouseEvent e) {
		currentPoint = Point.valueOf(e.x, e.y);
	}

	public Point getCurrentPoint() {
		return currentPoint;
	}
}
