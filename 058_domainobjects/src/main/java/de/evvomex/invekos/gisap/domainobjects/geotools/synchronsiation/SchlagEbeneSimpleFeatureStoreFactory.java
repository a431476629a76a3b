/*
 * Creates, for a layer ID, a SchlagEbeneSimpleFeatureStore around a given GISAPSimpleFeatureStore.
 * The SchlagEbene and the Schlag factory are both looked up by that layer ID, and the factory also
 * feeds a new converter. Every store gets the one shared feature-type cache, so stores over the
 * same wrapped schema name share one cached schema. Each store has its schema built before it is
 * returned.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbeneToLayerMap;
import de.evvomex.invekos.gisap.domainobjects.geotools.GISAPSimpleFeatureStore;
import de.evvomex.invekos.gisap.features.SimpleFeatureTypeFromBeanCreator;
import de.evvomex.invekos.gisap.guice.factory.AbstractGuiceBasedFactory;

import org.apache.log4j.Logger;

@Singleton
public class SchlagEbeneSimpleFeatureStoreFactory
		extends
			AbstractGuiceBasedFactory {

	private static final Logger logger = Logger.getLogger(SchlagEbeneSimpleFeatureStoreFactory.class);

	/**
	 * Von Guice per statischer Injection gesetzte Instanz, damit sie über
	 * {@link #getInstance()} erreichbar ist.
	 */
	@Inject
	private static SchlagEbeneSimpleFeatureStoreFactory instance;
	
	private final LayerToSchlagFactoryMap layerToSchlagFactoryMap;

	private final SchlagEbeneToLayerMap schlagEbeneToLayerMap;

	private final SchlagEbeneFeatureTypeCache schlagEbeneFeatureTypeCache;
	
	@Inject
	public SchlagEbeneSimpleFeatureStoreFactory(
			final SchlagEbeneToLayerMap schlagEbeneToLayerMap,
			final SchlagEbeneFeatureTypeCache schlagEbeneFeatureTypeCache,
			final LayerToSchlagFactoryMap layerToSchlagFactoryMap) {
		this.schlagEbeneToLayerMap = schlagEbeneToLayerMap;
		this.schlagEbeneFeatureTypeCache = schlagEbeneFeatureTypeCache;
		this.layerToSchlagFactoryMap = layerToSchlagFactoryMap;
	}

	/**
	 * Returns the statically injected instance; the field stays null until Guice has done static
	 * injection for this class.
	 */
	public static SchlagEbeneSimpleFeatureStoreFactory getInstance() {
		return instance;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public SchlagEbeneSimpleFeatureStore createSchlagEbeneFeatureStore(
			GISAPSimpleFeatureStore simpleFeatureStore, String invekosLayerID) {

		SchlagEbene<?> schlagEbene = this.schlagEbeneToLayerMap.getAssociatedSchlagEbene(invekosLayerID);
		SchlagFromFeatureFactory<?> schlagFromFeatureFactory = layerToSchlagFactoryMap.getSchlagFactoryForLayer(invekosLayerID);
		SchlagEbeneToShapefileFeatureConverter featureConverter = new SchlagEbeneToShapefileFeatureConverter(
				schlagFromFeatureFactory);
		// The feature type creator is taken from the injector on each call rather than kept in a
		// field.
		SchlagEbeneSimpleFeatureStore store = new SchlagEbeneSimpleFeatureStore(schlagEbene, simpleFeatureStore, injector
				.getInstance(SimpleFeatureTypeFromBeanCreator.class), featureConverter, schlagFromFeatureFactory, schlagEbeneFeatureTypeCache);
		logger.info("Wrapped GISAPSimpleFeatureStore  " + simpleFeatureStore.getName() + " into " + store.getClass()
				+ " instance=" + store);

		// Builds the schema now and stores it in the cache, replacing any entry under the same
		// name. It reads the wrapped store's schema, so that must already exist, and any failure
		// comes out of this method as a RuntimeException.
		store.initSchema();

		return store;
	}

}
