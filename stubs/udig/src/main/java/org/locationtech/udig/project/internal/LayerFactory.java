/* Stand-in for the uDig platform (not the real library): makes layers for a map from geo resources. */
package org.locationtech.udig.project.internal;

import java.io.IOException;

import org.locationtech.udig.catalog.IGeoResource;
import org.locationtech.udig.project.internal.impl.LayerImpl;

public class LayerFactory {

	public LayerFactory(Map map) {
	}

	public Layer createLayer(IGeoResource resource) throws IOException {
		Layer layer = new LayerImpl();
		layer.setGeoResource(resource);
		layer.setName(resource.getTitle());
		return layer;
	}
}
