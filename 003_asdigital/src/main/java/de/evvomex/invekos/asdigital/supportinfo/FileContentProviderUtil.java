/*
 * Adds the application's log output to a support-info zip stream. Every entry of the logs
 * directory under the root directory goes under the 'logs' entry prefix, and the app root's
 * asdigital.log, if it exists, goes at the archive root.
 */
package de.evvomex.invekos.asdigital.supportinfo;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.zipfile.ZipFileUtil;

import java.io.File;
import java.io.IOException;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.Logger;

public class FileContentProviderUtil {

    private SessionInfoContainer sessionInfoContainer;
    private ZipFileUtil zipFileUtil;
    private Logger logger = Logger.getLogger(FileContentProviderUtil.class);

    @Inject
    public FileContentProviderUtil(SessionInfoContainer sessionInfoContainer, ZipFileUtil zipFileUtil) {
        this.sessionInfoContainer = sessionInfoContainer;
        this.zipFileUtil = zipFileUtil;
    }

    private void addLogFileContainingSysouts(ZipOutputStream zipOut) throws IOException {
        // The app root and the filename are joined with no separator, so that separator has to
        // come from the app root value.
        final File logFileForSysouts = new File(sessionInfoContainer.getAppRootDir() + "asdigital.log");

        if (logFileForSysouts.exists()) {
            zipFileUtil.createZipEntry(zipOut, "asdigital.log", logFileForSysouts);
        }
    }

    public void addLogFiles(ZipOutputStream zipOut) throws IOException {
        // A missing logs directory is only logged, and the asdigital.log step still runs
        // afterwards.
        final File logsDirectory = new File(sessionInfoContainer.getRootDir() + File.separator + "logs");
        if (logsDirectory.exists()) {
            zipFileUtil.createMultipleEntries(zipOut, logsDirectory.getName(), logsDirectory.listFiles());
        } else {
            logger.warn("Verzeichnis mit Log-Dateien existiert nicht: " + logsDirectory.getAbsolutePath());
        }
        addLogFileContainingSysouts(zipOut);
    }
}
