package de.evvomex.invekos.asdigital.stammdaten;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.annotations.ASSpezifisch;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.util.misc.DateTimeTool;
import de.evvomex.invekos.gisap.zipfile.ZipFileUtil;
import de.saarland.lal.FileCryptor;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.Logger;

/***
 * Utility-Klasse, welche für das Modul Stammdaten das Benennen, Zippen,
 * Verschlüsseln und Aufräumen des zu versendenden Stammdatenpakets übernimmt
 * 
 */
public class StammdatenUtil {

	private SessionInfoContainer sessionInfoContainer;
	private FileCryptor fileCryptorWithInitialPassword;
	private ZipFileUtil zipFileUtil;
	private FileUtil fileUtil;
	private DateTimeTool dateTimeTool;
	private Logger logger = Logger.getLogger(StammdatenUtil.class);

	/**
	 * Standardkonstruktor, um via Guice-Injection die benötigten
	 * Abhängigkeiten zu befüllen
	 * 
	 */
	@Inject
	public StammdatenUtil(SessionInfoContainer sessionInfoContainer,
			@ASSpezifisch FileCryptor fileCryptorWithInitialPassword, ZipFileUtil zipFileUtil, FileUtil fileUtil,
			DateTimeTool dateTimeTool) {
		this.sessionInfoContainer = sessionInfoContainer;
		this.fileCryptorWithInitialPassword = fileCryptorWithInitialPassword;
		this.zipFileUtil = zipFileUtil;
		this.fileUtil = fileUtil;
		this.dateTimeTool = dateTimeTool;
	}

	/**
	 * liefert den String für den Dateinamen des in der Methode defnierten
	 * Stammdatenpaket
	 * 
	 * @return Dateiname für das Stammdatenpaket, wie es versendet wird (als
	 *         Zipdatei)
	 */
	public String getStammdatenPaketname() {
		// For filesystem id 123, timestamp T and version V, this gives pi123_Stammdaten_T_V with
		// no extension. The timestamp is fetched anew on every call, so one result should be
		// reused for zipping, encrypting and deleting the same package.
		return "pi" + sessionInfoContainer.getFilesystemId() + "_" + "Stammdaten" + "_"
				+ dateTimeTool.getTimestampForDocuments() + "_" + sessionInfoContainer.getSoftwareVersion();
	}

	/**
	 * liefert den String für den Ordner des in der Methode defnierten
	 * Stammdatenpaket
	 * 
	 * @return Name des Ordners, in dem das Stammdatenpaket als unverschlüsselter
	 *         Content temporäß generiert bzw. liegt
	 */
	public String getStammdatenPaketDirectory() {
		// The result always ends with the separator, so a file name can be appended directly.
		// deleteUnzippedAndUncryptedFiles expects the path without it.
		return sessionInfoContainer.getVersendeteModulPaketeDir() + File.separator;
	}

	/**
	 * Erzeugt aus allen Dateien des übergebenen Ordners eine Zip-Datei mit dem
	 * übergebenen Dateinamen. Fehler werden nur protokolliert.
	 * 
	 * @param stammdatenPaketDir
	 *            Ordner wie ein unverschlüsseltes Paket temporär generiert bzw.
	 *            liegt
	 * @param zippedStammdatenPaket
	 *            Name der zu erzeugenden (unverschlüsselten) Zip-File
	 * 
	 */
	public void zipStammdatenPaket(String stammdatenPaketDir, String zippedStammdatenPaket) {
		String paketDir = stammdatenPaketDir;
		String paketNameZip = zippedStammdatenPaket;

		try {
			// Entries are flat: only the direct children of paketDir are added, each under its
			// bare name. Any exception is only logged, and the caller gets no signal.
			ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(paketNameZip));
			for (File f : new File(paketDir).listFiles()) {
				zipFileUtil.createZipEntry(zipOut, f.getName(), f);
			}
			zipOut.close();
		} catch (Exception e) {
			logger.error("Fehler beim Zippen des Stammdaten-Pakets!", e);
		}
	}

	/**
	 * Methode zum Verschlüsseln des erzeugten Paketes
	 * 
	 * @param zippedPaket
	 *            erzeugte Paket, daher noch nicht verschlüsseltes Zip-File des
	 *            Paketes
	 * @param encryptedPaket
	 *            verschlüsseltes Zip-File des Paketes
	 */
	public boolean encryptZippedStammdatenPaket(String zippedPaket, String encryptedPaket) {

		// This returns the cryptor's result unchanged. The plain zip stays on disk until
		// deleteUnzippedAndUncryptedFiles runs.
		return fileCryptorWithInitialPassword.encrypt(zippedPaket, encryptedPaket);
	}

	/**
	 * Methode zum Löschen der Zip-File des zu versendenen der Stammdaten bzw. des
	 * unverschlüsselten Ordners des Stammdatenpakets
	 * 
	 * @param zipFile
	 *            Dateiname als String der Zip-File des Paketes
	 * @param paketDirAbsolutPath
	 *            absoluter Pfad des Dirs des Paketes als String ohne Endseperator
	 */
	public void deleteUnzippedAndUncryptedFiles(String zipFile, String paketDirAbsolutPath) {

		// Run this only after encryption, because it removes the plain zip that encryption reads.
		// The package directory goes first, then the zip.
		fileUtil.forceDelete(paketDirAbsolutPath);
		fileUtil.forceDelete(zipFile);
	}

}
