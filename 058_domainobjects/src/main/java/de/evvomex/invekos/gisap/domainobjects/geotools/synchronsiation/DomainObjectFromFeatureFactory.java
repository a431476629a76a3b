/*
 * Creates Schlag and Korrekturhinweis domain objects from features. Each method first wraps the
 * feature in a FeatureBasedDomainObjectStore from the store factory, then passes that store to
 * FNNCreator, which builds the typed object. The createNew variants start from a fresh empty
 * feature from EmptyFeatureFactory instead of a given one; this step can throw IOException, which
 * is passed on to the caller. One singleton instance serves both factory interfaces.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools.synchronsiation;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.domainobjects.fnn.FNNCreator;
import de.evvomex.invekos.gisap.domainobjects.fnn.Korrekturhinweis;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;
import de.evvomex.invekos.gisap.domainobjects.geotools.EmptyFeatureFactory;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureBasedDomainObjectStore;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureBasedDomainObjectStoreFactory;

import java.io.IOException;

import org.opengis.feature.simple.SimpleFeature;

@Singleton
public class DomainObjectFromFeatureFactory implements SchlagFromFeatureFactory<Schlag>, KorrekturhinweisFromFeatureFactory{
	private final FNNCreator fnnCreator;
	private final FeatureBasedDomainObjectStoreFactory domainObjectStoreFactory;
	private final EmptyFeatureFactory emptyFeatureFactory;

	@Inject
	public DomainObjectFromFeatureFactory(FNNCreator fnnCreator, FeatureBasedDomainObjectStoreFactory domainObjectStoreFactory, EmptyFeatureFactory emptyFeatureFactory) {
		this.fnnCreator= fnnCreator;
		this.domainObjectStoreFactory= domainObjectStoreFactory;
		this.emptyFeatureFactory= emptyFeatureFactory;
	}
	
	@Override
	public Schlag createSchlag(SimpleFeature schlagFeature) {
		// The domain object reads and writes its attributes through this store, which wraps the
		// given feature.
		FeatureBasedDomainObjectStore schlagStore= domainObjectStoreFactory.createFeatureWrappingDomainObjectStore(schlagFeature);
		return fnnCreator.createSchlag(schlagStore);
	}

	@Override
	public Korrekturhinweis createKorrekturhinweis(SimpleFeature korrekturhinweisFeature) {
		FeatureBasedDomainObjectStore korrekturhinweisStore= domainObjectStoreFactory.createFeatureWrappingDomainObjectStore(korrekturhinweisFeature);
		return fnnCreator.createKorrekturhinweis(korrekturhinweisStore);
	}

	@Override
	public Korrekturhinweis createNewKorrekturhinweis() throws IOException {
		// A new, empty feature is the starting point, so the Korrekturhinweis carries no data from
		// an existing feature.
		SimpleFeature korrekturhinweisFeature= emptyFeatureFactory.createKorrekturhinweisFeature();
		FeatureBasedDomainObjectStore korrekturhinweisStore= domainObjectStoreFactory.createFeatureWrappingDomainObjectStore(korrekturhinweisFeature);
		return fnnCreator.createKorrekturhinweis(korrekturhinweisStore);
	}

	@Override
	public Schlag createNewSchlag() throws IOException {
		// Same as for Korrekturhinweis, but with an empty Schlag feature.
		SimpleFeature schlagFeature= emptyFeatureFactory.createSchlagFeature();
		FeatureBasedDomainObjectStore schlagStore= domainObjectStoreFactory.createFeatureWrappingDomainObjectStore(schlagFeature);
		return fnnCreator.createSchlag(schlagStore);
	}
}
