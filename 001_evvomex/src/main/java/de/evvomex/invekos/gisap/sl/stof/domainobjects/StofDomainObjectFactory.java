/*
 * Singleton entry point for building Streuobst domain objects. Trees and areas built from a
 * feature wrap that single feature. A tree built from an ID is backed by the STOB feature store,
 * filtered on the mapper's ID attribute. All of them are handed to the injected
 * StofDomainObjectCreator. The factory also keeps one BaumStatistik shared by all of its callers.
 */
package de.evvomex.invekos.gisap.sl.stof.domainobjects;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.gisap.sl.stof.infrastructure.FeatureStoreProviderStob;
import de.evvomex.invekos.gisap.domainobjects.geotools.DomainObjectStoreCreator;
import de.evvomex.invekos.gisap.domainobjects.geotools.DomainObjectStoreFilter;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureBasedDomainObjectStore;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureBasedDomainObjectStoreFactory;
import de.evvomex.invekos.gisap.features.FeatureFilterCreator;

import org.opengis.feature.simple.SimpleFeature;

@Singleton
public class StofDomainObjectFactory {

    /**
     * Filled only by Guice static injection; getInstance returns null before that.
     */
    @Inject
    private static StofDomainObjectFactory instance;
    private final StofDomainObjectCreator creator;
    private final FeatureBasedDomainObjectStoreFactory domainObjectStoreFactory;
    /**
     * Created on the first getBaumStatistik call; it is not a constructor parameter.
     */
    private BaumStatistik baeumeProJahr;
    private final DomainObjectStoreCreator domainObjectStoreCreator;
    private final FeatureStoreProviderStob featureStoreProvider;
    private final StreuobstbaumAttributeMapper baumAttributeMapper;
    private final FeatureFilterCreator filterCreator;

    public static StofDomainObjectFactory getInstance() {
        return instance;
    }

    @Inject
    public StofDomainObjectFactory(StofDomainObjectCreator creator, FeatureBasedDomainObjectStoreFactory domainObjectStoreFactory, DomainObjectStoreCreator domainObjectStoreCreator, FeatureStoreProviderStob featureStoreProvider, StreuobstbaumAttributeMapper baumAttributeMapper, FeatureFilterCreator filterCreator) {
        this.creator = creator;
        this.domainObjectStoreFactory = domainObjectStoreFactory;
        this.domainObjectStoreCreator = domainObjectStoreCreator;
        this.featureStoreProvider = featureStoreProvider;
        this.baumAttributeMapper = baumAttributeMapper;
        this.filterCreator = filterCreator;
    }

    public Streuobstflaeche createStreuobstflaeche(SimpleFeature feature) {
        FeatureBasedDomainObjectStore domainObjectStore = domainObjectStoreFactory.createFeatureWrappingDomainObjectStore(feature);
        return creator.createStreuobstFlaeche(domainObjectStore);
    }

    /**
     * The resulting tree is backed by the given feature alone, not by the STOB feature store.
     */
    public Streuobstbaum createBaum(SimpleFeature feature) {
        FeatureBasedDomainObjectStore domainObjectStore = domainObjectStoreFactory.createFeatureWrappingDomainObjectStore(feature);
        return creator.createBaum(domainObjectStore);
    }

    /**
     * Builds a filter on the ID attribute so the store covers only the feature with this ID in the
     * STOB layer store.
     */
    public Streuobstbaum createBaum(Long domainObjectID) {
        DomainObjectStoreFilter domainObjectStoreFilter = new DomainObjectStoreFilter(domainObjectID, baumAttributeMapper.getIdAttribute(), filterCreator);
        FeatureBasedDomainObjectStore domainObjectStore = domainObjectStoreCreator.createFeatureStoreWrappingDomainObjectStore(featureStoreProvider.getStobFeatureStore(), domainObjectStoreFilter);
        return creator.createBaum(domainObjectStore);
    }

    /**
     * Every caller of this singleton gets the same BaumStatistik, so listeners and savepoints are
     * shared.
     */
    public BaumStatistik getBaumStatistik() {
        if (baeumeProJahr == null) {
            baeumeProJahr = new BaumStatistik();
        }
        return baeumeProJahr;
    }
}
