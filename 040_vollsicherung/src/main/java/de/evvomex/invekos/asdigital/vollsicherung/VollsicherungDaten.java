package de.evvomex.invekos.asdigital.vollsicherung;

import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.zipfile.ZipFileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.zip.ZipOutputStream;

import lombok.SneakyThrows;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.locationtech.udig.ui.PlatformGIS;

/**
 * Verwaltung der für die Vollsicherung einander zugeordneten pi- und Antragsdaten
 */
public class VollsicherungDaten
{
    /**
     * Name of the inner archive inside the backup folder, and the folder name it is unpacked into
     * before being flattened.
     */
    private static String SICHERUNG_NAME_ZIPPED    = "VollsicherungDaten.zip";
    private static String SICHERUNG_NAME_UNZIPPED  = "VollsicherungDaten";
    private String        absolutePathUnzipped     = null;
    private String        pidatenDirInSicherung    = null;
    private String        antraegeDirInSicherung   = null;
    private ZipFileUtil   zipFileUtil              = null;
    private FileUtil      fileUtil                 = null;
    private boolean       success                  = false;
    private final Logger  logger                   = Logger.getLogger(VollsicherungDaten.class);

    /**
     * @param zipFileUtil zipFileUtil to set
     * @param fileUtil fileUtil to set
     */
    public VollsicherungDaten(final ZipFileUtil zipFileUtil, final FileUtil fileUtil)
    {
        this.zipFileUtil = zipFileUtil;
        this.fileUtil = fileUtil;
    }

    /**
     *
     * @param absolutePathOfUnzippedFile der absolute Pfad des unzipped Vollsicherungs-Ordners
     */
    public void setAbsolutePath(final String absolutePathOfUnzippedFile)
    {
        this.absolutePathUnzipped = absolutePathOfUnzippedFile;
    }

    /**
     * setzt den Namen des pidaten Verzeichnisses innerhalb der Vollsicherung
     *
     * @param pidatenDir
     */
    public void setPidatenDirInVollsicherung(final String pidatenDir)
    {
        this.pidatenDirInSicherung = pidatenDir;
    }

    /**
     * setzt den Namen des Anträgeverzeichnisses innerhalb der Vollsicherung
     *
     * @param antraegeDir
     */
    public void setAntraegeDirInVollsicherung(final String antraegeDir)
    {
        this.antraegeDirInSicherung = antraegeDir;
    }

    /**
     * zippt die Vollsicherung der Antragsdaten als PI-Daten und Anträge
     */
    @SneakyThrows
    public void zipVollsicherungDaten()
    {
        // Both directories must have been set before this call. The zip is written into the backup
        // folder itself.
        final String zippedFilename = this.absolutePathUnzipped + File.separator + SICHERUNG_NAME_ZIPPED;
        // Entries are prefixed with the last path component only, e.g. "/x/pidaten" becomes
        // "pidaten".
        final String pidaten = new File(this.pidatenDirInSicherung).getName();
        final String antraege = new File(this.antraegeDirInSicherung).getName();
        try
        {
            try (ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(new File(zippedFilename))))
            {
                this.zipFileUtil.createMultipleEntries(zipOut, pidaten, new File(this.pidatenDirInSicherung).listFiles());
                this.zipFileUtil.createMultipleEntries(zipOut, antraege, new File(this.antraegeDirInSicherung).listFiles());
                zipOut.finish();

                // nachdem die pi-Daten und Antragsdaten zippt vorliegen, können die Original-VerzeichnisOrdner der Vollsicherung gelöscht werden:
                this.fileUtil.forceDelete(new File(this.pidatenDirInSicherung));
                // Deletion runs only if both createMultipleEntries calls and finish returned
                // without an exception. Errors are logged and rethrown, so the caller fails as well.
                this.fileUtil.forceDelete(new File(this.antraegeDirInSicherung));
            }
        }
        catch (final Exception e)
        {
            this.logger.error("Fehler beim Zippen der Vollsicherung!", e);
            throw e;
        }

    }

    /**
     * unzipt die gesamte Vollsicherung der Antragsdaten
     *
     * @return true, wenn erfolgreich
     */
    public boolean unzipVollsicherungDaten()
    {
        PlatformGIS.syncInDisplayThread(new Runnable()
            {
                @Override
                public void run()
                {
                    final ProgressMonitorDialog dialog = new ProgressMonitorDialog(Display.getDefault().getActiveShell());
                    try
                    {
                        // fork: true (eigener Thread); cancelable: false
                        dialog.run(true, false, new IRunnableWithProgress()
                            {
                                @Override
                                public void run(final IProgressMonitor monitor)
                                {
                                    monitor.beginTask("Einspielen der Vollsicherung wird vorbereitet. Bitte warten...", IProgressMonitor.UNKNOWN);
                                    // Unpacks into absolutePathUnzipped + "VollsicherungDaten".
                                    // This relies on the path ending with a separator, as produced
                                    // by Vollsicherung.getAbsolutePathOfUnzippedFile.
                                    VollsicherungDaten.this.success = VollsicherungDaten.this.zipFileUtil.unzip(VollsicherungDaten.this.absolutePathUnzipped,
                                                                                                                VollsicherungDaten.SICHERUNG_NAME_UNZIPPED) != null;
                                    try
                                    {
                                        // entezippte Vollsicherungsdaten liegen momentan in absolutePathUnzipped + SICHERUNG_NAME_UNZIPPED
                                        // d.h. es existieren ein doppelter Ordner, der zu eliminieren ist:
                                        VollsicherungDaten.this.fileUtil.deepMoveDirectoryContentWithOverwrite(VollsicherungDaten.this.absolutePathUnzipped +
                                                                                                               VollsicherungDaten.SICHERUNG_NAME_UNZIPPED,
                                                                                                               VollsicherungDaten.this.absolutePathUnzipped);
                                        // Removes the now-empty intermediate folder after its
                                        // content has been moved up one level. success reflects
                                        // only the unzip result; an IOException here is only
                                        // logged.
                                        VollsicherungDaten.this.fileUtil.forceDelete(VollsicherungDaten.this.absolutePathUnzipped +
                                                                                     VollsicherungDaten.SICHERUNG_NAME_UNZIPPED);
                                    }
                                    catch (final IOException e)
                                    {
                                        VollsicherungDaten.this.logger.error("Fehler beim Entzippen der Sicherung!", e);
                                    }
                                }
                            });
                    }
                    catch (final InvocationTargetException e)
                    {
                        logger.error("Fehler beim Einspielen der Vollsicherung!", e);
                    }
                    catch (final InterruptedException e)
                    {
                        logger.error("Fehler beim Einspielen der Vollsicherung!", e);
                    }
                }
            });
        return success;
    }
}
