/*
 * Registers this bundle's Guice modules and startup initializers when the plug-in starts, and
 * keeps a static handle to the running instance. start() first lets the Eclipse base class start,
 * stores the instance, then publishes three AbstractModule services through the OSGi BundleContext
 * so that other bundles can pick up their bindings. It then hands a series of initializer classes
 * to the shared InitializationDirector, each with an integer rank and one or more category names
 * such as "MIDLOGIN", "POSTLOGIN", "CATEGORY_UPDATE" or "FNN". stop() clears the static handle
 * before the base class shuts down.
 */
package de.evvomex.invekos.asdigital.updates;

import com.google.inject.AbstractModule;

import de.evvomex.invekos.asdigital.updates.commands.UpdatesCommandsGuiceModule;
import de.evvomex.invekos.asdigital.updates.init.InitializerAddAdditionalGebietsUpdatesActions;
import de.evvomex.invekos.asdigital.updates.init.InitializerInitialDataUpdate;
import de.evvomex.invekos.asdigital.updates.init.InitializerKulissenUpdateChecker;
import de.evvomex.invekos.asdigital.updates.init.InitializerLogFileSupport;
import de.evvomex.invekos.asdigital.updates.init.InitializerReloadGebietskacheln;
import de.evvomex.invekos.asdigital.updates.init.InitializerUpdateChecker;
import de.evvomex.invekos.asdigital.updates.init.InitializerUpdateDeletionFileExecution;
import de.evvomex.invekos.asdigital.updates.init.InitializerUpdateDirectoryDeletion;
import de.evvomex.invekos.asdigital.updates.init.InitializerUpdateInstaller;
import de.evvomex.invekos.asdigital.updates.init.InitializerUpdateService;
import de.evvomex.invekos.asdigital.updates.log.UpdatesLogGuiceModule;
import de.evvomex.invekos.gisap.init.InitializationDirector;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;
import de.evvomex.invekos.asdigital.updates.init.InitializerAdditionalLuftbilderDownloadCheck;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin {

    // The plug-in ID
    public static final String PLUGIN_ID = "de.evvomex.invekos.asdigital.update";

    // The shared instance
    private static Activator plugin;

    /**
     * The constructor
     */
    public Activator() {
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.ui.plugin.AbstractUIPlugin#start(org.osgi.framework.BundleContext)
     */
    @Override
    public void start(BundleContext context) throws Exception {
        // The base class must be started before the instance is published, so getDefault() never
        // returns a plug-in whose framework state is not yet set up.
        super.start(context);
        // From here until stop() runs, getDefault() returns this object; before start() it returns
        // null.
        plugin = this;

        // Guice Module für Commands registrieren
        context.registerService(AbstractModule.class,
                new UpdatesCommandsGuiceModule(), null);

        // Guice Module registrieren
        context.registerService(AbstractModule.class,
                new UpdatesGuiceModule(), null);

        // UpdatesLogGuiceModule
        context.registerService(AbstractModule.class,
                                new UpdatesLogGuiceModule(), null);

        // Initiales Datenupdate
        InitializationDirector.getInstance().addInitializer(InitializerInitialDataUpdate.class,
                                                            Integer.MAX_VALUE, "MIDLOGIN");
        // Updates
        InitializationDirector.getInstance().addInitializer(InitializerUpdateChecker.class,
                                                            Integer.MAX_VALUE - 2, "POSTLOGIN");
        // Several initializers share a rank, here -Integer.MAX_VALUE + 41 = -2147483606, but are
        // told apart by category: this one runs in "POSTLOGIN", the installer below in
        // "CATEGORY_UPDATE".
        InitializationDirector.getInstance().addInitializer(InitializerUpdateService.class,
                                                            -Integer.MAX_VALUE + 41, "POSTLOGIN");
        // Same rank as the update service above but in a different category, so the two
        // registrations do not collide.
        InitializationDirector.getInstance().addInitializer(InitializerUpdateInstaller.class,
                                                            -Integer.MAX_VALUE + 41, "CATEGORY_UPDATE");

        // LogFile Support
        InitializationDirector.getInstance().addInitializer(InitializerLogFileSupport.class,
                                                            Integer.MAX_VALUE, "CATEGORY_UPDATE");
        // AdditionalGebietsUpdatesActions
        InitializationDirector.getInstance().addInitializer(InitializerAddAdditionalGebietsUpdatesActions.class,
                                                            Integer.MAX_VALUE, new String[] { "FNN" });
        // Löschen der Datenverzeichnisse
        InitializationDirector.getInstance().addInitializer(InitializerUpdateDirectoryDeletion.class,
                                                            Integer.MAX_VALUE - 1, "POSTLOGIN");

        // KulissenUpdateChecker
        InitializationDirector.getInstance().addInitializer(InitializerKulissenUpdateChecker.class,
                                                            Integer.MAX_VALUE - 6, "FNN");
        // Reload Gebietskacheln
        InitializationDirector.getInstance().addInitializer(InitializerReloadGebietskacheln.class,
                                                            -Integer.MAX_VALUE + 41, new String[]{"FNN"});
        // Ausführen der Dateien aus Löschverzeichnis nach Update
        InitializationDirector.getInstance().addInitializer(InitializerUpdateDeletionFileExecution.class,
                                                            Integer.MAX_VALUE - 2, "MIDLOGIN");

        // Registers the check for additional aerial images in "POSTLOGIN" with rank
        // Integer.MAX_VALUE - 3 = 2147483644, next to the update checker (MAX_VALUE - 2) and
        // directory deletion (MAX_VALUE - 1) in the same category.
        InitializationDirector.getInstance().addInitializer(InitializerAdditionalLuftbilderDownloadCheck.class,
                                                            Integer.MAX_VALUE - 3, "POSTLOGIN");
    }

    /*
     * (non-Javadoc)
     * @see org.eclipse.ui.plugin.AbstractUIPlugin#stop(org.osgi.framework.BundleContext)
     */
    @Override
    public void stop(BundleContext context) throws Exception {
        // The handle is cleared before the base class stops, so callers of getDefault() see null
        // while and after the bundle shuts down.
        plugin = null;
        super.stop(context);
    }

    /**
     * Returns the shared instance
     *
     * @return the shared instance
     */
    public static Activator getDefault() {
        // Returns null whenever the plug-in is not between start() and stop().
        return plugin;
    }

}
