/*
 * Sets up one map-based domain object container from its feature store. The syncer is first
 * registered with the transaction syncer and as a feature listener, then one domain object is
 * created for each existing feature. There is no @Inject constructor, so each container type is
 * built with its own syncer, adder and store supplier.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation;

import de.evvomex.invekos.gisap.domainobjects.fnn.IFeatureBasedDomainObject;
import de.evvomex.invekos.gisap.domainobjects.geotools.GISAPSimpleFeatureStore;
import de.evvomex.invekos.gisap.domainobjects.udig.synchronisation.FNNTransactionSyncer;
import de.evvomex.invekos.gisap.init.Initializer;

import java.io.IOException;
import java.util.function.Supplier;

import org.geotools.data.simple.SimpleFeatureCollection;
import org.geotools.data.simple.SimpleFeatureIterator;
import org.opengis.feature.simple.SimpleFeature;

public class InitializerMapBasedContainer<T extends IFeatureBasedDomainObject> implements Initializer {
	
	private final DomainObjectContainerSyncer<T> domainObjectSyncer;

	private final DomainObjectToMapBasedContainerAdder<T> domainObjectAdder;

	/**
	 * Setup and filling each call get() separately, so they reach the same store only if the
	 * supplier returns it every time.
	 */
	private final Supplier<GISAPSimpleFeatureStore> featureStoreSupplier;

	private final FNNTransactionSyncer fnnTransactionSyncer;
	
	public InitializerMapBasedContainer(
			DomainObjectContainerSyncer<T> domainObjectSyncer,
			DomainObjectToMapBasedContainerAdder<T> domainObjectAdder,
			Supplier<GISAPSimpleFeatureStore> featureStoreSupplier,
			FNNTransactionSyncer fnnTransactionSyncer) {
		this.domainObjectSyncer = domainObjectSyncer;
		this.domainObjectAdder = domainObjectAdder;
		this.featureStoreSupplier = featureStoreSupplier;
		this.fnnTransactionSyncer = fnnTransactionSyncer;
	}

	@Override
	public void initialize() throws Exception {
		setupSynchronisationDomainObjectsWithFeatureStore();
		fillContainerWithDomainObjects();
	}

	/**
	 * Registers the syncer with the FNNTransactionSyncer and as listener
	 * on the FeatureStore.
	 */
	private void setupSynchronisationDomainObjectsWithFeatureStore() {
		this.fnnTransactionSyncer.addDomainObjectSyncer(domainObjectSyncer);
		this.featureStoreSupplier.get().addGISAPFeatureListener(domainObjectSyncer);
	}
	

	private void fillContainerWithDomainObjects() throws IOException {
		SimpleFeatureCollection features = featureStoreSupplier.get().getFeatures();

		SimpleFeatureIterator iterator = features.features();
		try {
			while (iterator.hasNext()) {
				SimpleFeature feature = iterator.next();
				IFeatureBasedDomainObject domainObject = domainObjectAdder.addNewDomainObjectForFeature(feature);
				// Marks the freshly loaded attributes as the save point that a later
				// resetAttributesToSavePoint returns to.
				domainObject.setAttributeSavePoint();
			}
		} finally {
			// Runs even if adding a feature throws, so the iterator's resources are released.
			iterator.close();
		}
	}

}
