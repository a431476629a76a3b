/*
 * Registers BegehungSchlagAbgleich on the plot feature store at start-up, so that later plot
 * changes reach the inspection layer.
 */
package de.evvomex.invekos.asdigital.sl.commands.begehung;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;
import de.evvomex.invekos.gisap.init.Initializer;

/**
 * meldet BegehungSchlagAbgleich als Listener bei SchlagFeatureStore an 
 */
public class InitializerBegehungSchlagAbgleich implements Initializer {

    private final FeatureStoreProvider featureStoreProvider;
    private final BegehungSchlagAbgleich begehungSchlagAbgleich;

    @Inject
    public InitializerBegehungSchlagAbgleich(
    		FeatureStoreProvider featureStoreProvider, 
    		BegehungSchlagAbgleich begehungSchlagAbgleich) {
		this.featureStoreProvider = featureStoreProvider;
		this.begehungSchlagAbgleich = begehungSchlagAbgleich;
    }

    @Override
    public void initialize() throws Exception {
    	// Registered as a finalizer listener; plot changes made before initialize runs are not
    	// mirrored.
    	featureStoreProvider.getSchlagFeatureStore().addFinalizerListener(begehungSchlagAbgleich);
    }
}
