/*
 * Registers this bundle's four Guice modules as OSGi services when the bundle starts, then queues
 * its initializer classes with the shared InitializationDirector singleton. Each initializer is
 * queued as a class, not an instance, together with an integer and an array of phase tags.
 * Creating and running the initializers is therefore left to the director. Stopping the bundle
 * undoes none of these registrations.
 */
package de.evvomex.invekos.gisap.ui.tools.init;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.gisap.init.InitializationDirector;
import de.evvomex.invekos.gisap.ui.tools.behaviours.AcceptBehaviourGuiceModule;
import de.evvomex.invekos.gisap.ui.tools.edit.EditToolsGuiceModule;
import de.evvomex.invekos.gisap.ui.tools.editmode.EditModeGuiceModule;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

public class Activator implements BundleActivator {

    @Override
    public void start(BundleContext context) throws Exception {
        // Each module is published under the AbstractModule interface with no service properties,
        // so a consumer that looks up AbstractModule services receives all four modules.
        context.registerService(AbstractModule.class, new AcceptBehaviourGuiceModule(), null);
        context.registerService(AbstractModule.class, new EditToolsGuiceModule(), null);
        context.registerService(AbstractModule.class, new UiToolsGuiceModule(), null);
        context.registerService(AbstractModule.class, new EditModeGuiceModule(), null);

        // The integers differ between registrations that share the FNN tag, e.g. MIN_VALUE + 46
        // here against MIN_VALUE + 43 two lines below. Two initializers further down share the
        // same value, MIN_VALUE + 42.
        InitializationDirector.getInstance().addInitializer(InitializerUdigUITools.class, Integer.MIN_VALUE + 46, new String[]{"FNN"});
        InitializationDirector.getInstance().addInitializer(InitializerFangeinstellungenPreferencePageAllgemein.class, Integer.MAX_VALUE - 4, new String[]{"FNN"});
        InitializationDirector.getInstance().addInitializer(InitializerAcceptBehaviourManager.class, Integer.MIN_VALUE + 43, new String[]{"FNN"});

        InitializationDirector.getInstance().addInitializer(InitializerWorkspaceManager.class, Integer.MAX_VALUE, new String[]{"POSTLOGIN"});

        InitializationDirector.getInstance().addInitializer(InitializerSchlagSplitTool.class, Integer.MIN_VALUE + 45, new String[]{"FNN"});
        InitializationDirector.getInstance().addInitializer(InitializerCommitAndRollbackAllowed.class, Integer.MIN_VALUE + 42, new String[]{"FNN"});
        InitializationDirector.getInstance().addInitializer(InitializerActivateZoomSelectionToolOnEndEditMode.class, Integer.MIN_VALUE + 42, new String[]{"FNN"});

        // This is the only initializer registered with two phase tags.
        InitializationDirector.getInstance().addInitializer(InitializerPreferencesFile.class, Integer.MAX_VALUE, new String[]{"PRELOGIN", "POSTLOGIN_OSGI_SERVICE"});
        InitializationDirector.getInstance().addInitializer(InitializerPreferenceStore.class, Integer.MAX_VALUE - 3, new String[]{"FNN"});
    }

    @Override
    public void stop(BundleContext context) throws Exception {
    }
}
