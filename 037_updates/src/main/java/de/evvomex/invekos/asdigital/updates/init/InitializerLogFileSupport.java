/*
 * Carries the result of the update that an earlier run left in the update temp file into the
 * update log, then cleans up after it. initialize reads the temp file and compares its hashed Bnr
 * with the SHA-1 of the current filesystem id. It writes a status entry to the UpdateLog only when
 * these match or when no Bnr was stored. It then refreshes the software version for software
 * updates, reports success or failure to the UpdateErrorHandler, deletes the temp file and removes
 * the update's archive, unpacked copy and .chk file from the matching updates directory. Without a
 * temp file only a log line is written.
 */
package de.evvomex.invekos.asdigital.updates.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.updates.PrecheckInfofile;
import de.evvomex.invekos.asdigital.updates.UpdateType;
import de.evvomex.invekos.asdigital.updates.log.LogFileEntry;
import de.evvomex.invekos.asdigital.updates.log.LogFileFactory;
import de.evvomex.invekos.asdigital.updates.log.UpdateLog;
import de.evvomex.invekos.asdigital.updates.softwareupdate.UpdateTempFile;
import de.evvomex.invekos.asdigital.updates.util.UpdateErrorHandler;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.init.Initializer;
import de.rlp.stala.lbd.ea.utils.CryptoUtil;

import java.io.File;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;

/**
 * 
 * Liest die temporäre UpdateTemp-Datei ein (sofern vorhanden), um den gefundenen Status der gemachten Updates in die Update-Logdatei zu übertragen.
 * 
 * Weitere Aktionen, die diese Klasse anstößt:
 * 
 * *) löscht die temporäre UpdateTemp-Datei wieder (NACH dem Übertragen der Daten in die Log-Datei) *) Hält in Anwendung die letzten Updates fest, die erfolgreich (und jene, die nicht erfolgreich) durchgeführt wurden.
 * 
 * 
 */
public class InitializerLogFileSupport implements Initializer
{
    /**
     * Taken from LogFileFactory in the constructor rather than injected directly; it receives the
     * status entries built in initialize.
     */
    private UpdateLog updateLog;
    /**
     * Source of every value used in initialize; its getters are read only after readUpdateTempFile
     * has loaded the file.
     */
    private UpdateTempFile updateTempFile;
    private SessionInfoContainer sic;
    private IvkGISFileManager ivkGisFileManager;
    private PrecheckInfofile precheckInfofile;
    private UpdateType updateType;
    private UpdateErrorHandler updateErrorHandler;

    private Logger logger = Logger.getLogger(InitializerLogFileSupport.class);

    @Inject
    public InitializerLogFileSupport(LogFileFactory logFileFactory, UpdateTempFile updateTempFile, SessionInfoContainer sic,
                                     IvkGISFileManager ivkGisFileManager, PrecheckInfofile precheckInfofile, UpdateType updateType,
                                     UpdateErrorHandler updateErrorHandler)
    {
        this.updateLog = logFileFactory.getUpdateLog();
        this.updateTempFile = updateTempFile;
        this.sic = sic;
        this.ivkGisFileManager = ivkGisFileManager;
        this.precheckInfofile = precheckInfofile;
        this.updateType = updateType;
        this.updateErrorHandler = updateErrorHandler;
    }

    public void initialize() throws Exception
    {
       // The whole status transfer is skipped when no temp file exists, so a start without a
       // pending update result changes neither log, info file nor directories.
       if (this.doesUpdateTempFileExist())
       {
           // Must run before the getters below, which return what this read loaded.
           this.updateTempFile.readUpdateTempFile();
           this.logger.info("UpdateTemp-File existiert... ");
           String updateName = this.getUpdateName();

           String updateTyp = this.getUpdateTyp();
           String updateStatus = this.getUpdateStatus();
           String updateBnr = this.getUpdateBnr();
           // The current filesystem id in plain form; the temp file holds only a hash, so this
           // value is hashed before the comparison below.
           String currentBnr = this.sic.getFilesystemId();
           String updateContent = this.getUpdateContent();
           String errorCode = this.getErrorCode();

           // The text "null" counts the same as a missing Bnr, so both cases take the else branch
           // and the entry is written without a Bnr.
           if(updateBnr != null && !updateBnr.equals("null")) {
               // A temp file written under another filesystem id has a different hash and leaves
               // the log untouched, but the info-file, error-handler and cleanup steps after this
               // if/else still run.
               if(updateBnr.equals(CryptoUtil.getHashSHA1(currentBnr))) {
                   LogFileEntry entry = new LogFileEntry();
                   entry.setUpdatename(updateName);
                   entry.setUpdatestatus(updateStatus);
                   entry.setUpdatetyp(updateTyp);
                   entry.setUpdateBnr(updateBnr);

                   this.logger.info("Status für Update '" + updateName + "' wird aktualisiert!");
                   this.updateLog.changeStatusOfEntry(entry);
               } else {
                   this.logger.info("Es gibt zwar eine updateTemp-Datei, die darin enthaltene Bnr ('" + updateBnr
                                            + "') stimmt nicht mit der aktuellen laufenden Bnr überein!");
               }
           } else {
               // Without a Bnr the entry is written unconditionally and its Bnr field is left
               // unset.
               LogFileEntry entry = new LogFileEntry();
               entry.setUpdatename(updateName);
               entry.setUpdatestatus(updateStatus);
               entry.setUpdatetyp(updateTyp);

               this.logger.info("Status für Update '" + updateName + "' wird aktualisiert!");
               this.updateLog.changeStatusOfEntry(entry);
           }

           // Runs whether or not a log entry was written above.
           if(this.updateType.isSoftwareUpdate(updateTyp)) {
               this.logger.info("Softwareversion in info-Datei aktualisieren...");
               this.precheckInfofile.aktualisiereSoftwareversion();
           }


           // Any status other than exactly "installed" counts as a failure and is reported with
           // the error code from the temp file; the comparison is case sensitive.
           if(updateStatus.equals("installed")){
               this.updateErrorHandler.addSuccessfulUpdate(updateName, updateContent);
           } else {
               this.updateErrorHandler.addFailedUpdate(updateName, errorCode);
           }
           this.logger.info("Temporäre Daten weglöschen...");
           // Deleted only after every value has been read, so if the run stops before this point
           // the temp file is still there and is processed again on the next start.
           this.deleteTempFile();

           // Works from the name and type read earlier, since the temp file is gone by now.
           this.deleteUpdateInUpdatesDir(updateName, updateTyp);
       }
       else
       {
           this.logger.info("UpdateTemp-File existiert nicht. Es wird kein Statusupdate durchgeführt.");
       }
    }

