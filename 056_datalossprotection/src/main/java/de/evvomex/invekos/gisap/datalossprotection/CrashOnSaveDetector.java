/*
 * Marks a save as in progress by creating a marker file in the session's data directory when the
 * edit manager reports PRE_COMMIT, and deletes it on POST_COMMIT. A marker still present at the
 * next start means a commit began but never reached POST_COMMIT, and checkForCrashOnSave reports
 * exactly that. Start, end and check all rebuild the same path, so they always agree on one
 * location.
 */
package de.evvomex.invekos.gisap.datalossprotection;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.apache.log4j.Logger;
import org.locationtech.udig.project.EditManagerEvent;
import org.locationtech.udig.project.IEditManagerListener;

/**
 * Detected mutmasslliche Programmabsturze bei einem Speichervorgang. Zum Erkennen werden eine Marker-Datei auf
 * Festplatte abgelegt, die entfernt wird, wenn der Speichervorgang normal beendet wurde.
 *
 */
@Singleton
public class CrashOnSaveDetector implements IEditManagerListener {
    static final Logger logger = Logger.getLogger(CrashOnSaveDetector.class);
    private final SessionInfoContainer sessionInfoContainer;

    @Inject
    public CrashOnSaveDetector(SessionInfoContainer sessionInfoContainer) {
        this.sessionInfoContainer = sessionInfoContainer;
    }

    public void startCrashOnSaveDetection() {
        File crashOnSaveMarkerFile = createMarkerFile();
        if (crashOnSaveMarkerFile.exists())
            logger.warn("Crash detection file already exists");
        try {
            // createNewFile also returns false when the file already exists, so a leftover marker
            // produces both the warning above and this error.
            if (!crashOnSaveMarkerFile.createNewFile())
                logger.error("Crash detection marker file could not be created.");
        } catch (IOException e) {
            logger.error("Error creating crash detection marker file.", e);
        }
    }

    /**
     * The suffix is appended to getPiDataDir with no separator added, so a directory string "/pi/"
     * gives "/pi/.crashOnSaveDetection".
     */
    private File createMarkerFile() {
        return new File(sessionInfoContainer.getPiDataDir() + ".crashOnSaveDetection");
    }

    public void endCrashOnSaveDetection() {
        try {
            // Files.delete throws when the marker is missing; that failure is only logged and
            // never reaches the caller.
            Files.delete(createMarkerFile().toPath());
        } catch (IOException e) {
            logger.error("Error deleting crash detection marker file.", e);
        }
    }

    public boolean checkForCrashOnSave() {
        return createMarkerFile().exists();
    }

    @Override
    public void changed(EditManagerEvent event) {
        // Catching Throwable keeps any failure in marker handling from propagating back into the
        // edit manager's event dispatch.
        try {
            switch (event.getType()) {
                // vor dem Commit
                case EditManagerEvent.PRE_COMMIT:
                    logger.debug("Enabling crash on save detection");
                    startCrashOnSaveDetection();
                    break;
                // nach dem Commit
                case EditManagerEvent.POST_COMMIT:
                    logger.debug("Disabling crash on save detection");
                    endCrashOnSaveDetection();
                    break;
                default:
                    break;
            }
        } catch (Throwable t) {
            logger.error("Problem bei Event " + event.getType(), t);
        }
    }
}
