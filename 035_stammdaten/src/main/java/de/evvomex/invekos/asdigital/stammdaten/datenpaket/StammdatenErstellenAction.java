/*
 * Builds the encrypted master data package for sending. It creates a new directory named after the
 * package and copies the master data save file and profile file into it. It then zips that
 * directory and encrypts the zip into a '.sd' file whose name carries the TAN.
 * erstelleStammdatenPaket returns the path of that file, or null if any step fails.
 */
package de.evvomex.invekos.asdigital.stammdaten.datenpaket;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.datenpakete.antrag.AntragsdatenUtil;
import de.evvomex.invekos.asdigital.stammdaten.StammdatenManager;
import de.evvomex.invekos.asdigital.stammdaten.StammdatenUtil;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;

public class StammdatenErstellenAction {

	private StammdatenUtil stammdatenUtil;
	private StammdatenManager stammdatenManager;
	private AntragsdatenUtil antragsdatenUtil;
	private Logger logger = Logger.getLogger(StammdatenErstellenAction.class);


	@Inject
	public StammdatenErstellenAction(StammdatenUtil stammdatenUtil, StammdatenManager stammdatenManager, AntragsdatenUtil antragsdatenUtil) {
		this.stammdatenUtil = stammdatenUtil;
		this.stammdatenManager = stammdatenManager;
		this.antragsdatenUtil = antragsdatenUtil;
	}


	public String erstelleStammdatenPaket() {
		String paketName = stammdatenUtil.getStammdatenPaketname();
		String paketDir = stammdatenUtil.getStammdatenPaketDirectory();
		// Plain concatenation, so the package directory must end with a separator; for example,
		// dir '/x/' and name 'p' give '/x/p'.
		String paketDirAbsolutPath = paketDir + paketName;
		// An existing directory is neither reused nor overwritten; the method only logs and falls
		// through to return null.
		if (new File(paketDirAbsolutPath).exists()) {
			logger.error("Fehler! Das Verzeichnis '" + paketDirAbsolutPath + " existiert bereits!");
		} else {
			new File(paketDirAbsolutPath).mkdir();
			// kopiere die .profil und .save-Datei des Stammdaten-Antrags 
			// in das neue Paketverzeichnis. Alle weiteren Schritte
			// operieren mit dem Paketverzeichnis, nicht mit dem Basis-Pfad der Stammdaten-Dateien
			if (copyStammdatenFilesToStammdatenPaketDirectory(paketDirAbsolutPath)) {
				logger.info(".save-Datei und .profil-Datei erfolgreich in Stammdaten-Paketverzeichnis kopiert. Zippe Paket...");
				String zipFile = paketDirAbsolutPath + ".zip";
				String tan = antragsdatenUtil.getTanNummer();
				
				// Worked example: dir '/x/' and name 'p' give zipFile '/x/p.zip' with base name
				// 'p', and TAN '123' then gives '/x/p_123.sd', beside the package directory rather
				// than inside it.
				String encryptedPaket = paketDir + FilenameUtils.getBaseName(zipFile) + "_" + tan + ".sd";
				stammdatenUtil.zipStammdatenPaket(paketDirAbsolutPath, zipFile);
				// Starts false, so an exception thrown by the encryption leaves it false and the
				// method ends by returning null.
				boolean encryptionWorked = false;
				try {
					// verschlüssle das gezippte Paket
					encryptionWorked = stammdatenUtil.encryptZippedStammdatenPaket(zipFile, encryptedPaket);
				} catch (Exception e) {
					logger.error("Fehler beim Zippen des Stammdaten-Pakets!", e);
				}
				// The zip and the plain directory are removed only after encryption succeeds; when
				// it fails, both stay on disk.
				if (encryptionWorked) {
					//unzipped + unverschlüsselte Dateien löschen
					stammdatenUtil.deleteUnzippedAndUncryptedFiles(zipFile, paketDirAbsolutPath);
					return encryptedPaket;
					
				}
			} else {
				logger.info("Erstellung des Stammdaten-Pakets nicht möglich! Daher auch kein Stammdaten-Versand!");
			}
		}
		return null;
	}
	
	
	/**
	 * Returns true only if both files exist and both copies succeed. The save file is checked and
	 * copied first, so a missing profile file can leave a copied save file behind in the
	 * directory.
	 */
	private boolean copyStammdatenFilesToStammdatenPaketDirectory(String paketDirAbsolutPath) {
		File saveFile = stammdatenManager.getStammdatenSaveFile();
		File profilFile = stammdatenManager.getStammdatenProfilFile();
		try {
			if (!saveFile.exists()) {
				logger.info("Es existiert keine Stammdaten-save-Datei!!!! Stammdaten-Paket kann nicht erstellt werden!");
				return false;
			} else {
				FileUtils.copyFileToDirectory(saveFile, new File(paketDirAbsolutPath));
				if (profilFile.exists()) {
					FileUtils.copyFileToDirectory(profilFile, new File(paketDirAbsolutPath));
					return true;
				} else {
					logger.info("Es existiert keine Stammdaten-profil-Datei!!!! Stammdaten-Paket kann nicht erstellt werden!");
					return false;
				}
			}
		} catch (Exception e) {
			logger.error("Fehler beim Kopieren der Stammdaten-Dateien '" + saveFile.getName() + "' und '" + profilFile.getName() + "' in das Verzeichnis '" + paketDirAbsolutPath + "'!", e);
			return false;
		}
	}

	
}
