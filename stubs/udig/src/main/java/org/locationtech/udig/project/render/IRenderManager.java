/* Stand-in for the uDig platform (not the real library): redraws a map. */
package org.locationtech.udig.project.render;

import org.locationtech.jts.geom.Envelope;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.render.displayAdapter.IMapDisplay;

public interface IRenderManager {

	void refresh(Envelope bounds);

	void refresh(ILayer layer, Envelope bounds);

	IMapDisplay getMapDisplay();
}
