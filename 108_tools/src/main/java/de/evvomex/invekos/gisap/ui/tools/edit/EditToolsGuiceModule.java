package de.evvomex.invekos.gisap.ui.tools.edit;

import com.google.inject.AbstractModule;
import com.google.inject.assistedinject.FactoryModuleBuilder;

import de.evvomex.invekos.gisap.commands.edit.FeatureDeleteVetoCreator;

/**
 *
 * {@link EditToolsGuiceModule}. Guice module to create the edit tools through automatic factory based instance creation.
 *
 */
public class EditToolsGuiceModule extends AbstractModule {

    @Override
    protected void configure() {
        // Creates the generated factory implementations, so the two creator interfaces need no
        // hand-written class.
        install(new FactoryModuleBuilder().build(FeatureDeleteVetoCreator.class));
        install(new FactoryModuleBuilder().build(EditToolCreator.class));
    }
}
