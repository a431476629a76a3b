/*
 * Decides at start-up whether this process or another user owns the current applicant's multi-user
 * lock file, and informs the user through dialogs. initializeLockFile creates and locks a missing
 * file, replaces an existing unlocked one, or reads the owner of a locked one. The flags
 * alreadyExisted, initialized and messageHasAlreadyBeenShown record the outcome for later calls.
 * deleteLockFile releases the lock and removes the file.
 */
package de.evvomex.invekos.gisap.lock;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.io.File;

import org.apache.log4j.Logger;

@Singleton
public class UserSpecificLockFileHandler {

  private final Logger logger = Logger.getLogger(UserSpecificLockFileHandler.class);

  private final UserSpecificLockFile lockFile;
  private final MessageBoxCreator mbox;
  private final AppConfiguration appConf;

  @Inject
  private static UserSpecificLockFileHandler instance;

  private boolean alreadyExisted;
  private boolean initialized;
  /**
   * Shared by both message methods, so the non-forced dialog appears at most once.
   */
  private boolean messageHasAlreadyBeenShown;

  @Inject
  public UserSpecificLockFileHandler(final UserSpecificLockFile lockFile, final MessageBoxCreator mbox,
      final AppConfiguration appConf) {
    this.lockFile = lockFile;
    this.mbox = mbox;
    this.appConf = appConf;
  }

  public static UserSpecificLockFileHandler getInstance() {
    return instance;
  }

  public boolean doesLockFileForCurrentASIDexist(final String lockFileFilename) {

    logger.info("Existiert für den aktuellen AS bereits eine lock-Datei?");

    // Compares only exact file names in the lock directory; a missing directory gives false.
    if (lockFile.getFilepath() != null && new File(lockFile.getFilepath()).exists())
      for (final File f : new File(lockFile.getFilepath()).listFiles())
        if (f.getName().equals(lockFileFilename)) {
          logger.info("Für den aktuellen AS besteht bereits eine lock-Datei!");
          return true;
        }
    logger.info("Für den aktuellen AS besteht noch keine lock-Datei!");
    return false;
  }

  public boolean isAlreadyInitialized() {
    return initialized;
  }

  public boolean initializeLockFile() {

    // Stays false when the file is already locked, so the method returns true only when this
    // process created and locked the file, while initialized still becomes true.
    boolean initSuccess = false;

    try {

      if (lockFile.doesExist()) {

        setAlreadyExistsOnApplicationStart(true);

        // Builds the File object first, because the lock probe and the delete below use it.
        lockFile.initLockFile();

        logger.info("Lock-Datei '" + lockFile.getAbsolutePath()
            + "' existiert bereits! Ist die Datei auch gelockt?");

        // True when this process already holds the lock, when another process holds it, or when
        // probing fails.
        final boolean alreadyLocked = lockFile.isFileLocked();

        if (alreadyLocked) {
          logger.info("Lock-Datei '" + lockFile.getAbsolutePath()
              + "' ist bereits gelockt! Welcher Benutzer lockt die Datei?");
          lockFile.readLockFile();

          // The dialog is skipped if it was already shown or if the update service is activated by
          // configuration.
          if (isAsidLockedByOtherUser() && !messageHasAlreadyBeenShown
              && !appConf.isUpdateServiceActivatedByConfig())
            showAsIdIsAlreadyLockedMessage(false, "");
        } else {
          logger.info("Lock-Datei '" + lockFile.getAbsolutePath()
              + "' ist noch nicht gelockt! Lösche Datei, erzeuge Datei neu und locke Datei!");
          // An unlocked file counts as left over: it is deleted, created anew and not treated as
          // existing at start.
          setAlreadyExistsOnApplicationStart(false);
          lockFile.deleteLockableFile();

          initSuccess = lockFile.createLockFile();
        }

      } else {
        logger.info("Lock-Datei '" + lockFile.getAbsolutePath()
            + "' existiert noch nicht! Erzeuge und Locke die Datei!");
        setAlreadyExistsOnApplicationStart(false);
        initSuccess = lockFile.createLockFile();
      }

      initialized = true;
      return initSuccess;

    } catch (Exception e) {
      logger.error("Fehler beim Initialisieren der Lock-Datei!", e);
      initialized = false;
      return false;
    }
  }

  public boolean isAsidLockedByOtherUser() {

    final String currentUser = lockFile.getCurrentUser();
    final String lockfileUser = lockFile.getUserName();

    boolean isLocked = false;
    // When the recorded owner matches the current OS user the result is false without probing; a
    // null owner never matches, so the file is probed.
    if (!currentUser.equals(lockfileUser)) {
      isLocked = lockFile.isFileLocked();
      if (isLocked)
        logger.trace("Die AS-ID ist bereits durch Benutzer '" + lockfileUser + "' gesperrt!");
      else
        logger.trace("Die AS-ID ist noch nicht durch einen anderen Benutzer gesperrt.");
    }

    return isLocked;
  }

  public void setAlreadyExistsOnApplicationStart(final boolean existed) {
    alreadyExisted = existed;
  }

  public boolean alreadyExistsOnApplicationStart() {
    return alreadyExisted;
  }

  public void deleteLockFile() {

    logger.info("Lösche benutzerspezifische Lock-Datei...");
    try {
      // Closing the channel first releases the lock; if closing throws, the delete is skipped
      // because both calls share the try.
      lockFile.closeFileChannel();
      lockFile.deleteLockableFile();
    } catch (Exception e) {
      logger.error("Fehler beim Schließen des FileChannels!", e);
    }
  }

  public void showAsIdIsAlreadyLockedMessage(final boolean forceMessage, final String additionalText) {

    final String infoMessage = "Der Antragsteller '" + lockFile.getCurrentAsID()
        + "' ist bereits durch Anwender '" + lockFile.getUserName() + "' gelockt! " + additionalText;
    logger.info(infoMessage);

    // forceMessage shows the dialog even after an earlier one; otherwise only the first call shows
    // it.
    if (forceMessage) {
      mbox.showInfoDialog(infoMessage);
      messageHasAlreadyBeenShown = true;
    } else if (!messageHasAlreadyBeenShown) {
      mbox.showInfoDialog(infoMessage);
      messageHasAlreadyBeenShown = true;
    }
  }

  public boolean showUserIsBlockedStartReadOnlyModeMessage() {

    final String infoMessage = "Der Antragsteller '" + lockFile.getCurrentAsID()
        + "' ist bereits durch Anwender '" + lockFile.getUserName()
        + "' gelockt! Die automatische Updateprüfung "
        + "kann daher nicht durchgeführt werden! Soll die Anwendung im Lesemodus gestartet werden?";

    mbox.showYesNoWarningDialog(infoMessage, "Keine Updateprüfung!");
    messageHasAlreadyBeenShown = true;

    // Returns true when the user answered OK or Yes to the question about starting in read-only
    // mode.
    if (!mbox.isUserAnswerOk() && !mbox.isUserAnswerYes())
      return false;

    return true;
  }

}
