/*
 * Repairs user data after a checksum error by restoring the PiDaten directory from PiDatenBackup,
 * then bringing back the newest usable changeable files. When those files still pass their
 * checksum check, performRecovery copies them aside before the restore and moves them into the
 * shapefile directory afterwards. Otherwise it imports the last consistent backup through
 * ConsistentBackup. It keeps whether a backup was used and the resulting message, which
 * ChecksumErrorHandler reads after the call.
 */
package de.evvomex.invekos.asdigital.checksum;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.backup.ConsistentBackup;
import de.evvomex.invekos.gisap.checksumTools.FileProvider;
import de.evvomex.invekos.gisap.checksumTools.GisapCheckSumTool;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.zipfile.PiDatenBackup;

import java.io.IOException;

import org.apache.log4j.Logger;

public class ChecksumErrorRecovery
{
    private static Logger logger = Logger.getLogger(ChecksumErrorRecovery.class);

    private final GisapCheckSumTool checksumTool;
    private final ConsistentBackup consistentBackup;
    private final FileUtil fileUtil;
    private final SessionInfoContainer sessionInfo;
    private final PiDatenBackup piDatenBackup;
    private final FileProvider fileProvider;
    /**
     * Set by each performRecovery call and false until then, so wasBackupUsedToRecover returns
     * true if asked before any recovery.
     */
    private boolean areChecksumsOfChangeableFilesOK;
    private String restoreMessage;

    @Inject
    public ChecksumErrorRecovery(GisapCheckSumTool checksumTool,
            ConsistentBackup consistentBackup, FileUtil fileUtil,
            SessionInfoContainer sessionInfo, PiDatenBackup piDatenBackup,
            FileProvider fileProvider)
    {
        this.checksumTool = checksumTool;
        this.consistentBackup = consistentBackup;
        this.fileUtil = fileUtil;
        this.sessionInfo = sessionInfo;
        this.piDatenBackup = piDatenBackup;
        this.fileProvider = fileProvider;
    }

    /*
     * This class is responsible only for logging. UI messages about the situation and errors are displayed in the
     * calling controller.
     */
    public boolean performRecovery() throws IOException
    {
        logger.info("Performing checksum recovery. Analysing the type of check sum error...");

        // This result is only logged, and the restore decision rests on the changeable files
        // alone. Anything thrown by these two checks occurs before the try block, so it reaches
        // the caller instead of producing false.
        boolean areChecksumsInOrigDirOK = checksumTool.checkDigestsOfOrigFiles();
        areChecksumsOfChangeableFilesOK = checksumTool.checkDigestsOfCommitableFiles();

        logger.info("Result: areChecksumsInOrigDirOK=" + areChecksumsInOrigDirOK
                + " areChecksumsOfChangeableFilesOK=" + areChecksumsOfChangeableFilesOK);

        // PiDaten are always restored from PiDatenBackup. If the changeable files are OK, their current state is
        // kept; otherwise the last consistent backup is imported.
        boolean wasRecoverySuccesful = true;
        // Any exception while copying, restoring or importing marks the recovery as failed.
        // restoreMessage then keeps whatever value it already had.
        try
        {
            String absolutePathToCurrentStateOfChangeableFiles = null;
            // The copy has to be taken before the PiDaten restore, which is why the same condition
            // is tested on both sides of it.
            if (areChecksumsOfChangeableFilesOK)
            {
                absolutePathToCurrentStateOfChangeableFiles = saveCurrentStateOfChangeableFiles();
            }

            restorePiDatenFromBackup();
            if (areChecksumsOfChangeableFilesOK)
            {
                restoreCurrentStateOfChangeableFiles(absolutePathToCurrentStateOfChangeableFiles);
                this.restoreMessage = "Stand vom letzten erfolgreichen Speichervorgang wiederhergestellt";
            } else
            {
                logger.info("Restoring last consistent backup");
                // Null means the marker file names a backup file that no longer exists. The
                // no-backup text returned when the marker file is missing is non-null, so it still
                // counts as success below.
                restoreMessage = consistentBackup.restoreLastBackup();
            }
            
            if ( restoreMessage != null )
            {
                 logger.info("Checksum recovery was successful!");
            } else
            {
                logger.info("Checksum recovery was NOT successful!");
                wasRecoverySuccesful = false;
            }                    
        } catch (Exception e)
        {
            wasRecoverySuccesful = false;
            logger.error("Checksum recovery was not successful!", e);
        }

        return wasRecoverySuccesful;
    }

    private void restorePiDatenFromBackup() throws IOException
    {
        logger.info("Restoring files from PiDatenBackup");
        piDatenBackup.restorePiDatenDirectory();
        logger.info("Finished restoring files from PiDatenBackup");
    }

    private String saveCurrentStateOfChangeableFiles() throws IOException
    {
        // the changeable files with valid checksums are copied to this directory,
        // so that they can be put back after PiDaten were restored.
        String absolutePathToCurrentStateOfChangeableFiles = sessionInfo.getPiDataDir()
                + "checksumErrorRecovery";
        // An existing directory is emptied so that files left by an earlier recovery are not moved
        // back with the current ones.
        if (fileUtil.exists(absolutePathToCurrentStateOfChangeableFiles))
        {
            logger.info("Cleaning existing directory " + absolutePathToCurrentStateOfChangeableFiles);
            fileUtil.cleanDirectory(absolutePathToCurrentStateOfChangeableFiles);
        } else
        {
            logger.info("Creating directory " + absolutePathToCurrentStateOfChangeableFiles);
            fileUtil.mkdirEx(absolutePathToCurrentStateOfChangeableFiles);
        }

        logger.info("Copying changeable files to " + absolutePathToCurrentStateOfChangeableFiles);
        fileUtil.copyFilesToDir(fileProvider.getChangeableFilesIncludingChecksums(),
                absolutePathToCurrentStateOfChangeableFiles);

        return absolutePathToCurrentStateOfChangeableFiles;
    }

    private void restoreCurrentStateOfChangeableFiles(String absolutePathToCurrentStateOfChangeableFiles)
            throws IOException
    {
        logger.info("Restoring changeable files from " + absolutePathToCurrentStateOfChangeableFiles);

        // Files from the temporary directory are moved into the shapefile directory, overwriting
        // same-named files placed there by the PiDaten restore.
        fileUtil.deepMoveDirectoryContentWithOverwrite(
                absolutePathToCurrentStateOfChangeableFiles, sessionInfo.getShpDir());

        // shapefile index files no longer match the moved shapefiles, so they are deleted.
        logger.info("deleting shapefile indices in " + sessionInfo.getShpDir());
        fileUtil.deleteShapefileIndexFiles(sessionInfo.getShpDir());
    }

    /**
     * Only meaningful after performRecovery: true means the changeable files failed their check
     * and the last consistent backup was imported.
     */
    public boolean wasBackupUsedToRecover()
    {
        return ! areChecksumsOfChangeableFilesOK;
    }

    /**
     * Null before any recovery and when the recorded backup file was missing; otherwise the fixed
     * current-state text or the message from ConsistentBackup.restoreLastBackup.
     */
    public String getRestoreMessage()
    {
        return restoreMessage;
    }

}
