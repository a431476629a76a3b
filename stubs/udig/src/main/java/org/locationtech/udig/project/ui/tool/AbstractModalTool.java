/* Stand-in for the uDig platform (not the real library): base of modal tools: while active, gets the mouse events of the map display. */
package org.locationtech.udig.project.ui.tool;

import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseEvent;
import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseListener;
import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseMotionListener;
import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseWheelEvent;
import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseWheelListener;
import org.locationtech.udig.project.ui.render.displayAdapter.ViewportPane;

public abstract class AbstractModalTool extends AbstractTool
		implements ModalTool, MapMouseListener, MapMouseMotionListener, MapMouseWheelListener {

	private ViewportPane registeredOn;

	public AbstractModalTool() {
		this(MOUSE | MOTION | WHEEL | DOUBLE_CLICK);
	}

	public AbstractModalTool(int targets) {
		super(targets);
	}

	@Override
	public void setActive(boolean active) {
		super.setActive(active);
		if (active) {
			register();
		} else {
			unregister();
		}
	}

	private void register() {
		unregister();
		if (getContext() == null || getContext().getViewportPane() == null) {
			return;
		}
		ViewportPane pane = getContext().getViewportPane();
		if ((targets & (MOUSE | DOUBLE_CLICK)) != 0) {
			pane.addMouseListener(this);
		}
		if ((targets & MOTION) != 0) {
			pane.addMouseMotionListener(this);
		}
		if ((targets & WHEEL) != 0) {
			pane.addMouseWheelListener(this);
		}
		registeredOn = pane;
	}

	private void unregister() {
		if (registeredOn != null) {
			registeredOn.removeMouseListener(this);
			registeredOn.removeMouseMotionListener(this);
			registeredOn.removeMouseWheelListener(this);
			registeredOn = null;
		}
	}

	@Override
	public void mousePressed(MapMouseEvent e) {
	}

	@Override
	public void mouseReleased(MapMouseEvent e) {
	}

	@Override
	public void mouseEntered(MapMouseEvent e) {
	}

	@Override
	public void mouseExited(MapMouseEvent e) {
	}

	@Override
	public void mouseDoubleClicked(MapMouseEvent e) {
	}

	@Override
	public void mouseMoved(MapMouseEvent e) {
	}

	@Override
	public void mouseDragged(MapMouseEvent e) {
	}

	@Override
	public void mouseHovered(MapMouseEvent e) {
	}

	@Override
	public void mouseWheelMoved(MapMouseWheelEvent e) {
	}

	@Override
	public void dispose() {
		unregister();
		super.dispose();
	}
}
