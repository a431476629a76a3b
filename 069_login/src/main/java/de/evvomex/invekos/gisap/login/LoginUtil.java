/*
 * Handles login work for a user number and year. verify loads applicant data through the DAO, then
 * initialises and checks the folder structure. The password methods decrypt the company master
 * file to compare the initial password, test for the encrypted login file pi<id>.cry in the "orig"
 * subdirectory, and write and encrypt it from a temporary file. Guice keeps one instance, so the
 * injected Antragsteller, Ordner and FileCryptor are shared, and the cryptor's password hash is
 * set right before each decrypt or encrypt.
 */
package de.evvomex.invekos.gisap.login;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.checksumTools.FileProvider;
import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.dao.AntragstellerDAO;
import de.evvomex.invekos.gisap.domainobjects.Antragsteller;
import de.evvomex.invekos.gisap.domainobjects.Ordner;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.saarland.lal.FileCryptor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.apache.log4j.Logger;

/**
 * Klasse, die das Anmelden an der Anwendung übernimmt. Dazu gehört, die vom
 * Benutzer eingegebene Benutzernummer und das Jahr auf Sinnhaftigkeit ggü. den
 * Daten (in diesem Fall Ordnern) zu prüfen.
 */
@Singleton
public class LoginUtil {

    private final OrdnerInitializer     ordnerInitializer;

    private final MessageBoxCreator     mbox;

    private final Ordner                ordner;

    private final IvkGISFileManager     ivkGISFileManager;

    private final AppConfiguration      appConf;

    private final Antragsteller         antragsteller;

    private final FileProvider          fileProvider;

    private final AntragstellerDAO      asDAO;

    private final FileCryptor           fileCryptor;

    private final FileUtil              fileUtil;

    private final Logger                logger = Logger.getLogger(LoginUtil.class);

    @Inject
    public LoginUtil(OrdnerInitializer ordnerInitializer,
                     MessageBoxCreator mbox,
                     Ordner ordner,
                     IvkGISFileManager ivkGISFileManager,
                     AppConfiguration appConf,
                     Antragsteller antragsteller,
                     FileProvider fileProvider,
                     AntragstellerDAO asDAO,
                     FileCryptor fileCryptor,
                     FileUtil fileUtil) {
        this.ordnerInitializer = ordnerInitializer;
        this.mbox = mbox;
        this.ordner = ordner;
        this.ivkGISFileManager = ivkGISFileManager;
        this.appConf = appConf;
        this.antragsteller = antragsteller;
        this.fileProvider = fileProvider;
        this.asDAO = asDAO;
        this.fileCryptor = fileCryptor;
        this.fileUtil = fileUtil;
    }

    /**
     * Prüfe vom Benutzer eingegebene Werte und führe Initialisierung aus, wenn
     * alles ok.
     * 
     * @param name Benutzernummer des Benutzers
     * @param year das Jahr zu dem Daten vorhanden sein sollen
     * @return true, wenn etwas zum entsprechenden Login vorhanden ist - ansonsten
     *         false
     */
    public boolean verify(String name, String year) {
        // A year that is not a number, or any exception from the DAO or the folder setup, is
        // logged and becomes false, so callers get no exception from this method.
        try {
            int jahr = Integer.parseInt(year);
            // The DAO fills the injected Antragsteller and returns the file-system id; that id,
            // not the typed number, is passed to the folder initialiser.
            String filesystemId = asDAO.fill(name, jahr, antragsteller);
            return initializeOrdner(filesystemId, jahr);
        } catch (Exception e) {
            logger.error("Fehler bei Aufruf der initialize-Methode des OrdnerInitializers!", e);
        }

        return false;
    }

