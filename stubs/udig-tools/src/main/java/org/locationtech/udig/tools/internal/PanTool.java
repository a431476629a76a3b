/* Stand-in for the uDig platform (not the real library): pan tool: drag the map with the mouse. */
package org.locationtech.udig.tools.internal;

import org.locationtech.jts.geom.Coordinate;
import org.locationtech.udig.project.internal.render.ViewportModel;
import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseEvent;
import org.locationtech.udig.project.ui.tool.AbstractModalTool;

public class PanTool extends AbstractModalTool {

	private int lastX;
	private int lastY;
	private boolean dragging;

	public PanTool() {
		super(MOUSE | MOTION);
	}

	@Override
	public void mousePressed(MapMouseEvent e) {
		if (e.button != MapMouseEvent.BUTTON1)
			return;
		lastX = e.x;
		lastY = e.y;
		dragging = true;
	}

	@Override
	public void mouseDragged(MapMouseEvent e) {
		if (dragging)
			panTo(e);
	}

	@Override
	public void mouseReleased(MapMouseEvent e) {
		if (dragging)
			panTo(e);
		dragging = false;
	}

	/** moves the viewport so the map point under the last mouse position comes under the current one */
	private void panTo(MapMouseEvent e) {
		if (e.x == lastX && e.y == lastY)
			return;
		ViewportModel viewport = getContext().getViewportModel();
		Coordinate from = viewport.pixelToWorld(lastX, lastY);
		Coordinate to = viewport.pixelToWorld(e.x, e.y);
		viewport.panUsingWorldCoords(from.x - to.x, from.y - to.y);
		lastX = e.x;
		lastY = e.y;
	}
}
