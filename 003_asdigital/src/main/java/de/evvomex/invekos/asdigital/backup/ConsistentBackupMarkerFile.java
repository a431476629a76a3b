/*
 * Records the location and date of the last consistent backup under the "path" and "date" keys of
 * a properties file named .lastConsistentBackup in the session's PiData directory. Callers must
 * invoke setAbsolutePathToPropertiesFile before load or save, as ConsistentBackup does, because
 * only that call tells the wrapped PropertiesFile which file to read or write. Each getter returns
 * whatever the wrapped file currently holds, so values reflect the last load or set.
 */
package de.evvomex.invekos.asdigital.backup;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.PropertiesFile;

import java.io.IOException;

public class ConsistentBackupMarkerFile
{
    private static final String MARKERFILE_PATH_PROPERTY = "path";

    private static final String MARKERFILE_DATE_PROPERTY = "date";

    // the name of the dot-file that holds last consistent backup:
    private static final String MARKERFILE_NAME = ".lastConsistentBackup";

    private final PropertiesFile markerFile;

    private final SessionInfoContainer sessionInfo;
    
    @Inject
    public ConsistentBackupMarkerFile(PropertiesFile markerFile, SessionInfoContainer sessionInfo)
    {
        this.markerFile = markerFile;
        this.sessionInfo = sessionInfo;
    }
    
    /**
     * ConsistentBackup.restoreLastBackup treats a FileNotFoundException thrown from here as
     * meaning no backup has been recorded.
     */
    public void load() throws IOException
    {
        markerFile.load();
    }
    
    public void save() throws IOException
    {
        markerFile.save();
    }
    
    public void setAbsolutePathToPropertiesFile()
    {
        markerFile.setAbsolutePathToPropertiesFile(getAbsolutePathToPropertiesFile());
    }

   
    public String getAbsolutePathToPropertiesFile()
    {
        // The name is appended without a separator, so the file lies inside the directory only
        // when getPiDataDir ends with one.
        return sessionInfo.getPiDataDir() + MARKERFILE_NAME;
    }
    
    /**
     * @return May return null.
     */
    public String getPathToBackupProperty()
    {
        return markerFile.getProperty(MARKERFILE_PATH_PROPERTY);
    }
    
    public void setPathToBackupProperty(String pathToBackupFile)
    {
        markerFile.setProperty(MARKERFILE_PATH_PROPERTY, pathToBackupFile);
    }
    
    /**
     * @return May return null.
     * 
     */
    public String getDateOfBackupProperty()
    {
        return markerFile.getProperty(MARKERFILE_DATE_PROPERTY);
    }
    
    public void setDateOfBackupProperty( String dateAsString )
    {
        markerFile.setProperty(MARKERFILE_DATE_PROPERTY, dateAsString);
    }
    

}
