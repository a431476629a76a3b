/*
 * Runs the automatic update check at startup while keeping other users of the same applicant out.
 * initialize requires the update service to be activated in the configuration and reachable.
 * doUpdateCheckIfNoLockFileExists then looks for an existing updates.lock and for a multiuser lock
 * held by another user, and only when neither is present does it create the updates.lock, run the
 * UpdateChecker and release the lock. An existing updates.lock leads to a retry prompt, and a
 * foreign multiuser lock leads to a read-only or close choice. Any exception from these steps
 * triggers update directory deletion, removal of the descs folder and workspace deletion.
 */
package de.evvomex.invekos.asdigital.updates.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.updates.UpdateChecker;
import de.evvomex.invekos.asdigital.updates.UpdatesFactory;
import de.evvomex.invekos.asdigital.updates.delete.UpdateDirectoryDeletion;
import de.evvomex.invekos.asdigital.updates.lock.UpdatesLockUtil;
import de.evvomex.invekos.asdigital.updates.log.LogFileFactory;
import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.lock.UpdatesLockFile;
import de.evvomex.invekos.gisap.lock.UserSpecificLockFileHandler;
import de.evvomex.invekos.gisap.util.ApplicationCloseRestartController;
import de.evvomex.invekos.gisap.util.SelfRecoveryManager;

import org.apache.log4j.Logger;

public class InitializerUpdateChecker implements Initializer
{
    private final UpdatesFactory updatesFactory;
    private UserSpecificLockFileHandler lockFileHandler;
    private UpdatesLockUtil updatesLockUtil;
    private ApplicationCloseRestartController applicationController;
    private AppConfiguration appConf;
    private UpdatesLockFile updatesLockFile;
    private UpdateDirectoryDeletion updateDirectoryDeletion;
    private SelfRecoveryManager selfRecoveryManager;

    private final Logger logger = Logger.getLogger(InitializerUpdateChecker.class);


    @Inject
    public InitializerUpdateChecker(
            UpdatesFactory updatesFactory, 
            UserSpecificLockFileHandler lockFileHandler, 
            UpdatesLockUtil updatesLockUtil,
            ApplicationCloseRestartController applicationController, LogFileFactory logFileFactory, 
            AppConfiguration appConf, 
            UpdatesLockFile updatesLockFile,
            UpdateDirectoryDeletion updateDirectoryDeletion,
            SelfRecoveryManager selfRecoveryManager)
    {
        this.updatesFactory = updatesFactory;
        this.lockFileHandler = lockFileHandler;
        this.updatesLockUtil = updatesLockUtil;
        this.applicationController = applicationController;
        this.appConf = appConf;
        this.updatesLockFile = updatesLockFile;
        this.updateDirectoryDeletion = updateDirectoryDeletion;
        this.selfRecoveryManager = selfRecoveryManager;
    }

    public void initialize() throws Exception
    {
        try
        {
           // Flag read from AppConfiguration; when false, no lock file is touched and no check
           // runs.
           if(this.appConf.isUpdateServiceActivatedByConfig()) 
            {
                // Reachable here only means that the factory returned a web service object.
                if(this.isUpdateServiceReachable())
                {
                    doUpdateCheckIfNoLockFileExists();
                }
                else
                {
                    this.logger.info("BOL-Server ist nicht erreichbar. Automatische Updateprüfung wird nicht ausgeführt!");
                }
            }
            else
            {
                this.logger.info("UPDATESERVICE_ACTIVATED = false --> Automatische Updateprüfung wird nicht ausgeführt!");
            } 
        }
        catch(Exception e)
        {
            // Catches everything thrown by the check, including exceptions from
            // automaticUpdateCheck after the finally block has released the lock; the exception is
            // not rethrown, and recovery is prepared instead.
            this.logger.error("Fehler beim Ausführen der automatischen Updateprüfung", e);
            // Order: update directory deletion and restart are prepared first, then the descs
            // folder is deleted, then workspace deletion is triggered.
            this.updateDirectoryDeletion.prepareForUpdateDirectoryDeletionAndRestart();
            this.updateDirectoryDeletion.deleteDescsFolder();
            this.selfRecoveryManager.triggerWorkspaceDeletion();
        }
    }

