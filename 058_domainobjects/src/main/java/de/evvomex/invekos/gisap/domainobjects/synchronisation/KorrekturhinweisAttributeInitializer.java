/*
 * Initializes a single Korrekturhinweis feature. The feature is wrapped in a domain object store,
 * and the FNNFactory builds a Korrekturhinweis on top of it. That object then gets a domain ID
 * from the generator named KorrekturhinweisIDGenerator, plus its size attributes. As a Guice
 * singleton, one instance and its forceNewID flag are shared by all users.
 */
package de.evvomex.invekos.gisap.domainobjects.synchronisation;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.google.inject.name.Named;

import de.evvomex.invekos.gisap.domainobjects.fnn.FNNFactory;
import de.evvomex.invekos.gisap.domainobjects.fnn.Korrekturhinweis;
import de.evvomex.invekos.gisap.domainobjects.geotools.DomainIDGenerator;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureBasedDomainObjectStore;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureBasedDomainObjectStoreFactory;
import de.evvomex.invekos.gisap.util.geom.GeometryUtil;

import org.opengis.feature.simple.SimpleFeature;

/**
 * Encapsulates the knowledge of the attribute relevant to initialize for a
 * Korrekturhinweis-Feature
 * 
 *
 */
@Singleton
public class KorrekturhinweisAttributeInitializer extends AbstractFNNFeatureAttributeInitializer {
    

    @Inject
    public KorrekturhinweisAttributeInitializer(@Named("KorrekturhinweisIDGenerator") DomainIDGenerator domainIDGenerator,
            FNNFactory fnnFactory,
            FeatureBasedDomainObjectStoreFactory featureStoreFactory,
            GeometryUtil geometryUtil) {
        super(domainIDGenerator, fnnFactory, featureStoreFactory, geometryUtil);
    }


    @Override
    public void initAttributes(SimpleFeature feature) {
        FeatureBasedDomainObjectStore domainObjectStore = featureStoreFactory
                .createFeatureWrappingDomainObjectStore(feature);
        Korrekturhinweis khw = fnnFactory.createKorrekturhinweis(domainObjectStore);
        // When this runs through the collection-level initAttributes, makeGeometryPrecise has
        // already run, so the size computed next comes from the precise geometry.
        setDomainObjectIDAndNewStatusOnlyIfNotAlreadySet(khw);
        setGroessenAttributesFromGeometryIfNull(khw);
    }
}
