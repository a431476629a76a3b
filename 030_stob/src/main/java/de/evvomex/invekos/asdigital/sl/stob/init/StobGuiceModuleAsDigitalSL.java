/*
 * Extends the base Guice module in two ways. The tree collection is also bound under its
 * farmer-specific generic type. The assisted factory builds StreuobstbaumLandwirt wherever a
 * Streuobstbaum is requested.
 */
package de.evvomex.invekos.asdigital.sl.stob.init;

import com.google.inject.TypeLiteral;
import com.google.inject.assistedinject.FactoryModuleBuilder;

import de.evvomex.invekos.asdigital.sl.stob.domainobjects.StreuobstbaumLandwirt;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.Streuobstbaeume;
import de.evvomex.invekos.gisap.sl.stof.domainobjects.Streuobstbaum;
import de.evvomex.invekos.gisap.sl.stof.ui.init.STOFGuiceModule;

public class StobGuiceModuleAsDigitalSL extends STOFGuiceModule {

    @Override
    protected void addAdditionalBindingsToStreuobstBaeume(Streuobstbaeume<?> streuobstbaeume) {
        // The cast matches the bound instance to the implementation chosen in
        // addTypeImplementations, and the anonymous TypeLiteral keeps the generic type in the
        // binding key.
        bind(new TypeLiteral<Streuobstbaeume<StreuobstbaumLandwirt>>() {}).toInstance((Streuobstbaeume<StreuobstbaumLandwirt>) streuobstbaeume);
    }

    @Override
    protected void addTypeImplementations(FactoryModuleBuilder stobModuleBuilder) {
        stobModuleBuilder.implement(Streuobstbaum.class, StreuobstbaumLandwirt.class);
    }
}
