/*
 * Manages the multi-user lock file of one applicant. The name carries the session's filesystem ID,
 * or during an initial update the applicant's user number. The file holds a line user=<OS user>
 * that names its owner. createLockFile writes that line and then takes the OS lock, and
 * readLockFile reads the owner back into userName, which the handler compares with the current OS
 * user.
 */
package de.evvomex.invekos.gisap.lock;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.domainobjects.Antragsteller;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.util.misc.ConfigFileVariables;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import org.apache.log4j.Logger;

@Singleton
public class UserSpecificLockFile extends LockableFile {

  private final Logger logger = Logger.getLogger(UserSpecificLockFile.class);

  private static final String LOCKFILE_NAME = "asdigital_multiuser_|ASID|.lock";

  @Inject
  public static UserSpecificLockFile instance;

  private final Antragsteller antragsteller;
  /**
   * Holds the owner last written or read; it stays null until createLockFile or readLockFile runs.
   */
  private String userName;

  @Inject
  public UserSpecificLockFile(final FileUtil fileUtil, final LockableFileUtil lockableFileUtil,
      final SessionInfoContainer sessionInfoContainer, final Antragsteller antragsteller,
      final IvkGISFileManager ivkGisFileManager, final ConfigFileVariables configFileVariables) {

    super(fileUtil, lockableFileUtil, sessionInfoContainer, ivkGisFileManager, configFileVariables);

    this.antragsteller = antragsteller;

  }

  public static UserSpecificLockFile getInstance() {
    return instance;
  }

  public String getUserName() {
    return userName;
  }

  public void setUserName(final String userName) {
    this.userName = userName;
  }

  @Override
  public String getFilename() {

    // Example: with a null session ID and user number "123" the name becomes
    // "asdigital_multiuser_123.lock"; if both are null there is no name.
    String filesystemID = "";
    if (getCurrentAsID() == null)
      filesystemID = antragsteller.getBenutzernummerForInitialUpdate();
    else
      filesystemID = getCurrentAsID();
    if (filesystemID == null)
      return null;
    return LOCKFILE_NAME.replace("|ASID|", filesystemID);
  }

  public String getCurrentUser() {
    return System.getProperty("user.name");
  }

  @Override
  public boolean createLockFile() {

    // Overrides the base method without creating the directory; the FileWriter creates or
    // truncates the file.
    initLockFile();

    logger.info("create Lock-File '" + getFilename() + "' in directory '" + getFilepath() + "' ...");

    final String user = "user=" + getCurrentUser();

    FileWriter fw = null;
    try {
      fw = new FileWriter(getLockFile());
      fw.write(user);
      fw.write("\n");
    } catch (Exception e) {
      logger.error("Fehler beim Schreiben der Lock-Datei '" + getLockFile().getAbsolutePath() + "' mit Inhalt '" + user
          + "' ...", e);
      return false;
    } finally {
      // Runs in finally, so userName is set to the current OS user even when writing failed.
      setUserName(getCurrentUser());
      try {
        // The writer is closed before the lock channel is opened on the same file.
        if (fw != null)
          fw.close();

        startFileLocking();

      } catch (Exception e) {
        logger.error("Fehler beim Schreiben der Lock-Datei '" + getLockFile().getAbsolutePath() + "' mit Inhalt '"
            + user + "' ...", e);
      }
    }

    return true;
  }

  @Override
  public String getFilepath() {
    return ivkGisFileManager.getUserSpecificLockFileDir();
  }

  public boolean readLockFile() {

    FileReader fr = null;
    BufferedReader br = null;

    final File lockFile = new File(getAbsolutePath());

    try {
      fr = new FileReader(lockFile);
      br = new BufferedReader(fr);

      String line = "";
      while ((line = br.readLine()) != null) {
        if (line.startsWith("user")) {
          // Example: the line "user= user1 " yields "user1". With several user lines the last one
          // wins, and a line without "=" throws, which makes the method return false.
          final String user = line.split("=")[1].trim();
          setUserName(user);
        }
      }
      return true;

    } catch (Exception e) {
      logger.error("Fehler beim Lesen der Lock-Datei '" + getFilename() + "'...", e);
      return false;

    } finally {
      try {
        if (fr != null)
          fr.close();
        if (br != null)
          br.close();
      } catch (Exception e) {
        logger.error("Fehler beim Lesen der Lock-Datei '" + getFilename() + "'...", e);
      }
    }
  }

}
