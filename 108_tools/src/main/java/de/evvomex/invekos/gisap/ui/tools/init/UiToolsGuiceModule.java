/*
 * Guice module for the tools bundle that binds one shared ToolActivationTracker under the
 * SchlagSplitToolTracker annotation and requests static member injection for six classes, so their
 * static fields are filled when an injector is built from this module.
 */
package de.evvomex.invekos.gisap.ui.tools.init;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.ui.tools.ToolActivationTracker;
import de.evvomex.invekos.gisap.ui.tools.edit.DeleteToolToDomainAttributeMapperMap;
import de.evvomex.invekos.gisap.ui.tools.edit.EditToolFactory;
import de.evvomex.invekos.gisap.ui.tools.edit.schlag.SchlagSplitToolTracker;
import de.evvomex.invekos.gisap.ui.tools.editmode.EditModeToggle;
import de.evvomex.invekos.gisap.ui.tools.preferences.KulissenPreferences;
import de.evvomex.invekos.gisap.ui.tools.preferences.LayerVisibilityPreferences;
import de.evvomex.invekos.gisap.ui.tools.preferences.PreferencesFile;

public class UiToolsGuiceModule extends AbstractModule {

    @Override
    protected void configure() {
        // To be able to inject tool tracker in several places.
        bind(ToolActivationTracker.class).annotatedWith(SchlagSplitToolTracker.class)
            .toInstance(new ToolActivationTracker());

        // To be able to inject instances to static methods and fields.
        requestStaticInjection(
            EditToolFactory.class, EditModeToggle.class, DeleteToolToDomainAttributeMapperMap.class,
            PreferencesFile.class, KulissenPreferences.class, LayerVisibilityPreferences.class);
    }

}
