package de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.domainobjects.fnn.FNN;
import de.evvomex.invekos.gisap.domainobjects.fnn.Korrekturhinweis;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagComparator;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbene;
import de.evvomex.invekos.gisap.domainobjects.fnn.SchlagEbenen;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreProvider;
import de.evvomex.invekos.gisap.init.Initializer;

import java.io.IOException;

import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureStore;
import org.opengis.feature.simple.SimpleFeature;

/**
 * Connects the FNN domain object containers with the FeatureStores:
 * the syncers are registered as listeners on the FeatureStores, so that
 * modifications of the SimpleFeatures are synced with the FNN datacontainers,
 * and the FNN is filled with domain objects for the existing features.
 */
@Singleton
public class InitializerFNNDomainObjects implements Initializer {
	
	/**
	 * Class which manages the setup of the FeatureStores we make the FNN layer
	 * persistent for.
	 */
	private final FeatureStoreProvider featureStoreProvider;

	private final AntragsschlagContainerSyncer fnnSchlagSyncer;
	private final DomainObjectContainerSyncer<Korrekturhinweis> fnnKorrekturhinweisSyncer;
	
	private final FNN<Schlag> fnn;
	private final FeatureToFNNAdder featureToFNNAdder;
	private final FeatureToAntragsSchlagEbeneAdder featureToAntragsSchlagEbeneAdder;
	private final SchlagEbenen schlagEbenen;
	private final SchlagEbene<Schlag> antragsebene;
	private boolean isAntragsschlagEbeneRegistered;
	
	@Inject
	public InitializerFNNDomainObjects(
			FNN<Schlag> fnn, 
			FeatureToFNNAdder featureToFNNAdder, 
			FeatureStoreProvider featureStoreProvider,
			AntragsschlagContainerSyncer schlagSyncer,
			KorrekturhinweisContainerSyncer korrekturhinweisSyncer,
			FeatureToAntragsSchlagEbeneAdder featureToAntragsSchlagEbeneAdder,
			SchlagEbenen schlagEbenen,
			@Antragsebene SchlagEbene<Schlag> antragsebene) {
		this.fnn = fnn;
		this.featureToFNNAdder = featureToFNNAdder;
		this.featureStoreProvider = featureStoreProvider;
		this.fnnSchlagSyncer = schlagSyncer;
		this.fnnKorrekturhinweisSyncer = korrekturhinweisSyncer;
		this.featureToAntragsSchlagEbeneAdder = featureToAntragsSchlagEbeneAdder;
		this.schlagEbenen = schlagEbenen;
		this.antragsebene = antragsebene;
	}
	
	public void initialize() throws IOException {
		// The listeners are registered before the FNN is filled, so the syncers are in place by
		// the time the existing features are loaded.
		registerSchlagFeatureStoreListener(); // Plugin muss jetzt die relevanten FeatureStores im GIS überwachen
		registerKorrekturHinweisFeatureStoreListener();

		fillFNNWithDomainObjects();
	}
	
	/**
	 * Add antragsschlaege ebene to schlagebenen (SchlagebenenIteration)
	 * if it is not already added.
	 */
	private void registerAntragsschlagEbeneWithFNN() {
		// This guard stops repeated createSchlaege() calls from adding the Antragsebene to
		// schlagEbenen more than once. The flag is never reset.
		if(!isAntragsschlagEbeneRegistered){
			schlagEbenen.add(antragsebene);
			// The iteration order is set only once, when the Ebene is first registered.
			antragsebene.setIterationOrder(new SchlagComparator());
			isAntragsschlagEbeneRegistered = true;
		}
	}
	
	private void registerSchlagFeatureStoreListener() {
		featureStoreProvider.getSchlagFeatureStore().addGISAPFeatureListener(fnnSchlagSyncer);
	}
	
	private void registerKorrekturHinweisFeatureStoreListener() {
		featureStoreProvider.getKorrekturhinweisFeatureStore().addGISAPFeatureListener(fnnKorrekturhinweisSyncer);
	}
	
	
	/**
	 * Registers the Antragsebene if needed, then loads every feature of the Schlag store into it.
	 */
	public void createSchlaege() throws IOException {
		registerAntragsschlagEbeneWithFNN();
		createSchlaege(featureStoreProvider.getSchlagFeatureStore(), featureToAntragsSchlagEbeneAdder);
	}
	
	
	/**
	 * Loads any Schlag store through the given adder. This overload does not register an Ebene, so
	 * the caller must have done that already.
	 */
	public void createSchlaege(SimpleFeatureStore schlagFeatureStore, SchlagFeatureToEbeneAdder<? extends Schlag> featureToSchlagEbeneAdder) throws IOException {
		SimpleFeatureCollection features = schlagFeatureStore.getFeatures();

		SimpleFeatureIterator iterator = features.features();
		try {
			while (iterator.hasNext()) {
				SimpleFeature feature = iterator.next();
				Schlag schlag = featureToSchlagEbeneAdder.addNewSchlagToEbeneForFeature(feature);
				// The save point is taken right after creation, so a later rollback returns the
				// Schlag to the state read from the store.
				schlag.setAttributeSavePoint();
			}
		} finally {
			// The iterator is closed in finally because GeoTools feature iterators hold resources
			// even when the loop ends with an exception.
			iterator.close();
		}
	}
	
	private void createKorrekturhinweise() throws IOException {
		SimpleFeatureCollection features = featureStoreProvider.getKorrekturhinweisFeatureStore().getFeatures();
		
		SimpleFeatureIterator iterator = features.features();
		try {
			while (iterator.hasNext()) {
				SimpleFeature feature = iterator.next();
				Korrekturhinweis khw = featureToFNNAdder.addNewKorrekturhinweisToFnnForFeature(feature);
				// As with Schlaege, the save point marks the state that was loaded from the store.
				khw.setAttributeSavePoint();
			}
		} finally {
			iterator.close();
		}
	}
	
	/**
	 * 1. Clear the FNN
	 * 2. Create FNN Schlag for each Feature in FS
	 * 3. Create FNN Korrekturhinweis for each Feature in FS
	 * 
	 * @throws IOException 
	 */
	private void fillFNNWithDomainObjects() throws IOException {
		// The FNN is cleared first so that running initialize again does not duplicate the
		// Korrekturhinweise.
		fnn.clear();
		createSchlaege();
		createKorrekturhinweise();
	}

}
