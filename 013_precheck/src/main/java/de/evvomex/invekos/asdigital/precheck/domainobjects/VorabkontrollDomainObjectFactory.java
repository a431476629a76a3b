/*
 * Builds VorabkontrollErgebnis objects in two ways. The store-connected way wraps the VAK feature
 * store, filtered to one domain ID, so the object reads and writes through that store, and it also
 * assigns the given feature. The feature-only way wraps just a single feature through
 * FeatureBasedDomainObjectStoreFactory. Each way exists both for an existing feature and for a new
 * empty feature made from the store schema. Every object is produced by the injected
 * VorabkontrolleCreator.
 */
package de.evvomex.invekos.asdigital.precheck.domainobjects;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.precheck.domainobjects.infrastructure.FeatureStoreProviderVAK;
import de.evvomex.invekos.gisap.domainobjects.fnn.FeatureBasedDomainObject;
import de.evvomex.invekos.gisap.domainobjects.geotools.DomainObjectStoreCreator;
import de.evvomex.invekos.gisap.domainobjects.geotools.DomainObjectStoreFilter;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureBasedDomainObjectStore;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureBasedDomainObjectStoreFactory;
import de.evvomex.invekos.gisap.features.FeatureFilterCreator;

import org.geotools.data.DataUtilities;
import org.opengis.feature.simple.SimpleFeature;

@Singleton
public class VorabkontrollDomainObjectFactory{
	
	private final VorabkontrolleCreator vakCreator;
	private final VorabkontrollErgebnisAttributeMapper vakAttributeMapper;
	private final FeatureFilterCreator filterCreator;
	private final FeatureStoreProviderVAK featureStoreProvider;
	private final DomainObjectStoreCreator domainObjectStoreCreator;
	private final FeatureBasedDomainObjectStoreFactory domainObjectStoreFactory;

	@Inject
	public VorabkontrollDomainObjectFactory(VorabkontrolleCreator vakCreator,
																					VorabkontrollErgebnisAttributeMapper vakAttributeMapper,
																					FeatureFilterCreator filterCreator,
																					FeatureStoreProviderVAK featureStoreProvider,
																					DomainObjectStoreCreator domainObjectStoreCreator,
																					FeatureBasedDomainObjectStoreFactory domainObjectStoreFactory) {
		this.vakCreator = vakCreator;
		this.vakAttributeMapper = vakAttributeMapper;
		this.filterCreator = filterCreator;
		this.featureStoreProvider = featureStoreProvider;
		this.domainObjectStoreCreator = domainObjectStoreCreator;
		this.domainObjectStoreFactory = domainObjectStoreFactory;
	}

	/**
	 * The domain ID is read from the feature's ID attribute, converted to Long by domainIDAsLong,
	 * and then used as the store filter key.
	 */
	public VorabkontrollErgebnis createVorabkontrollErgebnisConnectedWithFeatureStore(SimpleFeature vakFeature){
		Long domainObjectID = FeatureBasedDomainObject.domainIDAsLong(vakFeature.getAttribute(vakAttributeMapper.getIdAttribute()));
		return createVorabkontrollErgebnis(vakFeature,domainObjectID);
	}

	private VorabkontrollErgebnis createVorabkontrollErgebnis(SimpleFeature vakFeature, Long domainObjectID){
		// The filter pairs the domain ID with the ID attribute name, so the wrapping store
		// addresses only rows with that ID.
		DomainObjectStoreFilter domainObjectStoreFilter = new DomainObjectStoreFilter(domainObjectID,
				vakAttributeMapper.getIdAttribute(), filterCreator);
		FeatureBasedDomainObjectStore domainObjectStore = createFeatureStoreWrappingDomainObjectStore(domainObjectStoreFilter);
		VorabkontrollErgebnis vakErgebnis = vakCreator.createVorabkontrollErgebnis(domainObjectStore);
		// The feature is assigned after creation because the creator receives only the store.
		vakErgebnis.assignWrappedFeature(vakFeature);
		return vakErgebnis;
	}

	private FeatureBasedDomainObjectStore createFeatureStoreWrappingDomainObjectStore(DomainObjectStoreFilter domainObjectStoreFilter){
		return domainObjectStoreCreator
				.createFeatureStoreWrappingDomainObjectStore(
						featureStoreProvider.getVAKFeatureStore(),
						domainObjectStoreFilter);

	}

	/**
	 * The feature is an empty template built from the store schema. The caller's ID is used only
	 * for the store filter and is not written into the feature here.
	 */
	public VorabkontrollErgebnis createNewVorabkontrollErgebnis(Long domainID){
		return createVorabkontrollErgebnis(createEmptyVakFeature(),domainID);
	}

	/**
	 * DataUtilities.template makes a feature of the schema with default attribute values; the
	 * schema is read from the store on each call.
	 */
	private SimpleFeature createEmptyVakFeature() {
		return DataUtilities.template(featureStoreProvider.getVAKFeatureStore().getSchema());
	}

	/**
	 * Unlike the store-connected variant, this object is backed by the given feature alone, with
	 * no ID filter on the VAK store.
	 */
	public VorabkontrollErgebnis createVorabkontrollErgebnis(
			SimpleFeature vorabkontrollErgebnisFeature) {
		FeatureBasedDomainObjectStore domainObjectStore =
				domainObjectStoreFactory.createFeatureWrappingDomainObjectStore(vorabkontrollErgebnisFeature);
		return vakCreator.createVorabkontrollErgebnis(domainObjectStore);
	}

	/**
	 * Pairs the empty template with the feature-only variant, so the resulting object is not
	 * filtered against the VAK store.
	 */
	public VorabkontrollErgebnis createNewVorabkontrollErgebnis() {
		return createVorabkontrollErgebnis(createEmptyVakFeature());
	}

}
