/*
 * Builds the directory and file names for one application package from session data and a saved
 * timestamp. The calls must run in order: initFilenamesAndDirectories sets dirAntraege,
 * getAntragspaketName sets strDate, and only then can getCurrentAntragDirectory combine the two.
 * The class is a singleton, so every caller shares the stored directory and package name.
 */
package de.evvomex.invekos.gisap.reports;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.util.misc.SavedTimestamp;

import java.io.File;

@Singleton
public class AntragsdatenFilenameProvider
{
    private SessionInfoContainer sessionInfoContainer;
    private SavedTimestamp savedTimestamp;

    private String strDate;
    private File dirPI;
    private File dirAntraege;
    private String baseEntry;
    /**
     * Holds the value returned by the latest save() call, which becomes part of the package name.
     */
    private String antragerstellungStartDate;	

    @Inject
    public AntragsdatenFilenameProvider(SessionInfoContainer sessionInfoContainer, SavedTimestamp savedTimestamp)
    {
        this.sessionInfoContainer = sessionInfoContainer;
        this.savedTimestamp = savedTimestamp;
    }

    public void initFilenamesAndDirectories()
    {
            dirPI = new File(sessionInfoContainer.getPiDataDir());
            // The application folder sits under the PI data directory, named after the filesystem
            // id; for example, id "7" gives "antraege_pi7".
            dirAntraege = new File(dirPI, "antraege_pi" + getPI());
            baseEntry = "pi" + getPI() + "/";

    }

    public String getAntragspaketName()
    {
        // Each call takes a fresh value from save(), so calling this again changes strDate and the
        // directory returned afterwards.
        antragerstellungStartDate = savedTimestamp.save();

        // The result has the form "pi<id>_<year>_<timestamp>_<version>" and is kept in strDate for
        // getCurrentAntragDirectory.
        strDate = new StringBuilder().append("pi").append(getPI()).append("_").append(sessionInfoContainer.getAntragsJahr()).append("_").append(antragerstellungStartDate).
                append("_").append(sessionInfoContainer.getSoftwareVersion()).toString();

        return strDate;
    }

    public File getCurrentAntragDirectory()
    {
        // The File constructor throws NullPointerException if getAntragspaketName has not run yet
        // and strDate is still null.
        return new File(dirAntraege, strDate);
    }

    private String getPI()
    {
        return sessionInfoContainer.getFilesystemId();
    }


    public String getBaseDirectoryName()
    {
        return baseEntry;
    }

    public String getFnnPdfString()
    {
        // This reads the timestamp with getCurrentValue instead of save(), so no new value is
        // stored.
        return new StringBuilder("FNN_").append(savedTimestamp.getCurrentValue()).append(".pdf").toString();

    }

    public String getGaPdfString()
    {
        return new StringBuilder("GA_").append(savedTimestamp.getCurrentValue()).append(".pdf").toString();
    }

    public String getSDPdfString()
    {
        return new StringBuilder("SD_").append(savedTimestamp.getCurrentValue()).append(".pdf").toString();
    }


}
