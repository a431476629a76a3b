/*
 * Finds the SchlagEbeneSimpleFeatureStore that backs a uDig layer, or returns null when none can
 * be found.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation;

import org.apache.log4j.Logger;
import org.geotools.data.simple.SimpleFeatureStore;
import org.locationtech.udig.project.ILayer;
import org.locationtech.udig.project.internal.impl.UDIGSimpleFeatureStore;

public class SchlagEbeneSimpleFeatureStoreProvider {
	
	private static final Logger logger =  Logger.getLogger(SchlagEbeneSimpleFeatureStoreProvider.class);


	public SchlagEbeneSimpleFeatureStore retrieveSchlagEbeneFeatureStore(ILayer layerWithSchlagEbeneFeatureStore) {
		try {
			SimpleFeatureStore schlagEbeneFeatureStore = layerWithSchlagEbeneFeatureStore
					.getResource(SimpleFeatureStore.class, null);
			
			// uDig hands out its own wrapper around the store; unwrapping it exposes the store
			// underneath.
			if (schlagEbeneFeatureStore instanceof UDIGSimpleFeatureStore) {
				schlagEbeneFeatureStore = ((UDIGSimpleFeatureStore) schlagEbeneFeatureStore).wrapped();
			}
			
			// A store of any other type makes this cast throw; that is caught below and, like
			// every failure, gives null after logging.
			return (SchlagEbeneSimpleFeatureStore)schlagEbeneFeatureStore;
		} catch (Exception e) {
			logger.error("SchlagEbeneSimpleFeatureStore konnte nicht ermittelt werden für Layer "
					+ layerWithSchlagEbeneFeatureStore.getName(), e);
		}
		return null;
	}
	
}
