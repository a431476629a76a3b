/*
 * Fills a support-info zip for technical support with log files, the whole workspace directory,
 * the loaded application data, an info file, the plausibility status check file and the comment
 * file, in that order. The output stream replaces any existing content of the target file.
 * Try-with-resources closes it even if a step throws, and the exception goes on to the caller.
 */
package de.evvomex.invekos.asdigital.supportinfo;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.checksumTools.FileProvider;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.zipfile.ZipFileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipOutputStream;

import org.eclipse.core.runtime.Platform;

public class TechSupportInfoFileContentProvider extends AbstractSupportInfoFileContentProvider implements SupportInfoFileContentProvider {

    private FileContentProviderUtil fileContentProviderUtil;

    @Inject
    public TechSupportInfoFileContentProvider(SessionInfoContainer sessionInfo, ZipFileUtil zipFileUtil, FileProvider fileProvider,
        SupportInfoKommentarFile kommentarFile, FileContentProviderUtil fileContentProviderUtil) {
        super(sessionInfo, zipFileUtil, fileProvider, kommentarFile);
        this.fileContentProviderUtil = fileContentProviderUtil;
    }

    /**
     * erzeuge die einzelnen Einträge, die in der zip-Datei enthalten sein sollen.
     */
    @Override
    public void addEntriesToSupportInfoAsZipFile(File supportInfoAsZipFile) throws Exception {

        try (ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(supportInfoAsZipFile));) {

            // Logdateien
            fileContentProviderUtil.addLogFiles(zipOut);

            // Dateien des Workspace-Verzeichnisses
            File workspaceDirectory = Platform.getLocation().toFile();
            // The workspace files are stored under the workspace directory's own name as the entry
            // prefix.
            this.zipFileUtil.createMultipleEntries(zipOut, workspaceDirectory.getName(), workspaceDirectory.listFiles());

            // geladene Antragsdaten
            addAntragFiles(zipOut);

            // Info-Datei (Infos zur Bearbeitung)
            addInfoFile(zipOut);

            // Plausistatus
            addPlausistatusCheckfileToAntragZipFile(zipOut);

            // comment-file
            addKommentarFile(zipOut);
        }

    }
}
