/*
 * Assisted-inject factory, implemented by Guice, that wraps a feature store and a selecting filter
 * into one store.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools;

public interface DomainObjectStoreCreator
{

    FeatureStoreWrappingDomainObjectStore createFeatureStoreWrappingDomainObjectStore(
            GISAPSimpleFeatureStore featureStore,
            DomainObjectStoreFilter domainObjectStoreFilter );

}
