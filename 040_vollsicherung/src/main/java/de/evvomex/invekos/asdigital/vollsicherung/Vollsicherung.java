package de.evvomex.invekos.asdigital.vollsicherung;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.util.misc.DateTimeTool;
import de.evvomex.invekos.gisap.zipfile.ZipFileUtil;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.locationtech.udig.ui.PlatformGIS;

/**
 * Model-Klasse zur Verwaltung der Vollsicherung
 */
public class Vollsicherung
{
    /**
     * The placeholder "|timestamp|" is replaced in generateNameWithTimestamp; the folder name and
     * the zip name are both derived from the result.
     */
    private static String                 SICHERUNG_NAME_UNZIPPED          = "Vollsicherung_|timestamp|";
    private ZipFileUtil                   zipFileUtil                      = null;
    private String                        dateinameUnzipped                = null;
    private String                        dateinameZipped                  = null;
    private DateTimeTool                  dateTimeTool                     = null;
    private SessionInfoContainer          sessionInfoContainer             = null;
    private String                        speicherort                      = null;
    private FileUtil                      fileUtil                         = null;
    private VollsicherungDaten            vollsicherungDaten               = null;
    private boolean                       success                          = false;
    private Logger                        logger                           = Logger.getLogger(Vollsicherung.class);

    /**
     * Constructur
     *
     * @param dateTimeTool
     * @param sessionInfoContainer
     * @param zipFileUtil
     * @param fileUtil
     */
    @Inject
    public Vollsicherung(final DateTimeTool dateTimeTool, final SessionInfoContainer sessionInfoContainer, final ZipFileUtil zipFileUtil, final FileUtil fileUtil)
    {
        this.dateTimeTool = dateTimeTool;
        this.sessionInfoContainer = sessionInfoContainer;
        this.zipFileUtil = zipFileUtil;
        this.fileUtil = fileUtil;
    }

    /**
     * erzeugt einen mit einem Zeitstempel versehenen Namen für den Vollsicherungs-Ordner
     */
    public void generateNameWithTimestamp()
    {
        // Name des Vollsicherungs-Ordners anpassen:
        this.dateinameUnzipped = SICHERUNG_NAME_UNZIPPED.replace("|timestamp|", this.dateTimeTool.getTimestampForDocuments());
        // The zip name is always the folder name plus ".zip", e.g. "Vollsicherung_T" gives
        // "Vollsicherung_T.zip".
        this.dateinameZipped = this.dateinameUnzipped + ".zip";

        // VollsicherungDaten gets the path as a copy at this moment, so setSpeicherort has to be
        // called before this method, not after it.
        this.vollsicherungDaten = new VollsicherungDaten(this.zipFileUtil, this.fileUtil);
        this.vollsicherungDaten.setAbsolutePath(getAbsolutePathOfUnzippedFile());
    }

    /**
     * setzt den Speicherort der Vollsicherung
     *
     * @param speicherort
     */
    public void setSpeicherort(final String speicherort)
    {
        this.speicherort = speicherort;
    }

    /**
     * @return der vollständige Pfad, in dem die Vollsicherung gespeichert wird
     */
    public String getSpeicherort()
    {
        // Lazily falls back to the session's desktop directory and keeps it, so later changes in
        // the session are not picked up.
        if (this.speicherort == null)
        {
            this.speicherort = this.sessionInfoContainer.getAntragsdatenDesktopDir();
        }
        return this.speicherort;
    }

    /**
     * @return den absoluten(einschließlich des Speicherortes) Pfad zur zip-Datei der Vollsicherung
     */
    public String getAbsolutePathOfZippedFile()
    {
        // Plain concatenation without a separator: the Speicherort must end with a separator, e.g.
        // "/data/" + "Vollsicherung_T.zip". If no name has been set yet, Java inserts the text
        // "null".
        return this.getSpeicherort() + this.dateinameZipped;
    }

    /**
     * @return den absoluten(einschließlich des Speicherortes) Pfad zum unzipped Order der Vollsicherung
     */
    public String getAbsolutePathOfUnzippedFile()
    {
        // Unlike the zip path, this ends with a separator, e.g. "/data/Vollsicherung_T/".
        // VollsicherungDaten appends names to it directly.
        return this.getSpeicherort() + this.dateinameUnzipped + File.separator;
    }

    /**
     * @return den relativen Namen zur zip-Datei der Vollsicherung (ohne Speicherort)
     */
    public String getDateinameZipped()
    {
        return dateinameZipped;
    }

    /**
     * @return den relativen Namen des Ordners der Vollsicherung(unzipped, ohne Speicherort)
     */
    public String getDateinameUnzipped()
    {
        return dateinameUnzipped;
    }

    /**
     * @param dateinameZipped the dateinameZipped to set
     */
    public void setDateinameZipped(final String dateinameZipped)
    {
        this.dateinameZipped = dateinameZipped;
    }