    private void doUpdateCheckIfNoLockFileExists() throws Exception
    {
        // An updates.lock means another user is already running the update mechanism for this
        // applicant; it is checked before the multiuser lock.
        if(this.updatesLockFile.doesExist())
        {
            this.logger.info("Für den aktuellen Antragsteller existiert bereits eine updates.lock-Datei! Ein anderer Benutzer führt " 
                    + "also bereits den Updatemechanismus für den aktuellen Antragsteller durch");

            // Can re-enter this method; see retryApplicationStart.
            this.retryApplicationStart();
        }
        else if(this.isUpdateServiceBlockedByLockFile())
        {
            this.logger.info("Für den aktuellen Antragsteller existiert bereits eine asdigital_multiuser-lock-Datei! Ein anderer Benutzer blockiert also bereits den Anweneder, sodass keine Updateprüfung durchgeführt werden darf.");
            this.showUserIsBlockedMessageAndStartInReadOnlyMode();
        }
        else
        {
            this.logger.info("Für den aktuellen Antragsteller existiert noch keine updates.lock-Datei und noch keine multiuser-lock-Datei"
            		+ " die durch einen anderen Benutzer erzeugt wurde! Erzeuge updates.lock-Datei und starte automatische Updateprüfung...");


            // The check goes ahead whether or not the file was created; the result is only logged.
            boolean lockFileCreated = this.updatesLockFile.createLockFile();
            if(lockFileCreated)
            {
                this.logger.info("Updates-Lock-Datei wurde erfolgreich erzeugt!");
            }
            else
            {
                this.logger.info("Updates-Lock-Datei wurde NICHT erfolgreich erzeugt!");
            }

            try
            {
                UpdateChecker updateChecker = this.updatesFactory.createUpdateChecker();
                this.logger.debug("Automatische Updateprüfung in Category Postlogin");
                updateChecker.automaticUpdateCheck();
            }
            finally
            {
                // The lock is released whether or not automaticUpdateCheck returns normally. If it
                // throws, the exception still reaches the catch in initialize.
                this.updatesLockFile.closeFileChannel();
                this.updatesLockFile.deleteLockableFile();
            }
        }
    }

    private void showUserIsBlockedMessageAndStartInReadOnlyMode()
    {
        // True means the user chose read-only mode, and initialize then returns without a check;
        // any other answer closes the application.
        boolean startServiceReadonly = this.lockFileHandler.showUserIsBlockedStartReadOnlyModeMessage();
        if(startServiceReadonly)
        {
            this.logger.info("Die Anwendung soll im Lese-Modus gestartet werden. Es wird keine automatische Updateprüfung durchgeführt.");
}
        else
        {
            this.applicationController.closeApplication(true);
        }
    }

    private void retryApplicationStart() throws Exception {
        // A yes calls doUpdateCheckIfNoLockFileExists again, which re-reads both lock states, so
        // the prompt repeats for as long as the lock persists and the user keeps choosing to
        // retry.
        boolean retry = this.updatesLockUtil.retryUpdateCheck();
        if(retry)
        {
            doUpdateCheckIfNoLockFileExists();
        }
        else
        {
            this.applicationController.closeApplication(true);
        }
    }

    private boolean isUpdateServiceReachable()
    {
        // A non-null web service from UpdatesFactory counts as reachable.
        if(this.updatesFactory.getAsdigitalUpdateWebService() != null)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    private boolean isUpdateServiceBlockedByLockFile()
    {
        // True when the multiuser lock of the current applicant is held by a different user; this
        // leads to the read-only or close choice.
        return this.lockFileHandler.isAsidLockedByOtherUser();
    }

}
