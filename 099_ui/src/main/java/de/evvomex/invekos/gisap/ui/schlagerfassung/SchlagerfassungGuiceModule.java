/*
 * Guice wiring for the Schlag tables: it registers two separately named column initializer
 * instances, generates the assisted-inject factories for editing support and view dependency
 * providers, and supplies one shared menu action set under the Antragsebene qualifier.
 */
package de.evvomex.invekos.gisap.ui.schlagerfassung;

import com.google.inject.AbstractModule;
import com.google.inject.Provides;
import com.google.inject.Singleton;
import com.google.inject.assistedinject.FactoryModuleBuilder;
import com.google.inject.name.Names;

import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.appmanager.ApplicationManager;
import de.evvomex.invekos.gisap.commands.CommandFactory;
import de.evvomex.invekos.gisap.udig.ActiveMapCommandExecutor;
import de.evvomex.invekos.gisap.ui.attributtabelle.MenuActions;
import de.evvomex.invekos.gisap.ui.attributtabelle.TabellenkopfSpaltenInitializer;

public class SchlagerfassungGuiceModule extends AbstractModule {

    @Override
    protected void configure() {
        // Each name is bound with toInstance to its own object, so current and historical tables
        // never share initializer state, while every injection of one name gets the same object.
        bind(TabellenkopfSpaltenInitializer.class).annotatedWith(Names.named("schlagtabellenspalten"))
                .toInstance(new TabellenkopfSpaltenInitializer());
        bind(TabellenkopfSpaltenInitializer.class).annotatedWith(Names.named("schlagtabellenspalten_historisch"))
                .toInstance(new TabellenkopfSpaltenInitializer());

        install(new FactoryModuleBuilder().build(SchlagEditingSupportCreator.class));
        install(new FactoryModuleBuilder().build(SchlagerfassungViewCreator.class));
    }

    @Provides @Antragsebene
    @Singleton
    private MenuActions createAntragsschlagMenuActions(ActiveMapCommandExecutor mapCommandExecutor, CommandFactory commandFactory,
            ApplicationManager applicationManager) {
        return new MenuActions(mapCommandExecutor, commandFactory, applicationManager);
    }




}
