/*
 * Binds the shared domain-logic interfaces to their SL implementations and generates the assisted
 * overlap-checker factory; the Activator registers an instance of this module as an OSGi service.
 */
package de.evvomex.invekos.gisap.sl.domainlogic;

import com.google.inject.AbstractModule;
import com.google.inject.assistedinject.FactoryModuleBuilder;

import de.evvomex.invekos.gisap.domainlogic.common.CRSFlaechenKorrektur;
import de.evvomex.invekos.gisap.domainlogic.common.FnnQueries;
import de.evvomex.invekos.gisap.domainlogic.common.FremdschlagOverlapCheckerFactory;
import de.evvomex.invekos.gisap.sl.domainobjects.fnn.KulissenAnteilCalculator;

/**
 * Guice-Module für SL-spezifische Schnittstellen-Implementierungen der
 * gemeinsamen Fachlogik.
 */
public class DomainlogicGuiceModuleSL extends AbstractModule {

    @Override
    protected void configure() {

        bind(FnnQueries.class).to(FnnQueriesSL.class);

        // The SL factory depends on DomainLogicCreatorSL, which exists only through the
        // FactoryModuleBuilder installed next; without that install the factory cannot be
        // constructed.
        bind(FremdschlagOverlapCheckerFactory.class).to(FremdschlagOverlapCheckerFactorySL.class);

        // Bindings für Guice Factories
        install( new FactoryModuleBuilder().build( DomainLogicCreatorSL.class ));

        // KulissenAnteilCalculatorSL's constructor needs KulissenAnteil and FeatureStoreProvider,
        // neither of which is bound in this module.
        bind(KulissenAnteilCalculator.class).to(KulissenAnteilCalculatorSL.class);

        // Keine Flächenkorrektur: die Fläche der Geometrie wird unverändert übernommen
        bind(CRSFlaechenKorrektur.class).toInstance( (geometry) -> geometry.getArea());

    }

}
