/* Stand-in for the uDig platform (not the real library): a modal tool that gets all mouse events as onMouse... calls. */
package org.locationtech.udig.project.ui.tool;

import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseEvent;
import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseWheelEvent;

public abstract class SimpleTool extends AbstractModalTool {

	public SimpleTool() {
		super(MOUSE | MOTION | WHEEL | DOUBLE_CLICK);
	}

	public SimpleTool(int targets) {
		super(targets);
	}

	@Override
	public final void mousePressed(MapMouseEvent e) {
		onMousePressed(e);
	}

	@Override
	public final void mouseReleased(MapMouseEvent e) {
		onMouseReleased(e);
	}

	@Override
	public final void mouseDoubleClicked(MapMouseEvent e) {
		onMouseDoubleClicked(e);
	}

	@Override
	public final void mouseMoved(MapMouseEvent e) {
		onMouseMoved(e);
	}

	@Override
	public final void mouseDragged(MapMouseEvent e) {
		onMouseDragged(e);
	}

	@Override
	public final void mouseWheelMoved(MapMouseWheelEvent e) {
		onMouseWheelMoved(e);
	}

	protected void onMousePressed(MapMouseEvent e) {
	}

	protected void onMouseReleased(MapMouseEvent e) {
	}

	protected void onMouseDoubleClicked(MapMouseEvent e) {
	}

	protected void onMouseMoved(MapMouseEvent e) {
	}

	protected void onMouseDragged(MapMouseEvent e) {
	}

	protected void onMouseWheelMoved(MapMouseWheelEvent e) {
	}
}
