/*
 * Runs a consistent backup after committed edits, at most once in each ten-minute window. The
 * window starts at the last successful backup or the last rollback. The edit manager calls changed
 * for each event, and a commit leads to performAutomaticBackupIfNeeded, which compares the stored
 * timestamp with the clock. Guice's Singleton scope gives one instance per injector, so that
 * single timestamp is shared by everyone who injects it.
 */
package de.evvomex.invekos.asdigital.backup;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.locationtech.udig.project.EditManagerEvent;
import org.locationtech.udig.project.IEditManagerListener;

/**
 * Listens to edit manager events and creates a consistent backup when enough
 * time has passed since the last automatic backup.
 */
@Singleton
public class AutomaticBackupCreator implements IEditManagerListener
{
    private static Logger logger = Logger.getLogger(AutomaticBackupCreator.class);    
  
    // after this time span, another automatic backup may be performed.
    private static final int BACKUP_INTERVAL_IN_MINUTES = 10;
    
    private final ConsistentBackup consistentBackup;
    
    /**
     * Starts at zero, so the first check sees decades of elapsed minutes and the first commit
     * always attempts a backup.
     */
    private long timestampOfLastBackupCreation; // milliseconds
    
    @Inject
    public AutomaticBackupCreator(ConsistentBackup consistentBackup)
    {
        this.consistentBackup = consistentBackup;
    }
    
    /**
     * A failed backup leaves the timestamp unchanged, so the very next commit tries again instead
     * of waiting another interval.
     */
    public void performAutomaticBackupIfNeeded() throws IOException
    {
            if ( hasPassedEnoughTimeSinceLastBackup() )
            {   
                boolean backupSuccess = consistentBackup.createConsistentBackup();
                if (backupSuccess)
                {
                    logger.info("Automatic backup performed successfully.");
                    resetTimePassedSinceAutomaticBackup();
                } else
                {
                    logger.warn("Probably automatic backup was not created!");
                }
            }
    }
    
    private boolean hasPassedEnoughTimeSinceLastBackup() 
    {
        // Integer division truncates: 599,999 ms gives 9 minutes and no backup, while 600,000 ms
        // gives 10 and a backup.
        long minutesPassedSinceLastBackup = (System.currentTimeMillis() - timestampOfLastBackupCreation) / (60*1000); 
        logger.info(minutesPassedSinceLastBackup+" minutes passed since last automatic backup.");
        
        if ( minutesPassedSinceLastBackup >= BACKUP_INTERVAL_IN_MINUTES )
        {
            logger.info("Automatic backup will be performed.");
            return true;            
        } else
        {
            logger.info("No automatic backup will be performed.");
            return false;
        }
    }

    @Override
    public void changed(EditManagerEvent event)
    {
        // Catching Throwable keeps IOExceptions and errors from the backup out of the edit
        // manager's event dispatch; they are only logged.
        try
        {
            int eventType = event.getType();
            switch (eventType)
            {
            // A rollback restarts the interval, so the next backup waits ten minutes from the
            // rollback even though no backup was made.
            case EditManagerEvent.POST_ROLLBACK:
                resetTimePassedSinceAutomaticBackup();
                break;
            case EditManagerEvent.POST_COMMIT:
                this.performAutomaticBackupIfNeeded();
                break;
            default:
                break;
            }
        } catch (Throwable t)
        {
            logger.error("Problem bei Event "+event.getType(), t);
        }
            
    }

    private void resetTimePassedSinceAutomaticBackup()
    {
        logger.info("resetting timestamp of last automatic backup creation.");
        timestampOfLastBackupCreation = System.currentTimeMillis();
    }
    
}
