/*
 * Wraps the Asdigital web service client for the update process: it lists available data and
 * software packages, downloads them after checking free disk space, confirms downloads and checks
 * credentials. Most calls first run initWebservice, which fills the cached bnr15Hash and encPw
 * once and reuses them for every later request; downloadInitialUpdate instead overwrites both with
 * values built from a user number and password. Downloaded packages are kept in the update,
 * imageUpdate and dataUpdate fields as well as returned. Failures are reported through
 * UpdateMessagesManager dialogs, UpdateErrorHandler entries and the log.
 */
package de.evvomex.invekos.asdigital.updates;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.asdigital.updates.util.UpdateErrorHandler;
import de.evvomex.invekos.asdigital.updates.util.UpdateMessagesManager;
import de.evvomex.invekos.asdigital.webserviceclient.Asdigital;
import de.evvomex.invekos.asdigital.webserviceclient.SoftwareUpdate;
import de.evvomex.invekos.asdigital.webserviceclient.Softwarepackage;
import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.domainobjects.Antragsteller;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.rlp.stala.lbd.ea.utils.CryptoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import javax.annotation.Nullable;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProduct;
import org.eclipse.core.runtime.Platform;

public class UpdateServer
  {
  /**
   * Passed in through the assisted-inject factory and may be null, in which case
   * listAvailableUpdates returns an empty list and the cached-credential check in
   * checkAuthentification returns false.
   */
  private final Asdigital asdigital;

  private final SessionInfoContainer sessionInfoContainer;

  private final Antragsteller antragsteller;

  /**
   * SHA-1 hash of the filesystem id or of a user number, sent with every request; while null or
   * empty, initWebservice computes it on its next call.
   */
  private String bnr15Hash;

  /**
   * Sent with data requests; filled from Antragsteller by initWebservice, or set directly to the
   * given password by downloadInitialUpdate.
   */
  private String encPw;

  /**
   * Last package from downloadUpdate or downloadInitialUpdate; each of them resets it to null
   * before downloading.
   */
  private Softwarepackage update;

  /**
   * Last package from startDownloadOfImageData, null when disk space was short.
   */
  private Softwarepackage imageUpdate;

  /**
   * Last package from downloadAreaData, null when disk space was short.
   */
  private Softwarepackage dataUpdate;

  private final AppConfiguration appConf;

  private final IvkGISFileManager ivkGisFileManager;

  private final UpdateProgressBarHandler updateProgressBarHandler;

  private final UpdateMessagesManager updateMessagesManager;

  private final UpdateErrorHandler updateErrorHandler;

  private static Logger logger = Logger.getLogger(UpdateServer.class);


  /**
   * Only asdigital is supplied by the factory call; every other dependency comes from the
   * injector.
   */
  @Inject
  public UpdateServer(
      @Assisted @Nullable Asdigital asdigital,
      SessionInfoContainer sessionInfoContainer,
      Antragsteller antragsteller,
      AppConfiguration appConf,
      IvkGISFileManager ivkGisFileManager,
      UpdateProgressBarHandler updateProgressBarHandler,
      UpdateMessagesManager updateMessagesManager,
      UpdateErrorHandler updateErrorHandler)
    {
    super();
    this.asdigital = asdigital;
    this.sessionInfoContainer = sessionInfoContainer;
    this.antragsteller = antragsteller;
    this.appConf = appConf;
    this.ivkGisFileManager = ivkGisFileManager;
    this.updateProgressBarHandler = updateProgressBarHandler;
    this.updateMessagesManager = updateMessagesManager;
    this.updateErrorHandler = updateErrorHandler;
    }


  /**
   * Setzt die Werte für den Webserviceaufruf (BNR-Hash und Passwort-Hash), falls noch nicht gesetzt.
   * 
   * @param bnrForInitialUpdate wird verwendet, wenn keine Filesystem-Id vorhanden ist
   * @return false, wenn dabei ein Fehler aufgetreten ist
   */
  private boolean initWebservice(String bnrForInitialUpdate)
    {
    try
      {
      // Computed only once: after the first success, later calls, even with a different
      // bnrForInitialUpdate, reuse the cached hash.
      if (bnr15Hash == null || bnr15Hash.equals(""))
        {
        String asid;
        // The filesystem id takes precedence; the passed number is hashed only when no id exists
        // yet.
        if (sessionInfoContainer.getFilesystemId() == null)
          {
          asid = bnrForInitialUpdate;
          }
        else
          {
          asid = sessionInfoContainer.getFilesystemId();
          }
        bnr15Hash = CryptoUtil.getHashSHA1(asid);
        }
      if (encPw == null || encPw.equals(""))
        {
        encPw = antragsteller.getInitialPasswordHash();
        }
      return true;
      }
    catch (Exception e)
      {
      // Any exception from hashing or from reading the password hash ends here; the fields keep
      // whatever was already set, and the caller gets false.
      updateMessagesManager.showErrorMessage("Es konnte keine Verbindung zum Internet hergestellt werden!");
      logger.error("Es konnte keine Verbindung zum Internet hergestellt werden.", e);
      return false;
      }
    }


  /**
   * Reads the build number from the product bundle's version qualifier: a qualifier with exactly
   * one dash yields the part after it, otherwise the whole trimmed qualifier is parsed, so
   * "build-42" and "42" both give 42. Without a running product it returns 0; a non-numeric part
   * throws NumberFormatException.
   */
  int getCurrentVersion()
    {
    int currentVersion = 0;
    IProduct product = Platform.getProduct();
    if (product != null)
      {
      String qualifier = product.getDefiningBundle().getVersion().getQualifier();
      if (qualifier.split("-").length == 2)
        {
        currentVersion = Integer.valueOf(qualifier.split("-")[1].trim());
        }
      else
        {
        currentVersion = Integer.valueOf(qualifier.trim());
        }
      }
    return currentVersion;
    }


  /**
   * The given credentials are used only when both are non-empty; otherwise the cached hashes from
   * initWebservice are sent. showDialog controls just the error dialog, the outcome is logged
   * either way.
   */
  public boolean checkAuthentification(String benutzernummerForInitialUpdate, String passwortForInitialUpdate, boolean showDialog)
    {
    boolean auth;
    if (benutzernummerForInitialUpdate != null && !benutzernummerForInitialUpdate.isEmpty()
        && passwortForInitialUpdate != null && !passwortForInitialUpdate.isEmpty())
      {
      logger.info("Authentifizierung am Webservice für Benutzer '" + benutzernummerForInitialUpdate + "'");
      auth = asdigital.checkAuthentification(benutzernummerForInitialUpdate, passwortForInitialUpdate);
      }
    else
      {
      initWebservice(null);
      // A null client counts as a failed authentication instead of a call.
      auth = (asdigital != null && asdigital.checkAuthentification(bnr15Hash, encPw));
      }
    if (!auth)
      {
      if (showDialog)
        {
        updateMessagesManager.showErrorMessage(Messages.AuthentifizierungFehlgeschlagen);
        }
      logger.info("Authentifizierung am Server fehlgeschlagen.");
      }
    else
      {
      logger.info("Authentifizierung am Server erfolgreich!");
      }
    return auth;
    }


  /**
   * Anfrage an den Server, ob Updates verfügbar sind
   * {@link Asdigital}
   * 
   * @param updateType
   * @return ArrayList SoftwareUpdates
   */
  public ArrayList<SoftwareUpdate> listAvailableUpdates(String updateType)
    {
    initWebservice(null);

    ArrayList<SoftwareUpdate> updatesList = new ArrayList<SoftwareUpdate>();
    // Without a client no request is made and the caller gets an empty list.
    if (asdigital == null)
      {
      return new ArrayList<SoftwareUpdate>();
      }

    // "Data" selects the data list, which needs both cached hashes; any other value selects the
    // software list, which takes no credentials.
    if (updateType.equals("Data"))
      {
      updatesList = (ArrayList<SoftwareUpdate>) asdigital.listAvailableDataUpdates(bnr15Hash, encPw);
      }
    else
      {
      updatesList = (ArrayList<SoftwareUpdate>) asdigital.listAvailableSoftwareUpdates();
      }

    return updatesList;
    }


  /**
   * Maps each package name to "Data" or "Software". Software entries are put after data entries,
   * so a name present in both lists ends up mapped to "Software".
   */
  public HashMap<String, String> listAllAvailableUpdates()
    {
    HashMap<String, String> allAvUpdates = new HashMap<String, String>();

    ArrayList<SoftwareUpdate> allDataUpdates = listAvailableUpdates("Data");
    ArrayList<SoftwareUpdate> allSwUpdates = listAvailableUpdates("Software");
    for (SoftwareUpdate su : allDataUpdates)
      {
      allAvUpdates.put(su.getName(), "Data");
      }
    for (SoftwareUpdate su : allSwUpdates)
      {
      allAvUpdates.put(su.getName(), "Software");
      }
    return allAvUpdates;
    }


  public void confirmDownload(String updateName, String updateType, String bnr)
    {
    // Names ending in "txt" are neither confirmed nor passed to initWebservice; the method does
    // nothing for them.
    if (!updateName.endsWith("txt"))
      {
      // bnr only matters when no hash is cached yet and no filesystem id exists.
      initWebservice(bnr);
      logger.info("Confirm Download of update package '" + updateName + "', Type '" + updateType + //$NON-NLS-2$
          "' for user '" + bnr15Hash + "'."); //$NON-NLS-1$
      // All data kinds, including both spellings "Data" and "data", go to the data confirmation;
      // "Software" and UpdateType.SOFTWARE ("software") go to the software one; any other type,
      // for example UpdateType.INITIAL, is confirmed as an area image download.
      if (updateType.equals(UpdateType.SPECIFIC)
          || updateType.equals("Data")//$NON-NLS-1$
          || updateType.equals("data")//$NON-NLS-1$
          || updateType.equals(UpdateType.GENERAL)
          || updateType.equals(UpdateType.PRECHECK)
          || updateType.equals(UpdateType.POSTBOX)
      )
        {
        asdigital.confirmDataDownload(bnr15Hash, updateName);
        }
      else if (updateType.equals("Software")//$NON-NLS-1$
          || updateType.equals(UpdateType.SOFTWARE))
        {
        asdigital.confirmSoftwareDownload(bnr15Hash, updateName);
        }
      else
        {
        asdigital.confirmAreaImageDownload(bnr15Hash, updateName);
        }
      }
    }


  /**
   * Download des Pakets
   * {@link Asdigital}
   * 
   * @param updateName
   * @param updateType
   * @return Softwarepackage
   * @throws Exception
   */
  public Softwarepackage downloadUpdate(String updateName, String updateType) throws Exception
    {
    logger.info("DOWNLOAD UPDATE '" + updateName + "'...");//$NON-NLS-1$

    initWebservice(null);

    executeGarbageCollector();

    // Cleared first so that a skipped download returns null rather than the previous package.
    update = null;
    String speicherMsg = "Das Update mit dem Namen '" + updateName
        + "' konnte nicht heruntergeladen werden, da nicht genügend freier Speicherplatz vorhanden ist!";//$NON-NLS-1$

    // Only the exact string "Software" selects the software path; every other type is downloaded
    // as a data package, which also sends the password hash.
    if (updateType.equals("Software"))
      { //$NON-NLS-1$
      if (checkFreeDiskSpace("Software"))
        {

        logger.info("...........Download Softwarepaket '" + updateName + "'..."); //$NON-NLS-2$
        update = asdigital.downloadSoftwareUpdate(bnr15Hash, updateName);
        }
      else
        {
        updateMessagesManager.showErrorMessage(speicherMsg);
        updateErrorHandler.addFailedUpdate(updateName, "Zu wenig Speicherplatz verfügbar!");
        logger.info("..........." + speicherMsg); //$NON-NLS-1$
        }
      }
    else
      {
      if (checkFreeDiskSpace("Data"))
        {
        logger.info("...........Download Datenpaket '" + updateName + "'..."); //$NON-NLS-2$
        update = asdigital.downloadDataUpdate(bnr15Hash, updateName, encPw);
        }
      else
        {
        updateMessagesManager.showErrorMessage(speicherMsg);
        updateErrorHandler.addFailedUpdate(updateName, "Zu wenig Speicherplatz verfügbar!");
        logger.info("..........." + speicherMsg); //$NON-NLS-1$
        }
      }
    // After a disk-space refusal update is still null, so a second failure entry is recorded for
    // the same name. Exceptions from the client are not caught in this method and reach the
    // caller.
    if (update == null || update.getFile() == null)
      {
      updateErrorHandler.addFailedUpdate(updateName, "Download fehlgeschlagen!");
      logger.error("...........Fehler beim Herunterladen des Updatepakets ' " + updateName +
          "'!"); //$NON-NLS-1$
      }
    executeGarbageCollector();
    return update;
    }


  /**
   * Software updates need room in the application root, all other types in the data root; the
   * update directory is checked in both cases and both must meet the minimum.
   */
  public boolean checkFreeDiskSpace(String updateTyp)
    {
    File updatePath = new File(ivkGisFileManager.getUpdateDir());
    File specificPath;
    if (updateTyp.equals("Software"))
      {
      specificPath = new File(ivkGisFileManager.getAppRootDir()); //$NON-NLS-1$
      }
    else
      {
      specificPath = new File(ivkGisFileManager.getPiDataRootDir()); //$NON-NLS-1$
      }
    // Missing directories are created first because File.getUsableSpace returns 0 for a path that
    // does not exist, which would fail the check.
    if (!updatePath.exists())
      {
      updatePath.mkdirs();
      }
    if (!specificPath.exists())
      {
      specificPath.mkdirs();
      }
    boolean enoughSpaceInUpdateDir = isThereEnoughSpace(updatePath);
    boolean enoughSpaceInSpecificDir = isThereEnoughSpace(specificPath);
    if (enoughSpaceInUpdateDir)
      {
      logger.info("...........Freier Speicherplatz in update-Verzeichnis wäre ausreichend für Update!"); //$NON-NLS-1$
      }
    else
      {
      logger.info("...........Nicht genügend freier Speicherplatz im update-Verzeichnis vorhanden! Update kann nicht heruntergeladen werden!"); //$NON-NLS-1$
      }
    if (enoughSpaceInSpecificDir)
      {
      logger.info("...........Freier Speicherplatz in Verzeichnis '" + specificPath + "' wäre ausreichend für Update!"); //$NON-NLS-1$ //$NON-NLS-2$
      }
    else
      {
      logger.info("...........Nicht genügend freier Speicherplatz im Verzeichnis '" + specificPath +
          "' vorhanden! Update kann nicht heruntergeladen werden!");//$NON-NLS-1$ //$NON-NLS-2$
      }
    if (enoughSpaceInSpecificDir && enoughSpaceInUpdateDir)
      {
      return true;
      }
    else
      {
      return false;
      }
    }


  /**
   * Converts usable bytes to megabytes and compares with the configured minimum, inclusive:
   * 524,288,000 bytes gives 500.0, which passes a minimum of 500.
   */
  private boolean isThereEnoughSpace(File dir)
    {
    double freeMinimumSpace = appConf.getFreeDiskSpace();
    double freeDiskSpace = dir.getUsableSpace() / 1024.0 / 1024.0;
    logger.info("...........Freier Speicherplatz in MB für Pfad '" + dir.getAbsolutePath() + "': " + freeDiskSpace);//$NON-NLS-1$//$NON-NLS-2$
    if (freeDiskSpace >= freeMinimumSpace)
      {
      return true;
      }
    else
      {
      return false;
      }
    }


  /**
   * System.gc only requests a collection and the JVM may ignore it; downloadUpdate and
   * downloadInitialUpdate call this before and after their download.
   */
  private void executeGarbageCollector()
    {
    // gargabe collector
    logger.info("...........Starting gargabe collector"); //$NON-NLS-1$
    System.gc();
    logger.info("...........Finished gargabe collecting"); //$NON-NLS-1$
    }


  /**
   * @param name
   * @param bnr
   */
  public Softwarepackage downloadAreaImage(String name, String bnr)
    {
    // Both branches download the same way; only a null bnr refreshes the cached hashes first, so
    // with a non-null bnr the request uses whatever hash an earlier call stored, and bnr itself is
    // never sent.
    if (bnr == null)
      {
      initWebservice(null);
      startDownloadOfImageData(name);
      }
    else
      {
      startDownloadOfImageData(name);
      }
    return imageUpdate;
    }


  /**
   * @param name
   */
  private void startDownloadOfImageData(String name)
    {
    // Reset so a refused download yields null; image packages are checked against the data root
    // like data updates.
    imageUpdate = null;
    if (checkFreeDiskSpace("Data"))
      {

      logger.info("...........Download Datenpaket '" + name + "'..."); //$NON-NLS-2$
      imageUpdate = asdigital.downloadAreaImage(bnr15Hash, name);
      }
    else
      {
      String msg = "Das Updatepaket mit dem Namen '"
          + name
          + "' konnte nicht heruntergeladen werden, da nicht genügend freier Speicherplatz vorhanden ist!";
      updateMessagesManager.showErrorMessage(msg);
      logger.info("..........." + msg); //$NON-NLS-2$
      }
    }


  /**
   * @param updatePaketName
   * @return
   */
  public Softwarepackage downloadAreaData(String updatePaketName)
    {
    // Cleared before anything else so a lack of space returns null rather than the last area
    // package.
    dataUpdate = null;
    initWebservice(null);
    if (checkFreeDiskSpace("Data"))
      {

      logger.info("...........Download Gebietspaket '" + updatePaketName + "'..."); //$NON-NLS-2$
      dataUpdate = asdigital.downloadAreaData(bnr15Hash, updatePaketName);
      }
    else
      {
      String msg = "Das Updatepaket mit dem Namen '"
          + updatePaketName
          + "' konnte nicht heruntergeladen werden, da nicht genügend freier Speicherplatz vorhanden ist!";
      updateMessagesManager.showErrorMessage(msg);
      logger.info("..........." + msg); //$NON-NLS-2$
      }
    return dataUpdate;
    }


  /**
   * Download des Pakets
   * {@link Asdigital}
   * 
   * @param updateName
   * @param updateType
   * @param benutzernummer
   * @param passwortForInitialUpdate
   * @return Softwarepackage
   */
  public Softwarepackage downloadInitialUpdate(
      String updateName,
      String updateType,
      String benutzernummer,
      String passwortForInitialUpdate)
    {
    // BNR für initial update
    String benutzernummerForInitialUpdate = CryptoUtil.getHashSHA1(benutzernummer);

    // Overwrites both cached values, so later initWebservice calls keep this hash and the password
    // as given instead of the filesystem id hash and the stored password hash.
    setInitialValues(benutzernummerForInitialUpdate, passwortForInitialUpdate);
    update = null;

    executeGarbageCollector();
    // Unlike downloadUpdate, client exceptions are caught here: the failure is shown in the
    // progress text and update stays null, so null is returned.
    try
      {
      if (updateType.equals("Software"))
        {//$NON-NLS-1$
        if (checkFreeDiskSpace("Software"))
          {

          // download Software update
          logger.info("Lade Softwarepaket '" + updateName + "' herunter...");//$NON-NLS-1$//$NON-NLS-2$
          // The hashed user number is passed directly; bnr15Hash holds the same value after
          // setInitialValues.
          update = asdigital.downloadSoftwareUpdate(benutzernummerForInitialUpdate, updateName);
          }
        else
          {
          String msg = "Das Updatepaket mit dem Namen '" + updateName
              + "' konnte nicht heruntergeladen werden, "
              + "da nicht genügend freier Speicherplatz vorhanden ist!";
          updateMessagesManager.showErrorMessage(msg);
          logger.info(msg);
          }
        }
      else
        {
        // download data update
        if (checkFreeDiskSpace("Data"))
          {

          logger.info("Lade Datenpaket '" + updateName + "' herunter...");//$NON-NLS-1$//$NON-NLS-2$
          update = asdigital.downloadDataUpdate(benutzernummerForInitialUpdate, updateName, passwortForInitialUpdate);
          }
        else
          {
          String msg = "Das Updatepaket mit dem Namen '" + updateName
              + "' konnte nicht heruntergeladen werden, "
              + "da nicht genügend freier Speicherplatz vorhanden ist!";
          updateMessagesManager.showErrorMessage(msg);
          logger.info(msg);
          }
        }
      }
    catch (Exception e)
      {
      updateProgressBarHandler.setText("<html>Download des Pakets '" + updateName +
          "' fehlgeschlagen <br> Bitte wenden Sie sich an Ihr zuständiges Amt.</html>");
      logger.error("Fehler beim Herunterladen des Softwarepakets ' " + updateName + "'!", e);//$NON-NLS-1$
      }

    executeGarbageCollector();
    return update;
    }


  private void setInitialValues(String benutzernummerForInitialUpdate, String passwortForInitialUpdate)
    {
    bnr15Hash = benutzernummerForInitialUpdate;
    encPw = passwortForInitialUpdate;
    }
  }
