/*
 * Guice bindings that give injected code the uDig catalog plugin's local catalog, under the
 * LocalCatalog qualifier, and its service factory.
 */
package de.evvomex.invekos.gisap.udig.init;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;

import de.evvomex.invekos.gisap.udig.LocalCatalog;

import org.locationtech.udig.catalog.CatalogPlugin;
import org.locationtech.udig.catalog.ICatalog;
import org.locationtech.udig.catalog.IServiceFactory;

public class UdigGuiceModule extends AbstractModule {

    @Provides
    @LocalCatalog
    private ICatalog getLocalCatalog() {
        // These providers have no scope, so the plugin is asked again on each injection.
        return CatalogPlugin.getDefault().getLocalCatalog();
    }

    @Provides
    private IServiceFactory getServiceFactory() {
        return CatalogPlugin.getDefault().getServiceFactory();
    }

}
