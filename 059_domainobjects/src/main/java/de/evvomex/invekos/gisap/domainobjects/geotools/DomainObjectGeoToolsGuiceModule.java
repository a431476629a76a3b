/*
 * Configures Guice for this package. It fills the static instance fields of the listed classes and
 * generates assisted-inject factory implementations for the two creator interfaces.
 */
package de.evvomex.invekos.gisap.domainobjects.geotools;

import com.google.inject.AbstractModule;
import com.google.inject.assistedinject.FactoryModuleBuilder;

public class DomainObjectGeoToolsGuiceModule extends AbstractModule
{

    @Override
    protected void configure()
    {
        // allow static injection in the following services.

        requestStaticInjection( EmptyFeatureFactory.class,
                                FeatureStoreChangeTracker.class,
                                FeaturesInLayerSelectionFactory.class,
                                FeatureStoreProvider.class );

        // Guice implements the interface's create method by combining its parameters with injected
        // dependencies.
        install( new FactoryModuleBuilder().build( DomainObjectStoreCreator.class ) );
        install( new FactoryModuleBuilder().build( FeaturesInLayerSelectorCreator.class ) );
    }
}
