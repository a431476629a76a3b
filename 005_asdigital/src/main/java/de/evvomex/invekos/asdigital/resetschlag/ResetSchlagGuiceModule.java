/*
 * Registers ResetSchlagFactory for static injection and has Guice assisted inject generate the
 * ResetSchlagCreator implementation.
 */
package de.evvomex.invekos.asdigital.resetschlag;

import com.google.inject.AbstractModule;
import com.google.inject.assistedinject.FactoryModuleBuilder;

public class ResetSchlagGuiceModule extends AbstractModule {

    @Override
    protected void configure() {
        requestStaticInjection(ResetSchlagFactory.class);
        install(new FactoryModuleBuilder().build(ResetSchlagCreator.class));
    }
}