    /**
     * 
     * Löscht .zip und .chk-Datei des gerade (installierten/fehlgeschlagenen) Updates sowie die entpackte Datei aus den jeweiligen Updates-Verzeichnissen
     * 
     * @param updateName
     * @param updateTyp
     */
    private void deleteUpdateInUpdatesDir(String updateName, String updateTyp)
    {
        // Stays null for a type that none of the checks below recognise, and then nothing is
        // deleted.
        String updateDir = null;

        if (this.updateType.isSoftwareUpdate(updateTyp))
        {
            updateDir = this.ivkGisFileManager.getSoftwareUpdateDir();
        }
        // The checks are not exclusive; a later match overwrites the directory chosen by an
        // earlier one, so the per-filesystem-id rule below wins over the general ones.
        if (this.updateType.isGeneralDatenUpdate(updateTyp))
        {
            updateDir = this.ivkGisFileManager.getDataUpdateDir();
        }
        // These three types are stored in a subdirectory named after the current filesystem id,
        // for example dataUpdateDir/id/updateName.
        if ( updateTyp.equals("specific")
                || updateTyp.equals("precheck")
                || updateTyp.equals("postbox"))
        {
            updateDir = this.ivkGisFileManager.getDataUpdateDir() + File.separator + this.sic.getFilesystemId();
        }

        if (updateDir != null)
        {
            // updateName is used as the archive's file name, and the .chk file sits beside it with
            // ".chk" appended.
            String zipFile = updateDir + File.separator + updateName;
            String chkFile = zipFile + ".chk";

            if (new File(zipFile).exists())
            {
                this.logger.info("Lösche Datei '" + zipFile + "'...");
                new File(zipFile).delete();

                // Example: for update name "abc.zip" the unpacked entry is "abc" in the same
                // directory, because getBaseName drops the last extension. It is only looked for
                // when the archive itself existed.
                String unzippedFile = updateDir + File.separator + FilenameUtils.getBaseName(updateName);
                if (new File(unzippedFile).exists())
                {
                    this.logger.info("Lösche Datei '" + unzippedFile + "'...");
                    new File(unzippedFile).delete();
                }
            }

            // Checked separately from the archive, so a .chk file without its archive is removed
            // as well.
            if (new File(chkFile).exists())
            {
                this.logger.info("Lösche Datei '" + chkFile + "'...");
                new File(chkFile).delete();
            }
        }
    }

    private void deleteTempFile()
    {
        try
        {
            // Existence is checked again here; any exception while deleting is logged and
            // swallowed, so initialize goes on to the directory cleanup.
            if (this.doesUpdateTempFileExist())
            {
                this.logger.info("Löschen der Datei '" + this.updateTempFile.getUpdateTempAbsolutPath() + "'!");
                new File(this.updateTempFile.getUpdateTempAbsolutPath()).delete();
            }
        }
        catch (Exception e)
        {
            this.logger.error("Fehler beim Weglöschen der updateTemp-Datei!", e);
        }
    }

    private String getUpdateBnr()
    {
        // Returns the hash stored in the temp file, not the plain Bnr; initialize compares it with
        // CryptoUtil.getHashSHA1 of the current id.
        return this.updateTempFile.getHashedBnr();
    }

    private String getUpdateStatus()
    {
        return updateTempFile.getUpdateStatus();
    }

    private String getUpdateTyp()
    {
        return this.updateTempFile.getUpdateTyp();
    }

    private String getUpdateName()
    {
        return this.updateTempFile.getUpdateName();
    }

    private String getUpdateContent()
    {
        return this.updateTempFile.getUpdateContent();
    }
    
    private String getErrorCode()
    {
        return this.updateTempFile.getUpdateErrorCode();
    }

    private boolean doesUpdateTempFileExist()
    {
        return this.updateTempFile.doesUpdateTempFileExist();
    }

}
