/*
 * Loads every precheck result from the VAK feature store into the shared VorabkontrollErgebnisse
 * container. initialize fetches the store and passes the factory's store-connected creation method
 * to fillVAKDomainObjectsFromStore. That method empties the container first, then wraps each
 * feature, sets its attribute save point and adds it. Because of the initial clear, repeated calls
 * replace the content instead of adding to it.
 */
package de.evvomex.invekos.asdigital.precheck.domainobjects;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.precheck.domainobjects.infrastructure.FeatureStoreProviderVAK;
import de.evvomex.invekos.gisap.init.Initializer;

import java.io.IOException;
import java.util.function.Function;

import org.geotools.data.simple.SimpleFeatureIterator;
import org.geotools.data.simple.SimpleFeatureSource;
import org.opengis.feature.simple.SimpleFeature;

public class InitializerVorabkontrollErgebnisse implements Initializer {

	private final VorabkontrollErgebnisse<VorabkontrollErgebnis> vakErgebnisse;
	private final FeatureStoreProviderVAK featureStoreProvider;
	private final VorabkontrollDomainObjectFactory domainObjectFactory;

	@Inject
	public InitializerVorabkontrollErgebnisse(VorabkontrollErgebnisse<VorabkontrollErgebnis> vakErgebnisse,
			FeatureStoreProviderVAK featureStoreProvider, VorabkontrollDomainObjectFactory domainObjectFactory) {
		this.vakErgebnisse = vakErgebnisse;
		this.featureStoreProvider = featureStoreProvider;
		this.domainObjectFactory = domainObjectFactory;
	}

	@Override
	public void initialize() throws Exception {
		SimpleFeatureSource vakFeatureSource = featureStoreProvider.getVAKFeatureStore();
		fillVAKDomainObjectsFromStore(vakFeatureSource,
				domainObjectFactory::createVorabkontrollErgebnisConnectedWithFeatureStore);
	}

	/**
	 * The creation function is a parameter so the caller decides how each feature becomes a domain
	 * object; an exception it throws propagates after the iterator is closed.
	 */
	public void fillVAKDomainObjectsFromStore(SimpleFeatureSource vakFeatureSource,
			Function<SimpleFeature, VorabkontrollErgebnis> vakDomainObjectFactoryMethod) throws IOException {
		vakErgebnisse.clear();
		SimpleFeatureIterator it = vakFeatureSource.getFeatures().features();
		try {
			while (it.hasNext()) {
				VorabkontrollErgebnis vakErgebnis = vakDomainObjectFactoryMethod.apply(it.next());
				// The save point is set before the object enters the container, so the attribute
				// state it records is the one read from the store.
				vakErgebnis.setAttributeSavePoint();
				vakErgebnisse.addDomainObject(vakErgebnis);
			}
		} finally {
			// Closing in finally releases the feature iterator even when the creation function or
			// the container throws.
			it.close();
		}
	}

}
