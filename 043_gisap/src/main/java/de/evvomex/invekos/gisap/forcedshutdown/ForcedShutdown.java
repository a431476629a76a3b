/*
 * Polls on a one-thread scheduler for a marker file named ".forceShutdown" under the application
 * root directory and, once it appears, shuts the application down. When the file is found, the
 * scheduler is stopped, message boxes are set to answer yes, and the shutdown action is handed to
 * the SWT display thread. activate must run before run or abort, because the scheduler field stays
 * null until then.
 */
package de.evvomex.invekos.gisap.forcedshutdown;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Display;

public class ForcedShutdown implements Runnable {
    private static final Logger logger = Logger.getLogger(ForcedShutdown.class);
    
    private final FileUtil fileUtil;
    private final IvkGISFileManager fileManager;
    private final MessageBoxCreator mboxCreator;
    private ScheduledExecutorService scheduler;
    private final Runnable shutdownAction;
    private final Display display;
    
    @Inject
    public ForcedShutdown(FileUtil fileUtil,
            IvkGISFileManager fileManager,
            MessageBoxCreator mboxCreator,
            @Assisted Runnable shutdownAction,
            @Assisted Display display) {
        this.fileUtil = fileUtil;
        this.fileManager = fileManager;
        this.mboxCreator = mboxCreator;
        this.shutdownAction = shutdownAction;
        this.display = display;
    }
    
    public void activate() {
        scheduler = Executors.newScheduledThreadPool(1);
        
        // Both values are seconds: by default the first check comes after 90 and later ones every
        // 60. A non-numeric variable makes parseInt throw, so nothing is scheduled.
        int initialDelay = valueFromEnvironment("FORCED_SHUTDOWN_INITIAL_DELAY", 90);
        int period = valueFromEnvironment("FORCED_SHUTDOWN_POLLING_INTERVAL", 60);
        
        logger.info("ForcedShutdown scheduler config: initialDelay=" + initialDelay + " period=" + period);
        
        scheduler.scheduleAtFixedRate(this, initialDelay, period, TimeUnit.SECONDS);
    }
    
    private int valueFromEnvironment(String environmentVariable, int defaultValue) {
        String valueFromEnv = System.getenv(environmentVariable);
        
        return (valueFromEnv == null ? defaultValue : Integer.parseInt(valueFromEnv));
    }
    
    @Override
    public void run() {
        // The marker name is appended directly to the root directory string, with no separator
        // added here.
        if (fileUtil.exists(fileManager.getAppRootDir() + ".forceShutdown")) {
            logger.info("Starting forced shutdown!");
            // This stops later polls; the current run still finishes the steps below.
            scheduler.shutdown();
            
            // This is set before the action is queued, so it is in place when the action runs.
            mboxCreator.forceUserAnswerToYes();
            // asyncExec runs the action on the display's UI thread and returns without waiting.
            display.asyncExec(shutdownAction);
        }
    }
    
    public void abort() {
        // This throws NullPointerException if activate was never called.
        scheduler.shutdown();
    }
}