    /**
     * Initialisiere das Ordnerverzeichnis für den eingeloggten Benutzer.
     * 
     * @param filesystemId Dateisystem-ID des aktuellen Benutzers
     * @param year aktuelles Bearbeitungsjahr
     * @return true, wenn Ordnerinitialisierung erfolgreich
     */
    private boolean initializeOrdner(String filesystemId, int year) {
        // initialize has to run before verify; on a failed check the error dialog is shown here
        // and false is returned, leaving the shutdown to the caller.
        ordnerInitializer.initialize(filesystemId, year);

        if (!ordnerInitializer.verify()) {
            mbox.showErrorDialog("Es ist ein grundlegender Fehler mit den Stammdaten aufgetreten. Bitte wenden Sie sich an ihr zuständiges Amt.\n\n Die Anwendung wird beendet.", "Basisdatenfehler");
            return false;
        }
        return true;
    }

    /**
     * Setze, ob der Benutzer eingeloggt ist.
     * 
     * @param loggedIn
     */
    public void setUserLoggedIn(boolean loggedIn) {
        // Sets the flag on the Ordner's applicant; setLoggedIn further down sets it on the
        // injected Antragsteller instead.
        ordner.getAntragsteller().setLoggedIn(loggedIn);
    }

    /**
     * Prüfe, ob das verschlüsselte initiale Passwort mit dem dazu gespeicherten in
     * der verschlüsselten Betriebsstammfile übereinstimmt. <br>
     * <br>
     * Nehme dazu an, dass die Position des erstellten initialen Passwortes immer
     * initPw= ist.
     * 
     * @return boolean
     */
    public boolean checkIfInitialPasswordIsValid(String encPw, String bnr, int jahr) {

        // Name of the field that marks the line with the stored initial password.
        String initPasswdField = appConf.getInitPasswdField();

        // hole die Betriebsstammdatei
        File betriebstamm = fileProvider.getAntragsdatenFile(bnr, jahr);
        // hole das PI-Datenverzeichnis
        File dir = new File(ivkGISFileManager.getPiDataDir(bnr, jahr));

        if (betriebstamm != null) {

            String filename = betriebstamm.getAbsolutePath();

            // The decrypted copy goes into the user's PI data directory under the master file's
            // base name without extension, e.g. ".../betrieb.cry" becomes "<piDataDir>/betrieb".
            String filenameDecrypted = dir + File.separator + FilenameUtils.getBaseName(filename);

            // jetzt lese in der Betriebstammfile bis initPw und vergleiche Wert
            FileReader fr = null;
            BufferedReader br = null;
            try {
                // decrypt betriebstamm datei
                fileCryptor.setPasswordHash(encPw);
                fileCryptor.decrypt(filename, filenameDecrypted);

                // lese nun die decrypted datei
                fr = new FileReader(filenameDecrypted);
                br = new BufferedReader(fr);

                String line = "";

                while ((line = br.readLine()) != null) {
                    // Only the first line containing the field name decides; the result is whether
                    // that line also contains encPw. No such line, a failed decryption or a read
                    // error ends in false.
                    if (line.contains(initPasswdField)) {
                        return line.contains(encPw);
                    }
                }
            } catch (Exception e) {
                logger.error("Fehler beim Öffnen des Betriebstamms!", e);
            } finally {
                try {
                    if (fr != null) {
                        fr.close();
                    }
                    if (br != null) {
                        br.close();
                    }
                    // lösche decrypted datei wieder
                    new File(filenameDecrypted).delete();

                } catch (Exception e) {
                    logger.error("Fehler beim Schließen des BufferedReaders!", e);
                }
            }

            // jetzt liegt corrupt vor
            return false;
        } else {
            logger.error("Es konnte keine Betriebstamm-Datei gefunden werden!");
        }

        return false;
    }

    public boolean checkIfLoginFileExists(String filesystemId, int jahr, String encPw) {
        boolean loginFileExists = false;
        // Used as a wildcard pattern without wildcard characters, so only this exact file name
        // matches; the null directory filter keeps the search to origDir itself.
        String loginFilename = "pi" + filesystemId + ".cry";

        String origDir = ivkGISFileManager.getPiDataDir(filesystemId, jahr) + File.separator + "orig";

        // A missing orig directory gives false without listing anything.
        if (new File(origDir).exists()) {

            Collection<File> loginFiles = FileUtils.listFiles(new File(origDir), new WildcardFileFilter(loginFilename), null);

            Iterator<File> iter = loginFiles.iterator();

            File loginFile = null;

            if (iter.hasNext()) {
                loginFile = iter.next();
            }
            if (loginFile != null && loginFile.exists()) {
                loginFileExists = true;
            } else {
                loginFileExists = false;
            }
        }

        return loginFileExists;
    }

