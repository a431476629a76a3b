package de.evvomex.invekos.gisap.shapefile.init;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.shapefile.ShapefileUtil;

/**
 * Guice-Modul des Shapefile-Bundles; fordert die statische Injection
 * fuer {@link ShapefileUtil} an.
 */
public class ShapefileGuiceModule extends AbstractModule {

    @Override
    protected void configure() {
        // ShapefileUtil's static members stay uninjected until an injector is created with this
        // module.
        requestStaticInjection(ShapefileUtil.class);
    }
}
