/*
 * Starts forced-shutdown polling during initialization, but only in multiuser mode. The shutdown
 * action logs and then closes the Eclipse workbench. ForcedShutdown runs that action through the
 * default display's asyncExec.
 */
package de.evvomex.invekos.gisap.forcedshutdown;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.init.Initializer;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

public class InitializerForcedShutdown implements Initializer {
    private final ForcedShutdownCreator forcedShutdownCreator;
    private final AppConfiguration appConfig;
    
    @Inject
    public InitializerForcedShutdown(ForcedShutdownCreator forcedShutdownCreator,
            AppConfiguration appConfig) {
        this.forcedShutdownCreator = forcedShutdownCreator;
        this.appConfig = appConfig;
    }
    
    @Override
    public void initialize() throws Exception {
        // In single-user mode no ForcedShutdown or scheduler is created at all.
        if (appConfig.isMultiuserModeActive()) {
            ForcedShutdown forcedShutdown = forcedShutdownCreator.createInstance(new Runnable() {
                private final Logger logger = Logger.getLogger(getClass());

                @Override
                public void run() {
                    logger.info("Closing workbench");
                    // This reaches the workbench from the UI thread because ForcedShutdown queues
                    // it with asyncExec.
                    PlatformUI.getWorkbench().close();
                }
            }, Display.getDefault());
            
            // activate only schedules the first check and then returns, so initialization does not
            // block.
            forcedShutdown.activate();
        }
    }

}
