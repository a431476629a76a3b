/*
 * Processes pending .deletion files at startup. When at least one exists and all can be read, it
 * first creates a data backup, then removes the listed files and folders in up to five attempts,
 * then restarts the application. The backup is always taken before anything is deleted. If reading
 * fails, no backup, deletion or restart takes place.
 */
package de.evvomex.invekos.asdigital.updates.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.backup.BackupCreator;
import de.evvomex.invekos.asdigital.updates.delete.UpdateDeletionFileUtil;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.util.ApplicationRestarter;

import org.apache.log4j.Logger;

/**
 * Stößt das Einlesen der .deletion-Datei(en) an und löscht die darin angegebenen Dateien und Ordner automatisch.
 * 
 */
public class InitializerUpdateDeletionFileExecution implements Initializer
{
    private UpdateDeletionFileUtil deletionUtil;
    /**
     * Counts attempts across the recursive calls of startDeletionProcess and is never reset within
     * this instance.
     */
    private int deletionCounter = 0;
    private ApplicationRestarter applicationRestarter;
    private BackupCreator backupCreator;

    private Logger logger = Logger.getLogger(InitializerUpdateDeletionFileExecution.class);

    @Inject
    public InitializerUpdateDeletionFileExecution(UpdateDeletionFileUtil deletionUtil, ApplicationRestarter applicationRestarter,
                                                  BackupCreator backupCreator)
    {
        this.deletionUtil = deletionUtil;
        this.applicationRestarter = applicationRestarter;
        this.backupCreator = backupCreator;
    }

    public void initialize() throws Exception
    {
        if (this.deletionUtil.doesDeletionFileExist())
        {
            this.logger.info("Es gibt eine .deletion-Datei! Lese die Datei(en) ein...");

            // False means reading failed; processing stops here with only a log line.
            if (this.deletionUtil.readDeletionFiles())
            {
                //Backup erzeugen, bevor Daten gelöscht werden
                this.logger.info("Erzeuge Datenbackup vor dem Abarbeiten der .deletion-Datei...");
                this.backupCreator.createDatensicherung();

                //Daten  löschen
                this.logger.info("Starte Bearbeitung der .deletion-Datei...");
                this.startDeletionProcess();

                //Anwendung neu starten

                this.logger.info("Fertig mit der Löscherei. Starte neu...");
                // Reached even when all five attempts ran out; in that case the .deletion file
                // remains and deletion is tried again on the next start.
                this.applicationRestarter.restartForUpdateDeletionFileExecution();
            }
            else
            {
                this.logger.info("Fehler beim Einlesen der .deletion-Datei(en). Stoppe Verarbeitung der Datei(en)");
            }
        }
    }

    /**
     * 
     * Rekursiv: Starte das Löschen der Daten, wenn nicht alle Dateien gelöscht wurden, versuche es erneut (bis es 5 Versuche sind). Wenn keine Dateien mehr zum Löschen da sind, dann lösche die .deletion-Datei
     * 
     */
    private void startDeletionProcess()
    {
        // Incremented before the check, so calls one to five run deletions and the sixth stops,
        // which gives at most five executeDeletions calls per instance.
        this.deletionCounter ++;

        if (this.deletionCounter <= 5)
        {
            this.deletionUtil.executeDeletions();

            if (this.deletionUtil.haveAllEntriesBeenDeleted())
            {
                this.logger.info("Alle angegebenen Daten und Verzeichnisse wurden gelöscht. UpdateDeletion ist abgeschlossen; .deletion-Datei wird gelöscht.");
                // The .deletion file is removed only once every listed entry is gone.
                this.deletionUtil.deleteUpdateDeletionFile();
            }
            else
            {
                this.logger.info("Es konnten nicht alle angegebenen Daten und Verzeichnisse gelöscht werden! Versuche erneut...");
                this.startDeletionProcess();
            }
        }
        else
        {
            this.logger.info("Löschen von Dateien und Ordnern wird nach 5 Wiederholungen abgebrochen! Deletion-Datei bleibt bestehen, beim nächsten Anwendungsstart wird das Löschen erneut probiert.");
        }
    }
}
