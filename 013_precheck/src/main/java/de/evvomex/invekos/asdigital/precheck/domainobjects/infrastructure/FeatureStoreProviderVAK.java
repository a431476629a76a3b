/*
 * Hands out the two VAK feature stores kept by the shared FeatureStoreProvider. The working store
 * is the resource registered under "vak". The original store is keyed "origVAK", and its shapefile
 * path is resolved by PiSpecificShapefiles.
 */
package de.evvomex.invekos.asdigital.precheck.domainobjects.infrastructure;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;
import de.evvomex.invekos.gisap.domainobjects.geotools.GISAPSimpleFeatureStore;
import de.evvomex.invekos.gisap.shapefile.PiSpecificShapefiles;

import org.geotools.data.simple.SimpleFeatureStore;

/**
 * Guice scopes this as a singleton, so every injection point shares one instance.
 */
@Singleton
public class FeatureStoreProviderVAK {

	private final FeatureStoreProvider featureStoreProvider;
	private final PiSpecificShapefiles piShapefiles;
	
	@Inject
	public FeatureStoreProviderVAK (FeatureStoreProvider featureStoreProvider,
			PiSpecificShapefiles piShapefiles) {
		
		this.featureStoreProvider = featureStoreProvider;
		this.piShapefiles = piShapefiles;
	}
	
	public GISAPSimpleFeatureStore getVAKFeatureStore() {
		// The cast assumes the "vak" resource is a GISAPSimpleFeatureStore; any other type throws
		// ClassCastException here.
		return (GISAPSimpleFeatureStore)featureStoreProvider.getResource("vak");
	}

	public SimpleFeatureStore getOriginalVAKFeatureStore () {
		// The pattern string is passed unchanged to getShapefileOrigPath, which builds the actual
		// path.
		return featureStoreProvider.getFeatureStore("origVAK", piShapefiles.getShapefileOrigPath("vak_pi|ASID|")); 
	}
}
