/*
 * Asks SupportInfoFactory to write a Datensicherung into the session's automatic backup directory
 * and remembers where the factory put it. ConsistentBackup then logs that path and records it in
 * the marker file.
 */
package de.evvomex.invekos.asdigital.backup;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.supportinfo.SupportInfoFactory;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;

import org.apache.log4j.Logger;

/**
 * Creates a Datensicherung in the automatic backup directory by using the support information
 * factory
 */
public class BackupCreator
{
    protected SessionInfoContainer sessionInfoContainer;
    protected final SupportInfoFactory supportInfoFactory;
    private String fullPathLastDatensicherung;
    private final Logger logger = Logger.getLogger(BackupCreator.class);
    
    @Inject
    public BackupCreator( SessionInfoContainer sessionInfoContainer, SupportInfoFactory supportInfoFactory )
    {
        this.sessionInfoContainer = sessionInfoContainer;
        this.supportInfoFactory = supportInfoFactory;
    }

    /**
     * Returns the factory's success flag unchanged, and the remembered path is overwritten on
     * every call, with null after a failure.
     */
    public boolean createDatensicherung()
    {
        boolean wasSicherungCreated = supportInfoFactory.createDatensicherung( sessionInfoContainer
                .getPiDataAutomaticBackupDir() );
        if ( wasSicherungCreated )
        {
            fullPathLastDatensicherung = supportInfoFactory.getFullPathLastDatensicherung();
            logger.info("Backup performed successfully.");
        } else
        {
            fullPathLastDatensicherung = null;
            logger.warn("No backup could be created!");
        }
        return wasSicherungCreated;
    }

    /**
     * Null before the first call to createDatensicherung and after any failed one; otherwise the
     * path from the last successful call.
     */
    public String getFullPathLastDatensicherung()
    {
        return fullPathLastDatensicherung;
    }

}
