/*
 * Base for a lock file whose directory and name come from subclasses. createLockFile makes sure
 * the directory exists, builds the File object, creates the file and takes an OS file lock through
 * the shared LockableFileUtil. It keeps the channel open so the lock stays held. initLockFile must
 * run before getLockFile, deleteLockableFile or any lock probe, because the File field stays null
 * until then. isLocked records that this process holds the lock.
 */
package de.evvomex.invekos.gisap.lock;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.util.misc.ConfigFileVariables;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.FileChannel;

import org.apache.log4j.Logger;

public abstract class LockableFile {

  private final Logger logger = Logger.getLogger(LockableFile.class);

  private final FileUtil fileUtil;
  private final LockableFileUtil lockableFileUtil;
  private File lockableFile;
  private FileChannel fileChannel;
  private boolean isLocked;

  protected SessionInfoContainer sessionInfoContainer;
  protected IvkGISFileManager ivkGisFileManager;
  protected ConfigFileVariables configFileVariables;

  @Inject
  public LockableFile(final FileUtil fileUtil, final LockableFileUtil lockableFileUtil,
      final SessionInfoContainer sessionInfoContainer, final IvkGISFileManager ivkGisFileManager,
      final ConfigFileVariables configFileVariables) {
    this.fileUtil = fileUtil;
    this.lockableFileUtil = lockableFileUtil;
    this.sessionInfoContainer = sessionInfoContainer;
    this.ivkGisFileManager = ivkGisFileManager;
    this.configFileVariables = configFileVariables;
  }

  public abstract String getFilename();

  public abstract String getFilepath();

  public boolean createLockFile() {

    // Returns false without touching the file only when the directory is missing and cannot be
    // created.
    if (!fileUtil.exists(getFilepath()))
      if (!fileUtil.mkdir(getFilepath()))
        return false;

    logger.info("Erzeuge neue lock-Datei '" + getFilename() + "' ...");

    initLockFile();

    try {
      // The result of createNewFile is not checked, so an existing file is locked the same way as
      // a new one.
      lockableFile.createNewFile();
      startFileLocking();
      return true;
    } catch (IOException e) {
      logger.error("Fehler beim Erzeugen der lock-Datei '" + getFilename() + "'!", e);
    }
    return false;
  }

  public void initLockFile() {
    lockableFile = fileUtil.creatFileObject(getAbsolutePath());
  }

  public boolean doesExist() {
    // Without a name (no applicant known yet) there is no lock file; the path would end in "null".
    return getFilename() != null && new File(getAbsolutePath()).exists();
  }

  public void deleteLockableFile() {
    fileUtil.forceDelete(getLockFile().getAbsolutePath());
  }

  public File getLockFile() {
    return lockableFile;
  }

  public String getAbsolutePath() {
    return getFilepath() + getFilename();
  }

  public String getCurrentAsID() {
    return sessionInfoContainer.getFilesystemId();
  }

  public void startFileLocking() throws FileNotFoundException, IOException {
    logger.info("Starte Locking der Datei '" + getAbsolutePath() + "'!");
    // The returned channel is kept because closing it releases the OS lock; closeFileChannel
    // closes it.
    fileChannel = lockableFileUtil.startFileLocking(this);
    isLocked = true;
  }

  public boolean isFileLocked() {
    // A lock held by this process answers true at once. Otherwise LockableFileUtil probes the
    // file, and there true also means the probe itself failed.
    return isLocked ? true : lockableFileUtil.tryFileLocking(this);
  }

  public void closeFileChannel() throws IOException {
    if (fileChannel != null)
      fileChannel.close();
  }
}
