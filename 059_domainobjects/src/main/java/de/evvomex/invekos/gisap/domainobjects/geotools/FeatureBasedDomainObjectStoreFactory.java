/*
 * Creates domain object stores. Two methods wrap the Schlag or Korrekturhinweis feature store from
 * FeatureStoreProvider, through the Guice-generated DomainObjectStoreCreator and together with a
 * filter that selects the feature. A third method wraps a single feature directly.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import org.opengis.feature.simple.SimpleFeature;

@Singleton
public class FeatureBasedDomainObjectStoreFactory
{
    private final FeatureStoreProvider featureStoreProvider;
    private final DomainObjectStoreCreator domainObjectStoreCreator;

    @Inject
    public FeatureBasedDomainObjectStoreFactory( final FeatureStoreProvider featureStoreProvider,
                                                 final DomainObjectStoreCreator domainObjectStoreCreator )
    {
        this.featureStoreProvider = featureStoreProvider;
        this.domainObjectStoreCreator = domainObjectStoreCreator;
    }

    public FeatureBasedDomainObjectStore createFeatureStoreWrappingSchlagStore(
            final DomainObjectStoreFilter domainObjectStoreFilter )
    {
        return this.domainObjectStoreCreator.createFeatureStoreWrappingDomainObjectStore(
                this.featureStoreProvider.getSchlagFeatureStore(), domainObjectStoreFilter );
    }

    public FeatureBasedDomainObjectStore createFeatureStoreWrappingKorrekturhinweisStore(
            final DomainObjectStoreFilter domainObjectStoreFilter )
    {
        return this.domainObjectStoreCreator.createFeatureStoreWrappingDomainObjectStore(
                this.featureStoreProvider.getKorrekturhinweisFeatureStore(), domainObjectStoreFilter );
    }

    /**
     * Constructs FeatureWrappingDomainObjectStore directly, without the assisted factory, a
     * feature store or a filter.
     */
    public FeatureBasedDomainObjectStore createFeatureWrappingDomainObjectStore( final SimpleFeature feature )
    {
        return new FeatureWrappingDomainObjectStore( feature );
    }

}
