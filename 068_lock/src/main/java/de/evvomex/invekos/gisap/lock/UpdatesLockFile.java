/*
 * Names the update lock file of the current applicant inside the directory given by
 * IvkGISFileManager. The name exists only once the session holds a filesystem ID, and until then
 * doesExist reports false. Locking is inherited from LockableFile, and Guice static injection
 * fills the static instance field.
 */
package de.evvomex.invekos.gisap.lock;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.util.misc.ConfigFileVariables;

@Singleton
public class UpdatesLockFile extends LockableFile {

  @Inject
  public static UpdatesLockFile instance;

  private static final String LOCKFILE_NAME = "update_|ASID|.lock";

  @Inject
  public UpdatesLockFile(final FileUtil fileUtil, final LockableFileUtil lockableFileUtil,
      final SessionInfoContainer sessionInfoContainer, final IvkGISFileManager ivkGisFileManager,
      final ConfigFileVariables configFileVariables) {

    super(fileUtil, lockableFileUtil, sessionInfoContainer, ivkGisFileManager, configFileVariables);

  }

  public static UpdatesLockFile getInstance() {
    return instance;
  }

  @Override
  public String getFilename() {
    // Placeholders such as |ASID| are replaced through ConfigFileVariables; no name before an
    // applicant is known.
    if (getCurrentAsID() == null)
      return null;
    return configFileVariables.replacePlaceholdersWithSessionValues(LOCKFILE_NAME);
  }

  @Override
  public String getFilepath() {
    // No separator is appended here, and getAbsolutePath appends the name directly, so a directory
    // without a trailing separator would run into the file name.
    return ivkGisFileManager.getUpdatesLockFileDir();
  }

}
