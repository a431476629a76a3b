/*
 * Builds the tree statistics (BaumStatistik) from every feature currently in the STOB feature
 * store, then hooks the one BaumStatistikSyncer into both the feature store and the active map's
 * edit manager. initialize needs the store to be readable and a map to be active, because it reads
 * all features and calls ApplicationGIS.getActiveMap() directly. Activator registers it with
 * ordering value Integer.MIN_VALUE + 43 under "FNN".
 */
package de.evvomex.invekos.gisap.sl.stof.ui.init;

import com.google.inject.Inject;

import de.evvomex.gisap.sl.stof.infrastructure.FeatureStoreProviderStob;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.BaumStatistik;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.StofDomainObjectFactory;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.Streuobstbaum;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.synchronisation.BaumStatistikSyncer;

import java.io.IOException;

import org.geotools.data.simple.SimpleFeatureIterator;
import org.locationtech.udig.project.ui.ApplicationGIS;

public class InitializerBaumStatistik implements Initializer {

	private final FeatureStoreProviderStob featureStoreProvider;
	private final StofDomainObjectFactory domainObjectFactory;
	private final BaumStatistikSyncer baeumeProJahrSyncer;

	@Inject
	public InitializerBaumStatistik(FeatureStoreProviderStob featureStoreProvider, StofDomainObjectFactory domainObjectFactory, BaumStatistikSyncer baeumeProJahrSyncer) {
		this.featureStoreProvider = featureStoreProvider;
		this.domainObjectFactory = domainObjectFactory;
		this.baeumeProJahrSyncer = baeumeProJahrSyncer;
	}

	@Override
	public void initialize() throws Exception {
		// Counting happens before the syncer is attached, so the statistics start from the stored
		// state and the syncer carries only later changes.
		initializeBaumStatistikFromFeatureStore();
		featureStoreProvider.getStobFeatureStore().addGISAPFeatureListener(baeumeProJahrSyncer);
		ApplicationGIS.getActiveMap().getEditManager().addListener(baeumeProJahrSyncer);
	}

	private void initializeBaumStatistikFromFeatureStore() throws IOException {
		BaumStatistik baeumeProJahr = domainObjectFactory.getBaumStatistik();
		// try-with-resources closes the iterator even when createBaum or incrementStatistics
		// throws; trees counted up to that point stay counted, and setSavepoint is then skipped.
		try (SimpleFeatureIterator stobIt = featureStoreProvider.getStobFeatureStore().getFeatures().features()) {
			while (stobIt.hasNext()) {
				Streuobstbaum baum = domainObjectFactory.createBaum(stobIt.next());
				baeumeProJahr.incrementStatistics(baum);
			}
		}
		baeumeProJahr.setSavepoint();  // inhaltlich noch keine Änderung, daher 'UnsavedChanges' zunächst löschen
	}
}
