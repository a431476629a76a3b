/*
 * Guice bindings for the SL variant: the generic Schlagnummer handler and CodeB provider
 * interfaces resolve to SL classes, and each FeatureFilter injection gets a new filter built with
 * "SCHLAGNR".
 */
package de.evvomex.invekos.gisap.sl.ui.schlagerfassung;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;

import de.evvomex.invekos.gisap.ui.attributtabelle.FeatureFilter;
import de.evvomex.invekos.gisap.ui.codelisteb.CodelisteBObjectsProviderCreator;
import de.evvomex.invekos.gisap.ui.schlagerfassung.SchlagnummerGuiIOHandler;

public class SchlagerfassungSLGuiceModule extends AbstractModule {

    @Override
    protected void configure() {
        bind(SchlagnummerGuiIOHandler.class).to(SchlagnummerGuiIOHandlerSL.class);
        bind(CodelisteBObjectsProviderCreator.class).to(CodelisteBObjectsFromSchlag.class);
    }

    @Provides
    FeatureFilter createFeatureFilter() {
        return new FeatureFilter("SCHLAGNR");
    }
}
