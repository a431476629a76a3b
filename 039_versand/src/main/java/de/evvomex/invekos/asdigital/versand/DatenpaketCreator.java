package de.evvomex.invekos.asdigital.versand;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.annotations.ASSpezifisch;
import de.evvomex.invekos.gisap.checksumTools.FileProvider;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.zipfile.ZipFileUtil;
import de.saarland.lal.FileCryptor;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.Logger;

/**
 * Erstellt ein Datenpaket.
 */
public abstract class DatenpaketCreator {

	private ZipFileUtil zipFileUtil;
	private FileCryptor fileCryptorWithInitialPw;
	private FileUtil fileUtil;

	protected Datenpaket datenpaket;
	protected FileProvider fileProvider;

	private final Logger logger = Logger.getLogger(DatenpaketCreator.class);

	@Inject
	public DatenpaketCreator(@Assisted Datenpaket datenpaket, ZipFileUtil zipFileUtil, @ASSpezifisch FileCryptor fileCryptorWithInitialPw, FileUtil fileUtil, FileProvider fileProvider) {
		this.datenpaket = datenpaket;
		this.zipFileUtil = zipFileUtil;
		this.fileCryptorWithInitialPw = fileCryptorWithInitialPw;
		this.fileUtil = fileUtil;
		this.fileProvider = fileProvider;
	}

	/**
	 * Erstellt das Datenpaket (zippen, verschlüsseln, etc.)
	 */
	public boolean createDatenpaket() {
		// Fixed order: create the folder, fill it, zip it, encrypt it, then clean up. Each step
		// needs the result of the one before it.
		if(datenpaket.initializeDatenpaket()) {
			// Unterklassen koennen hier weitere Dateien hinzufuegen
			addFilesToDatenpaket();
			// If the folder is missing, getFilesInDatenpaket returns null and the loop throws. The
			// exception is caught there and null is returned.
			String zippedDatenpaket = zipDatenpaket();
			if(zippedDatenpaket != null) {
				boolean encryptionWorked = encryptDatenpaket(zippedDatenpaket);
				if(encryptionWorked) {
					logger.info("Erstellung eines verschl\u00fcsselten Pakets hat funktioniert. L\u00f6sche unverschl\u00fcsselte zip-Datei!");
					// Runs only after successful encryption; if encryption fails, the zip and the
					// folder stay on disk.
					deleteUnzippedAndUncryptedDatenpaket(zippedDatenpaket);
				} else {
					// Bei verungluecktem Verschluesseln nicht loeschen!!!
					logger.info("Erstellung eines verschl\u00fcsselten Pakets ist fehlgeschlagen! Es wird daher kein Paket versendet!");
				}
				return encryptionWorked;
			}
			logger.error("Fehler beim Zippen des Pakets! Es wird kein Paket erstellt und versendet!");
			return false;
		}
		logger.error("Fehler beim Zippen des Pakets! Es wird kein Paket erstellt und versendet!");
		return false;
	}

	/**
	 * Entfernt die zip-Datei und den Paketordner
	 */
	private void deleteUnzippedAndUncryptedDatenpaket(String zippedDatenpaket) {
		fileUtil.forceDelete(zippedDatenpaket);
		fileUtil.forceDelete(datenpaket.getFolderForDatenpaket());
	}

	/**
	 * Verschlüsselt ein File ueber den FileCryptor
	 * @param zippedDatenpaket: zu verschlüsselnde zip-Datei
	 * @return true, wenn Verschlüsselung erfolgreich
	 */
	private boolean encryptDatenpaket(String zippedDatenpaket) {
		String encryptedDatenpaket = datenpaket.getEncryptedDatenpaketName();
		// If no zip exists, nothing is encrypted and false is returned.
		if(new File(zippedDatenpaket).exists()) {
			return fileCryptorWithInitialPw.encrypt(zippedDatenpaket, encryptedDatenpaket);
		}
		return false;
	}

	/**
	 * Zippt den Inhalt des Paketordners.
	 * @return Name der zip-Datei oder null bei Fehler
	 */
	private String zipDatenpaket() {
		String zippedDatenpaketName = datenpaket.getZippedDatenpaketName();
		try {
			// Erzeugen des ZipOutputStreams mit Zielverzeichnis
			ZipOutputStream zipOut = new ZipOutputStream(new FileOutputStream(zippedDatenpaketName));

			// Hinzufuegen der einzelnen Files zum ZipOutputStream
			for (File f : datenpaket.getFilesInDatenpaket()) {
				// Entries are named by file name only, so the archive is flat.
				zipFileUtil.createZipEntry(zipOut, f.getName(), f);
			}

			zipOut.close();
			return zippedDatenpaketName;
		} catch (Exception e) {logger.error("Fehler beim Zippen des zu versendenden Pakets!", e);}
		return null;
	}

	/**
	 * Dem erstellten Datenpaket wird die pi<bnr>.info-Datei hinzugefuegt
	 */
	protected void addFilesToDatenpaket() {
		// Subclasses override this to add more files; they call super to keep the info file.
		logger.info("Aufnahme der pi<bnr>.info-Datei in das Datenpaket...");
		File infoFile = fileProvider.getInfoFile();
		datenpaket.addFileToDatenpaket(infoFile);
	}

	/**
	 * Loescht das erstellte verschluesselte Datenpaket
	 */
	public void deleteCreatedPaket() {
		// Only the encrypted file is deleted, since the zip and the folder are gone after a
		// successful createDatenpaket.
		fileUtil.forceDelete(datenpaket.getEncryptedDatenpaketName());
	}
}
