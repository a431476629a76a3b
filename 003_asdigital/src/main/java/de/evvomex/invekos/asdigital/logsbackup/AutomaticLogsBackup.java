/*
 * Zips every entry of the application's logs directory into one archive in the support data-backup
 * directory, and names the archive after the session's filesystem id. The target path comes from
 * the session container, and the entries are written through ZipFileUtil. A failure is logged and
 * reported as a false return rather than thrown.
 */
package de.evvomex.invekos.asdigital.logsbackup;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.zipfile.ZipFileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.Logger;

public class AutomaticLogsBackup {

    /**
     * The |ASID| token is replaced with the filesystem id, so an id of 42 gives logs_42.zip.
     */
    private static String LOGS_BACKUP = "logs_|ASID|.zip";


    private SessionInfoContainer sessionInfoContainer;
    private ZipFileUtil zipFileUtil;
    private Logger logger = Logger.getLogger(AutomaticLogsBackup.class);

    @Inject
    public AutomaticLogsBackup(SessionInfoContainer sessionInfoContainer, ZipFileUtil zipFileUtil) {
        this.sessionInfoContainer = sessionInfoContainer;
        this.zipFileUtil = zipFileUtil;
    }

    public boolean createAutomaticLogsBackup() {
        logger.info("Schreibe automatisches logs-Backup");
        final String logsBackupName = LOGS_BACKUP.replace("|ASID|", sessionInfoContainer.getFilesystemId());
        final String zipFile = sessionInfoContainer.getDatensicherungSupportDir() + File.separator + logsBackupName;
        final String pathToLogsDirectory = IvkGISFileManager.getInstance().getLogsDir();

        // Try-with-resources closes the zip stream, which completes the archive, before true
        // reaches the caller. Any exception thrown while opening the output or writing entries is
        // logged and yields false.
        try (ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(zipFile))) {
            zipFileUtil.createMultipleEntries(zipOut, "", new File(pathToLogsDirectory).listFiles());
            return true;
        } catch (Exception e) {
            logger.error("Fehler beim Zippen des logs-Verzeichnisses!", e);
        }

        return false;
    }
}
