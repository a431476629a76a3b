/*
 * At startup, restores shapefiles from the recovery directory when the crash marker left by
 * CrashOnSaveDetector shows that the previous session's commit never finished. It then removes the
 * marker so the recovery runs only once.
 */
package de.evvomex.invekos.gisap.datalossprotection.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.datalossprotection.CrashOnSaveDetector;
import de.evvomex.invekos.gisap.datalossprotection.CrashOnSaveRecovery;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.util.ApplicationCloseRestartController;

import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * Initializer, der eine Recovery App durchfuehrt.
 *
 */
public class RecoveryExecutor implements Initializer {
    private static final Logger logger = Logger.getLogger(RecoveryExecutor.class);
    private final CrashOnSaveRecovery crashOnSaveRecovery;
    private final CrashOnSaveDetector crashOnSaveDetector;
    private final ApplicationCloseRestartController restartController;

    @Inject
    public RecoveryExecutor(CrashOnSaveRecovery crashOnSaveRecovery, CrashOnSaveDetector crashOnSaveDetector,
            ApplicationCloseRestartController restartController) {
        this.crashOnSaveRecovery = crashOnSaveRecovery;
        this.crashOnSaveDetector = crashOnSaveDetector;
        this.restartController = restartController;
    }

    @Override
    public void initialize() throws Exception {
        // When a restart is pending, recovery is skipped and the marker stays for a later start.
        if (!restartController.isRestartNeeded()) {
            tryCrashRecovery();
        }
    }

    private void tryCrashRecovery() throws IOException {
        if (crashOnSaveDetector.checkForCrashOnSave()) {
            logger.info("Crash on save from previous session detected... peforming recovery");
            // performRecovery only moves files when the recovery success marker exists; otherwise
            // nothing is restored, yet the crash marker is still removed below.
            crashOnSaveRecovery.performRecovery();
            logger.info("Finished recovery.");
            // Not reached if performRecovery throws: the marker then remains and the IOException
            // leaves initialize, so the next start tries again.
            crashOnSaveDetector.endCrashOnSaveDetection();
        }
    }
}
