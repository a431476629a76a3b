/*
 * Prepares the STOB feature store for editing. It sets the attribute initializer as collaborator,
 * puts the store under change tracking, attaches the syncer that counts recorded trees, and
 * registers the store for crash-on-save recovery. Last, it seeds the STOB domain ID generator from
 * the IDs of all stored trees. Each step fetches the store again from FeatureStoreProviderStob
 * rather than holding it in a field. Activator registers it at Integer.MAX_VALUE - 6.
 */
package de.evvomex.invekos.gisap.sl.stof.ui.init;

import com.google.inject.Inject;

import de.evvomex.gisap.sl.stof.Streuobst;
import de.evvomex.gisap.sl.stof.infrastructure.FeatureStoreProviderStob;
import de.evvomex.invekos.gisap.datalossprotection.CrashOnSaveRecovery;
import de.evvomex.invekos.gisap.domainobjects.geotools.DomainIDGenerator;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureStoreChangeTracker;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.StofDomainObjectFactory;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.Streuobstbaum;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.synchronisation.StobAttributeInitializer;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.synchronisation.StofAnzahlErfassterBaeumeSyncer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import org.geotools.data.simple.SimpleFeatureIterator;

public class InitializerStobGISAPFeatureStore implements Initializer {

	private final StobAttributeInitializer attributeInitializer;
	private final FeatureStoreProviderStob featureStoreProvider;
	private final FeatureStoreChangeTracker featureStoreChangeTracker;
	private final DomainIDGenerator stobIDGenerator;
	private final StofAnzahlErfassterBaeumeSyncer stofAnzahlErfassterBaeumeSyncer;
	private final StofDomainObjectFactory domainObjectFactory;
	private final CrashOnSaveRecovery crashOnSaveRecovery;


	@Inject
	public InitializerStobGISAPFeatureStore(StobAttributeInitializer attributeInitializer, FeatureStoreProviderStob featureStoreProvider, FeatureStoreChangeTracker featureStoreChangeTracker,
											@Streuobst DomainIDGenerator stobIDGenerator,
											StofAnzahlErfassterBaeumeSyncer stofAnzahlErfassterBaeumeSyncer,
											StofDomainObjectFactory domainObjectFactory,
		CrashOnSaveRecovery crashOnSaveRecovery) {
		this.attributeInitializer = attributeInitializer;
		this.featureStoreProvider = featureStoreProvider;
		this.featureStoreChangeTracker = featureStoreChangeTracker;
		this.stobIDGenerator = stobIDGenerator;
		this.stofAnzahlErfassterBaeumeSyncer = stofAnzahlErfassterBaeumeSyncer;
		this.domainObjectFactory = domainObjectFactory;
		this.crashOnSaveRecovery = crashOnSaveRecovery;
	}


	@Override
	public void initialize() throws Exception {
		featureStoreProvider.getStobFeatureStore().setCollaborators(attributeInitializer);
		featureStoreChangeTracker.trackFeatureStore(featureStoreProvider.getStobFeatureStore());
		featureStoreProvider.getStobFeatureStore().addGISAPFeatureListener(stofAnzahlErfassterBaeumeSyncer);
		crashOnSaveRecovery.registerFeatureStoreForRecovery(featureStoreProvider.getStobFeatureStore());
		// Seeding comes after all registrations. A read failure here therefore leaves tracking,
		// listener and recovery already set up.
		initializeStobDomainIDGenerator();
	}

	/**
	 * Turns every stored feature into a Streuobstbaum via createBaum and collects its domain ID.
	 * The whole collection then goes to setDomainIDBaseValue. An empty store passes an empty
	 * collection. Duplicate IDs are all kept, because an ArrayList is used.
	 */
	private void initializeStobDomainIDGenerator() throws IOException {
		Collection<Long> stobDomainIDs = new ArrayList<>();
		// If reading fails, the IOException propagates before setDomainIDBaseValue is called, so
		// this method leaves the generator unchanged. The iterator is closed either way.
		try (SimpleFeatureIterator it = featureStoreProvider.getStobFeatureStore().getFeatures().features()) {
			while (it.hasNext()) {
				Streuobstbaum baum = domainObjectFactory.createBaum(it.next());
				stobDomainIDs.add(baum.getID());
			}
		}
		stobIDGenerator.setDomainIDBaseValue(stobDomainIDs);
	}
}
