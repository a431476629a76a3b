/*
 * Shutdown listener that takes the automatic logs backup only when the current application year's
 * pi-data directory holds exactly one pi* folder, and then stops the scheduled executor. The
 * executor is not injected: it must be handed in through the setter before shutdownApplication
 * runs, because the method uses it without a check. As a Guice singleton, one shared instance
 * keeps that executor between the setter call and shutdown.
 */
package de.evvomex.invekos.asdigital.logsbackup;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.ApplicationShutdownListener;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

@Singleton
public class AutomaticLogsBackupOnShutdown implements ApplicationShutdownListener {

    private SessionInfoContainer sessionInfoContainer;
    private final Logger logger = Logger.getLogger(AutomaticLogsBackupOnShutdown.class);
    private AutomaticLogsBackup automaticLogsBackup;
    private FileUtil fileUtil;
    private ScheduledExecutorService automaticLogsBackupExecutorService;

    @Inject
    public AutomaticLogsBackupOnShutdown(AutomaticLogsBackup automaticLogsBackup,
                                         SessionInfoContainer sessionInfoContainer,
                                         FileUtil fileUtil) {
        this.automaticLogsBackup = automaticLogsBackup;
        this.sessionInfoContainer = sessionInfoContainer;
        this.fileUtil = fileUtil;
    }

    @Override
    public void shutdownApplication() {
        // The root and the year are joined with no separator, so root R and year Y give RY and any
        // separator has to come from the root value.
        final String pidatenDirForCurrentYear = sessionInfoContainer.getPiDataRootDir() + sessionInfoContainer.getAntragsJahr().toString();

        // Exactly one matching folder triggers the backup, while zero or several skip it. The
        // boolean result of the backup is not used.
        if (fileUtil.listDirectoriesInDirectory(pidatenDirForCurrentYear,"pi*").size() == 1) {
            logger.info("Nur ein pi-Ordner im pidaten-Verzeichnis enthalten --> führe das Zippen des logs-Verzeichnisses beim Shutdown der Anwendung aus.");
            automaticLogsBackup.createAutomaticLogsBackup();
        } else {
            logger.info("Mehrere pi-Ordner im pidaten-Verzeichnis enthalten --> führe kein Zippen des logs-Verzeichnisses beim Shutdown aus.");
        }

        // An orderly shutdown comes first and waits up to 60 seconds for running tasks;
        // shutdownNow then cancels whatever is still left.
        automaticLogsBackupExecutorService.shutdown();
        try {
            if (!automaticLogsBackupExecutorService.awaitTermination(60, TimeUnit.SECONDS)) {
                automaticLogsBackupExecutorService.shutdownNow();
            }
        } catch (InterruptedException e) {
            logger.error("Fehler beim Schließen der ExecutorService-Instanz der automatischen logs-Backups!", e);
        }
    }

    public void setAutomaticLogsBackupExecutorService(ScheduledExecutorService executorService) {
        this.automaticLogsBackupExecutorService = executorService;
    }
}
