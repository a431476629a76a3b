/* Stand-in for the uDig platform (not the real library): redraws a map by repainting the display showing it. */
package org.locationtech.udig.project.internal.render;

import org.locationtech.jts.geom.Envelope;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.internal.Map;
import org.locationtech.udig.project.render.IRenderManager;
import org.locationtech.udig.project.render.displayAdapter.IMapDisplay;
import org.locationtech.udig.project.ui.render.displayAdapter.ViewportPane;

public class RenderManager implements IRenderManager {

	private final Map map;
	private volatile ViewportPane display;

	public RenderManager(Map map) {
		this.map = map;
	}

	public void setMapDisplay(ViewportPane display) {
		this.display = display;
	}

	@Override
	public IMapDisplay getMapDisplay() {
		return display;
	}

	@Override
	public void refresh(Envelope bounds) {
		refresh(null, bounds);
	}

	@Override
	public void refresh(ILayer layer, Envelope bounds) {
		// Ignores layer and bounds and only repaints the display; uDig's render manager renders
		// the layers again.
		ViewportPane d = display;
		if (d != null) {
			d.repaint();
		}
	}
}