    /**
     * Builds the same path that checkIfLoginFileExists searches, <piDataDir>/orig/pi<id>.cry, used
     * as the encryption target.
     */
    private String getLoginfilePath(String filesystemId, int jahr) {

        String loginFilename = "pi" + filesystemId + ".cry";

        String origDir = ivkGISFileManager.getPiDataDir(filesystemId, jahr) + File.separator + "orig";

        return origDir + File.separator + loginFilename;
    }

    public File getLoginFile(String filesystemId, int jahr) {
        // Unlike getLoginfilePath, this takes the path directly from the file manager.
        String loginFilePath = ivkGISFileManager.getLoginFile(filesystemId, jahr);
        return new File(loginFilePath);
    }

    public boolean writeToFile(String encryptedNewPasswd, String encryptedInitPw, String bnr, int jahr) {
        // schreibe verschlüsselte initPw in temp file
        logger.info("Schreibe Datei 'pi<Bnr>.cry'...");

        String filePrefix = "pi" + bnr + ".cry";
        // A relative name, so the file lands in the process working directory; encryptFile deletes
        // it in its finally block.
        File outFileTemp = new File(filePrefix + ".tmp");
        try {
            // true: appending ist an!
            FileWriter writer = new FileWriter(outFileTemp, true);

            // Writes a single "initPw=" entry with no line break after it.
            writer.write("initPw=" + encryptedInitPw);

            writer.flush();
            writer.close();

        } catch (IOException e) {
            logger.error("Fehler beim Schreiben der Passwortdatei!", e);
            return false;
        }
        // verschlüssele Loginfile
        logger.info("Verschlüsselung Datei '" + outFileTemp + "'...");
        // The new password hash becomes the key of the login file, while the file body holds the
        // initial password.
        return encryptFile(outFileTemp, encryptedNewPasswd, bnr, jahr);
    }

    public boolean encryptFile(File tempFile, String encryptedPw, String filesystemId, int jahr) {

        boolean encryptionSuccess = false;

        String loginFile = getLoginfilePath(filesystemId, jahr);

        logger.info("loginFile: " + loginFile);

        File passwdFile = null;

        try {
            passwdFile = new File(loginFile);
            logger.info("Verschlüsselte Zieldatei: " + passwdFile);

            // The key must be set right before encrypt, since the same cryptor is also used by
            // checkIfInitialPasswordIsValid.
            fileCryptor.setPasswordHash(encryptedPw);
            encryptionSuccess = fileCryptor.encrypt(tempFile.getAbsolutePath(), passwdFile.getAbsolutePath());

            logger.info("Erzeugung der verschlüsselten Datei '" + loginFile + "' erfolgreich? " + encryptionSuccess);
        } catch (Exception e) {
            logger.error("Fehler beim Verschlüsseln der Passwortdatei, Anwendung wird geschlossen", e);
            // After an exception the target login file is deleted so no broken file stays; the
            // plaintext temp file is deleted in finally whether encryption worked or not.
            encryptionSuccess = false;
            // lösche zumindest passwdfile.cry bzw. loginfile
            if (passwdFile != null) {
               fileUtil.forceDelete(passwdFile);
            }

        } finally {
            // lösche Temp-File
            fileUtil.forceDelete(tempFile);
        }

        return encryptionSuccess;

    }

    /**
     * Removes the given directory through FileUtil.
     */
    public void deletePiDir(String piDir) {
        fileUtil.deleteDirectory(new File(piDir));
    }

    public void setLoggedIn(boolean loggedIn) {
        antragsteller.setLoggedIn(loggedIn);
    }

}
