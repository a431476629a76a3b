/*
 * Turns map composition events into a list of added layers and passes it to AddLayerChecker. A
 * single ADDED event gives one layer, and a MANY_ADDED event gives every layer in its new value.
 */
package de.evvomex.invekos.gisap.sl.ui.layertree.views.util;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.Collection;

import org.locationtech.udig.project.IMapCompositionListener;
import org.locationtech.udig.project.MapCompositionEvent;
import org.locationtech.udig.project.internal.Layer;

@Singleton
public class AddLayerListener implements IMapCompositionListener {
	AddLayerChecker checker;

	@Inject
	public AddLayerListener(AddLayerChecker checker) {
		this.checker = checker;
	}

	/**
	 * For any other event type the list stays empty, and the checker is still called but does
	 * nothing.
	 */
	@Override
	public void changed(MapCompositionEvent event) {

		ArrayList<Layer> layerList = new ArrayList<Layer>();

		// ein layer hinzugefügt
		if (event.getType() == MapCompositionEvent.EventType.ADDED) {
			Layer addedLayer = (Layer) event.getLayer();
			layerList.add(addedLayer);
		}

		// mehrere hinzugefügt
		if (event.getType() == MapCompositionEvent.EventType.MANY_ADDED) {
			// For MANY_ADDED the new value is cast to a collection of Layer without a check.
			Collection<Layer> addedLayers = (Collection<Layer>) event.getNewValue();
			for (Layer l : addedLayers) {
				layerList.add(l);
			}

		}
		checker.checkAddedLayers(layerList);
	}
}
