/* Stand-in for the uDig platform (not the real library): a reference from a layer to its catalog entries. */
package org.locationtech.udig.project.internal;

import java.util.ArrayList;
import java.util.List;

import org.locationtech.udig.catalog.IGeoResource;

public class CatalogRef {

	private final List<IGeoResource> resources = new ArrayList<>();

	public List<IGeoResource> getGeoResources() {
		return resources;
	}
}
