/*
 * Registry of layer meta information keyed by layer name, which also listens for map composition
 * changes. Entries are created lazily through the layer creator factory and dropped when the map
 * reports a layer as removed.
 */
package de.evvomex.invekos.gisap.layer;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.udig.layer.LayerMetaInfo;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.IMapCompositionListener;
import org.locationtech.udig.project.MapCompositionEvent;
import org.locationtech.udig.project.internal.Layer;

@Singleton
public class LayerMetaInfoRegistry implements IMapCompositionListener {

	private static final Logger logger = Logger.getLogger(LayerMetaInfoRegistry.class);
	
	/**
	 * Keyed by name, so two layers with the same name share one entry.
	 */
	private final Map<String, LayerMetaInfo> layerMetaInfoMap = new HashMap<String, LayerMetaInfo>();
	private final GisapLayerCreator gisapLayerCreator;

	@Inject
	public LayerMetaInfoRegistry(GisapLayerCreator gisapLayerCreator) {
		this.gisapLayerCreator = gisapLayerCreator;
	}
	
	public LayerMetaInfo getMetaInfoForLayer(ILayer layer) {
		return layerMetaInfoMap.get(layer.getName());
	}
	
	@Override
	public void changed(MapCompositionEvent event) {
		// Only REMOVED events matter; additions and other event types are ignored.
		if (event.getType().equals(MapCompositionEvent.EventType.REMOVED)) {
			if (layerMetaInfoMap.remove(event.getLayer().getName())== null) {
				logger.info("Es wurde versucht, Layer "+event.getLayer()+" zu entfernen, aber den gibt es gar nicht.");
			}
		}
	}

	public LayerMetaInfo addMetaInfoForLayer(Layer layer) {
		LayerMetaInfo existingEntry = getMetaInfoForLayer(layer);
		if (existingEntry == null) {
			// Created at most once per name; later calls return the existing entry even for a
			// different layer object with the same name.
			LayerMetaInfo newEntry = gisapLayerCreator.createUdigLayerMetaInfo(layer);
			layerMetaInfoMap.put(layer.getName(), newEntry);
			return newEntry;
		}
		else {
			return existingEntry;
		}
	}

}
