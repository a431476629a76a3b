/*
 * Creates Schlag and Korrekturhinweis domain objects for a domain ID and an existing feature. Each
 * creation builds a filter from the ID and that type's ID attribute name, and hands the filter to
 * a store factory method. The injected FNNCreator then builds the object on that store, and the
 * feature is attached last. createNewFeatureBasedDomainObject holds this sequence, with store and
 * object construction passed in as functions.
 */
package de.evvomex.invekos.gisap.domainobjects.fnn;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.domainobjects.attributemapper.KorrekturhinweisDomainAttributeMapper;
import de.evvomex.invekos.gisap.domainobjects.attributemapper.SchlagDomainAttributeMapper;
import de.evvomex.invekos.gisap.domainobjects.geotools.DomainObjectStoreFilter;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureBasedDomainObjectStore;
import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureBasedDomainObjectStoreFactory;
import de.evvomex.invekos.gisap.features.FeatureFilterCreator;

import java.util.function.Function;

@Singleton
public class FNNFactory implements SchlagFactory<Schlag> {

    private final FNNCreator fnnCreator;
    private final FeatureFilterCreator filterCreator;
    private final FeatureBasedDomainObjectStoreFactory featureStoreFactory;
    private final SchlagDomainAttributeMapper schlagAttributeMapper;
    private final KorrekturhinweisDomainAttributeMapper korrekturhinweisAttributeMapper;

    @Inject
    public FNNFactory(FNNCreator fnnCreator, FeatureFilterCreator featureFilterCreator,
                      FeatureBasedDomainObjectStoreFactory featureStoreFactory,
                      SchlagDomainAttributeMapper schlagAttributeMapper,
                      KorrekturhinweisDomainAttributeMapper korrekturhinweisAttributeMapper) {
        this.fnnCreator = fnnCreator;
        this.filterCreator = featureFilterCreator;
        this.featureStoreFactory = featureStoreFactory;
        this.schlagAttributeMapper = schlagAttributeMapper;
        this.korrekturhinweisAttributeMapper = korrekturhinweisAttributeMapper;
    }

    @Override
    public Schlag createSchlag(Long domainID, Object feature) {
        // The ID attribute name comes from the Schlag mapper, so the filter matches on the ID
        // attribute of that type.
        DomainObjectStoreFilter domainObjectStoreFilter = createDomainObjectStoreFilter(domainID, schlagAttributeMapper.getIdAttribute());

        // The cast holds because this::createSchlag, which resolves to the one-argument store
        // overload, produces the object that is returned.
        return (Schlag) createNewFeatureBasedDomainObject(domainObjectStoreFilter, feature,
                this.featureStoreFactory::createFeatureStoreWrappingSchlagStore,
                this::createSchlag);
    }

    public FeatureBasedDomainObject createNewFeatureBasedDomainObject(DomainObjectStoreFilter domainObjectStoreFilter,
                                                                       Object feature,
                                                                       Function<DomainObjectStoreFilter, FeatureBasedDomainObjectStore> objectStoreCreator,
                                                                       Function<FeatureBasedDomainObjectStore, ? extends FeatureBasedDomainObject> domainObjectCreator
    ) {
        // The store is built first because the object is constructed on it. The feature is
        // attached only once the object exists.
        FeatureBasedDomainObjectStore domainObjectStore = objectStoreCreator.apply(domainObjectStoreFilter);
        final FeatureBasedDomainObject domainObject = domainObjectCreator.apply(domainObjectStore);

        domainObject.assignWrappedFeature(feature);
        return domainObject;
    }

    /**
     * Same sequence as createSchlag, but using the Korrekturhinweis ID attribute and store factory
     * method.
     */
    public Korrekturhinweis createKorrekturhinweis(Long domainID, Object feature) {
        DomainObjectStoreFilter domainObjectStoreFilter = createDomainObjectStoreFilter(domainID, this.korrekturhinweisAttributeMapper.getIdAttribute());

        return (Korrekturhinweis) createNewFeatureBasedDomainObject(domainObjectStoreFilter, feature,
                this.featureStoreFactory::createFeatureStoreWrappingKorrekturhinweisStore,
                this::createKorrekturhinweis);
    }

    public DomainObjectStoreFilter createDomainObjectStoreFilter(Long domainID, String domainIDAttributeName) {
        return new DomainObjectStoreFilter(domainID, domainIDAttributeName, this.filterCreator);
    }

    /**
     * Target of the method reference in createSchlag(Long, Object). Its single store parameter is
     * what lets it match Function<FeatureBasedDomainObjectStore, ...>.
     */
    public Schlag createSchlag(FeatureBasedDomainObjectStore domainObjectStore) {
        return this.fnnCreator.createSchlag(domainObjectStore);
    }

    /**
     * Target of the method reference in createKorrekturhinweis(Long, Object), matching the
     * object-creator Function signature.
     */
    public Korrekturhinweis createKorrekturhinweis(FeatureBasedDomainObjectStore domainObjectStore) {
        return this.fnnCreator.createKorrekturhinweis(domainObjectStore);
    }
}
