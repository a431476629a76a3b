/*
 * Shared file handling for an animal register kept as an encrypted CSV. Subclasses give the plain
 * and encrypted paths and the row format. This class decrypts and encrypts between those two paths
 * through FileCryptor, keeps a .bkp copy beside the encrypted file, and fills the orig directory
 * with its first copy. A save backs up the file, encrypts, then deletes or restores the backup and
 * removes the plain file.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.csv;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.Tier;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.saarland.lal.FileCryptor;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

public abstract class TierFile<T extends Tier> {
	/**
	 * Null until setHeader is called; writers write it as the first line, so it has to be set
	 * before any save.
	 */
	protected String header;
	
	protected SessionInfoContainer sessionInfoContainer;
	private FileCryptor fileCryptor;
	
	private final Logger logger = Logger.getLogger(TierFile.class);
	
	@Inject
	public TierFile (SessionInfoContainer sessionInfoContainer, FileCryptor fileCryptor) {
		this.sessionInfoContainer = sessionInfoContainer;
		this.fileCryptor = fileCryptor;
	}
	
	
	/**
	 * Copies only when the orig directory does not yet have the file, so an earlier copy is never
	 * overwritten. The source is always the subclass's encrypted path; the argument only names the
	 * target. Copy errors are logged and not thrown.
	 */
	public void copyInitialFileToOrigDir (String encryptedFilename) {
		String backupFilename = 
			sessionInfoContainer.getPiOrigDataDir() + 
			File.separator + 
			encryptedFilename;
		File backupFile = new File(backupFilename);
		if (!backupFile.exists()) {
			logger.info("Im Verzeichnis '" + sessionInfoContainer.getPiOrigDataDir() + "' existiert noch keine Backup-Datei '" + encryptedFilename + "'!" +
					" Kopiere die csv-Datei aus dem initialen Datenpaket in das orig-Verzeichnis!");
			try {
				FileUtils.copyFile(new File(getFilepathEncrypted()), new File(backupFilename));
			}
			catch (Exception e) {
				logger.error("Fehler beim Kopieren der initialen csv-Datei in das orig-Verzeichnis!", e);
			}
		}
		else {
			logger.info("Im Verzeichnis '" + sessionInfoContainer.getPiOrigDataDir() + "' existiert bereits eine Backup-Datei '" + encryptedFilename + "'." +
					" CSV-Datei muss daher nicht kopiert werden!");
		}
	}

	
	/**
	 * Returns the plain path on success and null on failure, so callers check for null.
	 */
	public String decryptFile () {
		boolean success = fileCryptor.decrypt(getFilepathEncrypted(), getFilepathDecrypted());
		if (success) {
			return getFilepathDecrypted();
		}
		else {
			logger.error("Fehler beim Entschlüsseln der Datei '" + getFilepathEncrypted() + "'!");
		}
		return null;
	}
	
	
	/**
	 * Returns the encrypted path on success and null on failure; MutterschafCSVWriter uses this
	 * null to decide whether to restore the backup.
	 */
	public String encryptFile () {
		boolean success = fileCryptor.encrypt(getFilepathDecrypted(), getFilepathEncrypted());
		if (success) {
			return getFilepathEncrypted();
		}
		else {
			logger.error("Fehler beim Verschlüsseln der Datei '" + getFilepathDecrypted() + "'!");
		}
		return null;
	}
	
	
	/**
	 * FileUtils.forceDelete throws if the file is missing or cannot be removed.
	 */
	public void deleteDecryptedFile () throws IOException {
		FileUtils.forceDelete(new File(getFilepathDecrypted()));
	}
	
	
	/**
	 * The backup sits next to the encrypted file with ".bkp" added, e.g. schafe.csv.cry becomes
	 * schafe.csv.cry.bkp.
	 */
	public void deleteEncryptedBackupFile () throws IOException {
		FileUtils.forceDelete(new File(getFilepathEncrypted() + ".bkp"));
	}
	
	
	/**
	 * Overwrites the encrypted file with the backup; the backup itself is kept.
	 */
	public void reviveEncryptedBackupFile () throws IOException {
		FileUtils.copyFile(new File(getFilepathEncrypted() + ".bkp"), new File(getFilepathEncrypted()));
	}
	
	
	public void createBackupOfEncryptedFile () throws IOException {
		FileUtils.copyFile(new File(getFilepathEncrypted()), new File(getFilepathEncrypted() + ".bkp"));
	}
	
	
	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	
	public abstract String getFilepathDecrypted ();
	public abstract String getFilepathEncrypted ();
	public abstract String createFileEntryFromBeanObject (T tier);
	public abstract String getTierart ();
}
