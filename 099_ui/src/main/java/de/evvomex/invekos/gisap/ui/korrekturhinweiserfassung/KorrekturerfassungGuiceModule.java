/*
 * Guice bindings for the correction table: one shared column initializer under a name, and an
 * assisted-inject factory for the column creator.
 */
package de.evvomex.invekos.gisap.ui.korrekturhinweiserfassung;

import com.google.inject.AbstractModule;
import com.google.inject.assistedinject.FactoryModuleBuilder;
import com.google.inject.name.Names;

import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenkopfSpaltenInitializer;

public class KorrekturerfassungGuiceModule extends AbstractModule {

    @Override
    protected void configure() {

        // toInstance makes every injection of this name share one object, so column setups added
        // by the initializer reach the view.
        bind(TabellenkopfSpaltenInitializer.class)
            .annotatedWith(Names.named("korrekturtabellenspalten"))
            .toInstance(new TabellenkopfSpaltenInitializer());

        install(new FactoryModuleBuilder().build(KorrekturhinweisTableColumnCreator.class));
    }
}
