/*
 * Supplies the lock file that marks a running application for one OS user. The name is built from
 * the system property user.name, and the directory is the update subfolder of the application
 * root. Creation and locking are inherited from LockableFile, and Guice static injection fills the
 * static instance field.
 */
package de.evvomex.invekos.gisap.lock;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.util.misc.ConfigFileVariables;

import java.io.File;

@Singleton
public class AppStartedLockFile extends LockableFile {

  @Inject
  public static AppStartedLockFile instance;

  private static final String LOCKFILE = "appStarted-|USER|.lock";

  @Inject
  public AppStartedLockFile(final FileUtil fileUtil, final LockableFileUtil lockableFileUtil,
      final SessionInfoContainer sessionInfoContainer, final IvkGISFileManager ivkGisFileManager,
      final ConfigFileVariables configFileVariables) {

    super(fileUtil, lockableFileUtil, sessionInfoContainer, ivkGisFileManager, configFileVariables);

  }

  public static AppStartedLockFile getInstance() {
    return instance;
  }

  @Override
  public String getFilename() {
    // Example: with user.name "user1" the name becomes "appStarted-user1.lock".
    return LOCKFILE.replace("|USER|", System.getProperty("user.name"));
  }

  @Override
  public String getFilepath() {
    // The path ends with a separator because getAbsolutePath appends the file name directly.
    return ivkGisFileManager.getAppRootDir() + File.separator + "update" + File.separator;
  }

}
