package de.evvomex.invekos.asdigital.backup;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.backup.DatenEinspielenUtil;
import de.evvomex.invekos.gisap.checksumTools.GisapCheckSumTool;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.util.misc.DateTimeTool;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * A backup counts as consistent only if it was created and the checksum check afterwards succeeds.
 * Only then is the marker file updated, so the marker keeps naming the previous consistent backup
 * after a failed or inconsistent run.
 */
public class ConsistentBackup
{
    private static final Logger logger = Logger.getLogger(ConsistentBackup.class);
    
    private final BackupCreator backupCreator;
    private final GisapCheckSumTool checksumTool;
    private final ConsistentBackupMarkerFile consistencyMarkerFile;
    private final DateTimeTool datetimeTool;
    private final DatenEinspielenUtil datenEinspielenUtil;
    private final FileUtil fileUtil;
    
    @Inject
    public ConsistentBackup(BackupCreator backupCreator, GisapCheckSumTool checksumTool, ConsistentBackupMarkerFile consistencyMarkerFile, DateTimeTool datetimeTool, DatenEinspielenUtil datenEinspielenUtil, FileUtil fileUtil)
    {
        this.backupCreator = backupCreator;
        this.checksumTool = checksumTool;
        this.consistencyMarkerFile = consistencyMarkerFile;
        this.datetimeTool = datetimeTool;
        this.datenEinspielenUtil = datenEinspielenUtil;
        this.fileUtil = fileUtil;
    }
    
    /**
     * This method creates a consistent backup.
     * 
     * Implementation: Data is backed up to the automatic backup dir.
     * When Datensicherung was created successfully,
     * checksums of changeable files will be checked. If check is successful,
     * file path and date of the backup are stored in the marker file,
     * so that the backed up file can be restored later when needed.
     * 
     * @return true when a consistent backup was created, false otherwise.
     */
    public boolean createConsistentBackup() throws IOException
    {
        if ( backupCreator.createDatensicherung() )
        {
            logger.info("Backup "+backupCreator.getFullPathLastDatensicherung()+" successfully created.");
            boolean wasConsistentBackupCreated = checksumTool.checkDigestsOfCommitableFiles();
            if ( wasConsistentBackupCreated )
            {
                logger.debug("Checksums of backed up files are OK. Marking as consistent...");
                // A backup that fails the check stays on disk but is not recorded, so
                // restoreLastBackup keeps using the previously marked one.
                markBackupAsConsistent();
            } else
            {
                logger.debug("Checksums of backed up files are NOT OK. Backup is not consistent!");
            }
            
            return wasConsistentBackupCreated;
            
        } else
        {
            return false;
        }
    }

    
    private void markBackupAsConsistent() throws IOException
    {
        // The marker location comes from the current session's PiData directory and is set before
        // every save, as restoreLastBackup does before every load.
        consistencyMarkerFile.setAbsolutePathToPropertiesFile();
        consistencyMarkerFile.setPathToBackupProperty( backupCreator.getFullPathLastDatensicherung() );
        consistencyMarkerFile.setDateOfBackupProperty( datetimeTool.nowMediumFormat() );
        consistencyMarkerFile.save();
    }


    /**
     * @return message saying which backup file and date was used,
     *         or that no backup is available.
     *         Null, when the recorded backup file does not exist.
     */
    public String restoreLastBackup() throws IOException
    {
        // Three outcomes: no marker file gives a non-null "no backup" message; a marker naming a
        // missing file gives null; otherwise the backup is imported and its date and path are
        // returned.
        boolean doesBackupExist = true;
        consistencyMarkerFile.setAbsolutePathToPropertiesFile();
        try
        {
            consistencyMarkerFile.load();
        } catch (FileNotFoundException fnfe)
        {
            doesBackupExist = false;
        }
        String restoreMessage = "Kein Backup zum Einspielen vorhanden";
        if ( doesBackupExist )
        {
            String pathToBackup = consistencyMarkerFile.getPathToBackupProperty();
            if ( fileUtil.exists(pathToBackup))
            {
                logger.info("Restoring last consistent backup "+pathToBackup+"   " +
                        "from date "+consistencyMarkerFile.getDateOfBackupProperty());                
                // Import runs before the message is built; if it throws, no message is returned.
                datenEinspielenUtil.datensicherungFileEinspielen(new File(pathToBackup));
                restoreMessage =
                    " Stand der Daten: " + consistencyMarkerFile.getDateOfBackupProperty() + "\n\n"
                    + "Datei: " + pathToBackup;
                
            } else
            {
                logger.info("Error: last consistent backup "+pathToBackup+   " from date "+consistencyMarkerFile.getDateOfBackupProperty()+" does not exist!");
                restoreMessage = null;
            }
        } 
        return restoreMessage;
    }
    
    
    
}
