/*
 * Guice module that supplies the FNN-qualified action container and send information as
 * singletons.
 */
package de.evvomex.invekos.asdigital.versand.fnn;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandActionContainer;
import de.evvomex.invekos.asdigital.versand.DatenpaketVersandInformation;
import de.evvomex.invekos.gisap.annotations.FNN;

public class AsdigitalFnnGuiceModule extends AbstractModule {

    /**
     * Being a singleton, the container that InitializerAddAdditionalFnnVersandActions fills at
     * start-up is the same object FnnDatenpaketHandler later hands to the send manager.
     */
    @FNN
    @Singleton
    @Provides
    private AdditionalPaketVersandActionContainer createAdditionalPaketVersandActionContainer() {
        return new AdditionalPaketVersandActionContainer();
    }
    
    @FNN
    @Singleton
    @Provides
    private DatenpaketVersandInformation createDatenpaketVersandInformation() {
        return new DatenpaketVersandInformation();
    }
    
}
