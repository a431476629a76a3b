package de.evvomex.invekos.asdigital.updates.kulissen;

import com.google.inject.Inject;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

public class KulissenFileUtil {

	private KulissenUpdateInfoFile kulissenInfoFile;
	private KulissenUpdateFile kulissenUpdateFile;
	private KulissenFileReader kulissenFileReader;
	
	private Logger logger = Logger.getLogger(KulissenFileUtil.class);
	
	@Inject
	public KulissenFileUtil(KulissenUpdateInfoFile kulissenInfoFile,
			KulissenUpdateFile kulissenUpdateFile,
			KulissenFileReader kulissenFileReader) {
		super();
		this.kulissenInfoFile = kulissenInfoFile;
		this.kulissenUpdateFile = kulissenUpdateFile;
		this.kulissenFileReader = kulissenFileReader;
	}

	/**
	 * Kopiert kulissenUpdate.txt als verschlüsselte .kulissenUpdateInfo.info-Datei in das benutzerspezifische Verzeichnis
	 */
	public void writeInfoFile() {
		// kopieren
		try {
			// Order matters: plain copy, then encrypt into the .info file, then delete the plain
			// copy. A copy failure skips both later steps.
			logger.info("Schreibe KulissenUpdate-Datei als info-Datei in benutzerspezif. Verzeichnis: " +
					"'" + kulissenInfoFile.getAbsolutePathDecrypted() + "'");
			// The third argument keeps the source file's modification date.
			FileUtils.copyFile(new File(kulissenUpdateFile.getAbsoluteFilepath()), new File(kulissenInfoFile.getAbsolutePathDecrypted()), true);

			// crypten
			logger.info("Verschlüssele cryptete Datei --> erzeuge '" + kulissenInfoFile.getAbsoluteFilepath());
			// The encryption result is only logged; the plain copy is deleted either way.
			boolean decrypt = kulissenInfoFile.encryptFile();
			logger.info("Status Verschlüsselung: " + decrypt);
			logger.info("Lösche unverschlüsselte Datei...");
			kulissenInfoFile.deleteDecryptedFile();
        }
        catch (Exception e) {
        	logger.error("Fehler beim Kopieren der Datei '" + kulissenUpdateFile.getAbsoluteFilepath() + "' nach '" +
        					kulissenInfoFile.getAbsoluteFilepath() + "'!", e);

        }
		
	}

	/**
	 * Liest kulissenUpdate.txt und .kulissenUpdateInfo.info aus und setzt korrespondierende Instanzvariablen
	 */
	public void readKulissenFiles() {
		// prüfen, ob in App-Root-Verzeichnis kulissenUpdate.txt liegt (unverschlüsselt)
		if (kulissenUpdateFile.doesKulissenFileExist()) {
			kulissenFileReader.readKulissenUpdateFile(kulissenUpdateFile);
		}
		if (kulissenInfoFile.doesKulissenFileExist()) {
			// Afterwards the decrypted copy is deleted, also when decryption failed.
			kulissenFileReader.decryptAndReadKulissenUpdateFile(kulissenInfoFile);
			// unverschlüsselte Datei wieder löschen
			kulissenInfoFile.deleteDecryptedFile();
		}
		
	}

	/**
	 * Needs readKulissenFiles first: with both files present, a txt file without a valid update
	 * number gives false, and an info file without one (e.g. not decryptable) counts as missing.
	 */
	public boolean mustKulisseBeUpdated() {
		boolean updateNeeded = false;
		
		if (kulissenUpdateFile.doesKulissenFileExist() && (! kulissenInfoFile.doesKulissenFileExist())) {
			// kulissenUpdate.txt existiert, aber noch keine .kulissenUpdateInfo.info
			logger.info("Es existiert keine kulissenUpdate-Infodatei, aber eine kulissenUpdate-Textdatei --> Kulissenupdate benötigt!");
			return true;
		}
		// beide Dateien existieren
		else if (kulissenUpdateFile.doesKulissenFileExist() && kulissenInfoFile.doesKulissenFileExist()) {
			int updateNrTxt;
			int updateNrInfo;
			try {
				updateNrTxt = Integer.valueOf(kulissenUpdateFile.getUpdateNummer());
			} catch (NumberFormatException e) {
				logger.error("Keine gültige updateNr in der kulissenUpdate-Textdatei --> kein Kulissenupdate!", e);
				return false;
			}
			try {
				updateNrInfo = Integer.valueOf(kulissenInfoFile.getUpdateNummer());
			} catch (NumberFormatException e) {
				logger.error("Keine gültige updateNr in der kulissenUpdate-Infodatei --> Kulissenupdate benötigt!", e);
				return true;
			}
			logger.info("updateNr aus txt-Datei: " + updateNrTxt + "; updateNr aus info-Datei: " + updateNrInfo);
			// Only a strictly higher txt number triggers an update: txt 5 and info 4 give true, 5
			// and 5 give false.
			if (updateNrTxt > updateNrInfo) {
				return true;
			}
			return false;
		}
		else {
			// keine kulissenUpdate.txt vorhanden --> Normalfall
			logger.info("Es existiert keine kulissenUpdate-Textdatei ==> Normaler Anwendungsstart");
		}
		
		// Reached only when no kulissenUpdate.txt exists, so always false.
		return updateNeeded;
	}
	
}
