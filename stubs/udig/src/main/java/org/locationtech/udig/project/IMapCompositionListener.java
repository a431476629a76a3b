/* Stand-in for the uDig platform (not the real library): hears layers being added to or removed from a map. */
package org.locationtech.udig.project;

public interface IMapCompositionListener {

	void changed(MapCompositionEvent event);
}
