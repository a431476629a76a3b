/* Stand-in for the uDig platform (not the real library): hears changes of a layer. */
package org.locationtech.udig.project;

public interface ILayerListener {

	void refresh(LayerEvent event);
}