    /**
     * @param dateinameUnzipped the dateinameUnzipped to set
     */
    public void setDateinameUnzipped(final String dateinameUnzipped)
    {
        this.dateinameUnzipped = dateinameUnzipped;
    }

    /**
     * @return the vollsicherungDaten
     */
    public VollsicherungDaten getVollsicherungDaten()
    {
        return vollsicherungDaten;
    }

    /**
     * @return die Liste der in der Vollsicherung enthaltenen Antragsteller
     */
    public List<String> getListOfContainedAntragsteller()
    {
        // The names are not deduplicated: an Antragsteller found under several pidaten entries
        // appears several times.
        List<String> containedAntragsteller = new ArrayList<String>();

        // loop über alle Einträge in der Vollsicherung:
        for (final File entry : new File(getAbsolutePathOfUnzippedFile()).listFiles())
        {
            final String entryName = entry.getName();
            // Einträge von PI-Daten --> loop über alle PI-Verzeichnisse des jeweiligen Jahres:
            if (entryName.startsWith("pidaten"))
            {
                // The backup folder must exist, since listFiles returns null for a missing
                // directory. Pidaten entries without a subfolder for the session's Antragsjahr
                // are skipped.
                final String pidatenDirForAntragsjahr = entry.getAbsolutePath() + File.separator + this.sessionInfoContainer.getAntragsJahr() + File.separator;
                final File[] piDirs = new File(pidatenDirForAntragsjahr).listFiles();
                if (piDirs == null)
                {
                    continue;
                }
                for (final File piDir : piDirs)
                {
                    if (piDir.isDirectory() && piDir.getName().startsWith("pi"))
                    {
                        // Strips the two-character prefix "pi", e.g. "pi123456" gives "123456".
                        final String antragsteller = piDir.getName().substring(2);
                        containedAntragsteller.add(antragsteller);
                    }
                }
            }
        }

        return containedAntragsteller;
    }

    /**
     * unzipt die gesamte Vollsicherung
     *
     * @return true, wenn erfolgreich
     */
    public boolean unzipVollsicherung()
    {
        // A folder left by an earlier, cancelled restore would add its unpacked content to the checksum.
        FileUtils.deleteQuietly(new File(getAbsolutePathOfUnzippedFile()));
        // syncInDisplayThread blocks until the runnable has finished, and the modal dialog's run
        // returns only after the task has ended. This is why success can be read right after it.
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
                                    // IProgressMonitor.UNKNOWN shows an indeterminate
                                    // progress bar.
                                    monitor.beginTask("Einspielen der Vollsicherung wird vorbereitet. Bitte warten...", IProgressMonitor.UNKNOWN);
                                    // Assigned to a field because the anonymous classes cannot
                                    // write a local variable. A non-null result from unzip counts
                                    // as success.
                                    success = zipFileUtil.unzip(getSpeicherort(), dateinameUnzipped) != null;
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
        return this.success;
    }

    /**
     * setzt den Namen des pidaten Verzeichnisses innerhalb der Vollsicherung
     *
     * @param pidatenDir
     */
    public void setPidatenDirInVollsicherung(final String pidatenDir)
    {
        // Requires vollsicherungDaten to exist, i.e. generateNameWithTimestamp or
        // createVollsicherungDaten must have been called first. The same holds for the following
        // methods that delegate.
        this.vollsicherungDaten.setPidatenDirInVollsicherung(pidatenDir);
    }

    /**
     * setzt den Namen des Anträgeverzeichnisses innerhalb der Vollsicherung
     *
     * @param antraegeDir
     */
    public void setAntraegeDirInVollsicherung(final String antraegeDir)
    {
        this.vollsicherungDaten.setAntraegeDirInVollsicherung(antraegeDir);
    }

    /**
     * zippt die Vollsicherung der Antragsdaten als PI-Daten und Anträge
     */
    public void zipVollsicherungDaten()
    {
        this.vollsicherungDaten.zipVollsicherungDaten();
    }

    /**
     * @return true, falls die Vollsicherung nicht unzippt vorliegt
     */
    public boolean containsZipFile()
    {
        // A null directory filter makes commons-io search only the top level of the folder, not
        // its subfolders. The "*.zip" pattern is matched case-sensitively by default.
        final Collection<File> files = FileUtils.listFiles(new File(this.getAbsolutePathOfUnzippedFile()), new WildcardFileFilter("*.zip"), null);
        if (files.size() > 0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * setzt die Klasse VollsicherungDaten auf
     */
    public void createVollsicherungDaten()
    {
        // Same setup as in generateNameWithTimestamp but keeps the current names, e.g. after
        // setDateinameUnzipped or setSpeicherort.
        this.vollsicherungDaten = new VollsicherungDaten(this.zipFileUtil, this.fileUtil);
        this.vollsicherungDaten.setAbsolutePath(this.getAbsolutePathOfUnzippedFile());
    }

    /**
     * unzippt die Vollsicherung
     */
    public void unzipVollsicherungDaten()
    {
        this.vollsicherungDaten.unzipVollsicherungDaten();
    }
}
