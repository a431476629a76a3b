/*
 * Hooks the Kulissenanteile recalculation into geometry edits. Once initialize runs, the injected
 * listener is registered on the Schlag feature store, so changes to Schlag geometries reach it.
 * Both collaborators come from Guice through the constructor, and no other state is kept.
 */
package de.evvomex.invekos.gisap.kulissenanteile;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.kulissenanteile.util.KulissenanteileChangedListener;

public class InitializerKulissenanteileViewInitializer implements Initializer {
	private final FeatureStoreProvider featureStoreProvider;
	private final KulissenanteileChangedListener kulissenanteileChangedListener;
	
	@Inject
	public InitializerKulissenanteileViewInitializer(FeatureStoreProvider featureStoreProvider, KulissenanteileChangedListener kulissenanteileChangedListener) {
		super();
		this.featureStoreProvider = featureStoreProvider;
		this.kulissenanteileChangedListener = kulissenanteileChangedListener;
	}
	
	@Override
	public void initialize() throws Exception {
		featureStoreProvider.getSchlagFeatureStore().addGISAPFeatureListener(kulissenanteileChangedListener);
	}
}
