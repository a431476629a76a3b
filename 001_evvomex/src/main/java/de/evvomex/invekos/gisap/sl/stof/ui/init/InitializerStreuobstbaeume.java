/*
 * Sets up the tree container by giving InitializerMapBasedContainer the tree syncer, the tree
 * adder, a supplier for the STOB feature store and the FNN transaction syncer. All behaviour lives
 * in the superclass; it is registered at Integer.MIN_VALUE + 44.
 */
package de.evvomex.invekos.gisap.sl.stof.ui.init;

import com.google.inject.Inject;

import de.evvomex.gisap.sl.stof.infrastructure.FeatureStoreProviderStob;
import de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation.InitializerMapBasedContainer;
import de.evvomex.invekos.gisap.domainobjects.udig.synchronisation.FNNTransactionSyncer;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.Streuobstbaum;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.synchronisation.StreuobstbaeumeSyncer;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.synchronisation.StreuobstbaumAdder;

public class InitializerStreuobstbaeume extends InitializerMapBasedContainer<Streuobstbaum> {

	@Inject
	public InitializerStreuobstbaeume(StreuobstbaeumeSyncer streuobstbaeumeSyncer, StreuobstbaumAdder streuobstbaumAdder,
									  FeatureStoreProviderStob featureStoreProvider, FNNTransactionSyncer fnnTransactionSyncer) {
		// Because a method reference is passed, getStobFeatureStore runs each time the superclass
		// calls the supplier, not once at construction.
		super(streuobstbaeumeSyncer, streuobstbaumAdder, featureStoreProvider::getStobFeatureStore, fnnTransactionSyncer);
	}

}
