/*
 * Wires erosion calculation into the running application. The tracker starts listening to the
 * Schlag feature store, and a save listener built by ErosionFactory is attached to the active
 * map's edit manager. The tracker is always registered, but the save listener is added only when
 * an erosion feature source is available. Without that layer, changes are still collected, but no
 * save triggers a calculation from here.
 */
package de.evvomex.invekos.gisap.sl.erosion.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;
import de.evvomex.invekos.gisap.domainobjects.geotools.GISAPSimpleFeatureStore;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.sl.domainobjects.geotools.FeatureStoreProviderSL;
import de.evvomex.invekos.gisap.sl.erosion.ErosionFactory;
import de.evvomex.invekos.gisap.sl.erosion.SchlagErosionCalculationTracker;

import java.io.IOException;

import org.locationtech.udig.project.ui.ApplicationGIS;

public class InitializerErosion implements Initializer {

	private final FeatureStoreProvider featureStoreProvider;
	private final SchlagErosionCalculationTracker calculationTracker;
	private final ErosionFactory factory;
	private final FeatureStoreProviderSL featureStoreProviderSL;
	
	@Inject 
	public InitializerErosion(SchlagErosionCalculationTracker pCalculationTracker, 
			FeatureStoreProvider pFeatureStoreProvider,
			ErosionFactory pFactory, FeatureStoreProviderSL pFeatureStoreProviderSL) {
		calculationTracker = pCalculationTracker;
		featureStoreProvider = pFeatureStoreProvider;
		factory=pFactory;
		featureStoreProviderSL=pFeatureStoreProviderSL;
	}


	@Override
	public void initialize() throws IOException {
		registerCalculationTrackerAsSchlagFeatureStoreListener();
		registerCalculationStarter();
	}
	
	private void registerCalculationStarter() throws IOException {
		// Without an erosion feature source there is nothing to intersect with, so no calculation
		// starter is added.
		if(featureStoreProviderSL.getErosionFeatureSource()!=null){
			// Binds the listener to whichever map is active when initialize runs.
			ApplicationGIS.getActiveMap().getEditManager().
						addListener(factory.createCalculationStarter());
		}
	}

	private void registerCalculationTrackerAsSchlagFeatureStoreListener() throws IOException{
		// The listener on the Schlag store feeds the tracker that the controller later reads.
		GISAPSimpleFeatureStore schlagFeatureStore = featureStoreProvider.getSchlagFeatureStore();
		schlagFeatureStore.addGISAPFeatureListener(calculationTracker);
	}
	
}
