/*
 * Singleton registry from layer ID to the Schlag factory used for that layer's features. It is
 * filled by initializers such as the one registering ANSCHLAG.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation;

import com.google.inject.Singleton;

import java.util.HashMap;
import java.util.Map;

@Singleton
public class LayerToSchlagFactoryMap {
	
	private final Map<String, SchlagFromFeatureFactory<?>> layerToSchlagFactoryMapping = new HashMap<>();
	
	public void addLayerToSchlagEbeneMapping(String invekosLayerID, SchlagFromFeatureFactory<?> schlagFactory) {
		this.layerToSchlagFactoryMapping.put(invekosLayerID, schlagFactory);
	}

	/**
	 * Returns null for a layer ID with no mapping.
	 */
	public SchlagFromFeatureFactory<?> getSchlagFactoryForLayer(String invekosLayerID) {
		return layerToSchlagFactoryMapping.get(invekosLayerID);
	}

}
