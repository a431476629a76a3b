package de.evvomex.invekos.asdigital.versand;

import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.util.misc.DateTimeTool;

import java.io.File;

/**
 * Repräsentiert ein zu versendendes Datenpaket.
 *
 * Verwendung:
 *
 * - Datenpaket von außen instanziieren,
 * - Datenpaket initialisieren durch Aufruf der Methode "initializeDatenpaket", dabei wird der Paketordner
 * 	 angelegt, in dem das Paket gesammelt und nachher gezipped/verschlüsselt wird,
 * - danach Dateien über "addFileToDatenpaket" in den Paketordner kopieren.
 *
 */
public class Datenpaket {

	protected SessionInfoContainer sessionInfoContainer;
	protected DateTimeTool dateTimeTool;
	protected FileUtil fileUtil;

	/**
	 * Stays null until initializeDatenpaket ran; addFileToDatenpaket before that fails, since new
	 * File(null) throws NullPointerException.
	 */
	private String paketDir;
	private String paketBezeichnung;
	private String paketType;
	private String paketSuffix;
	private String paketName;

	private String replacedPaketName;

	/**
	 * Initialisiert die Konfiguration für ein Datenpaket.
	 * Muss noch initialisiert werden, bevor es gemäß der Konfiguration benutzt werden kann.
	 *
	 * @param paketType ist die Art des Paketes
	 */
	public Datenpaket(SessionInfoContainer sessionInfoContainer, DateTimeTool dateTimeTool, FileUtil fileUtil, @Assisted String paketType, @Assisted String paketBezeichnung) {
		// Templates with |...| placeholders that initializeDatenpaket fills in.
		this.paketSuffix = ".|type|.lal";
		this.paketName = "pi|ASID|_|JAHR|_|TIMESTAMP|_|VERSION|";

		this.sessionInfoContainer = sessionInfoContainer;
		this.dateTimeTool = dateTimeTool;
		this.fileUtil = fileUtil;
		this.paketType = paketType;
		this.paketBezeichnung = paketBezeichnung;
	}

	/**
	 * Bereitet das Datenpaket zur Verwendung vor.
	 */
	public boolean initializeDatenpaket() {
		// Replaced in place, so after the first call no placeholder is left and later calls keep
		// the same suffix. Example: paketType "xml" gives ".xml.lal".
		this.paketSuffix = paketSuffix.replace("|type|", paketType);
		// Always rebuilt from the unchanged template, so each call gets a fresh timestamp.
		this.replacedPaketName = paketName.replace("|type|", paketType);
		this.replacedPaketName = replacedPaketName.replace("|JAHR|", sessionInfoContainer.getAntragsJahr().toString());
		this.replacedPaketName = replacedPaketName.replace("|ASID|", sessionInfoContainer.getFilesystemId());
		this.replacedPaketName = replacedPaketName.replace("|VERSION|", sessionInfoContainer.getSoftwareVersion());
		this.replacedPaketName = replacedPaketName.replace("|TIMESTAMP|", dateTimeTool.getTimestampForDocuments());

		paketDir = "";
		return createNewDatenpaket();
	}

	public String getPaketbezeichnung() {
		return paketBezeichnung;
	}

	/**
	 * Fuegt eine Datei dem Datenpaket hinzu. Die Datei wird vom uebergebenen file in das Paket kopiert.
	 */
	public void addFileToDatenpaket(File fileToAdd) {
		fileUtil.copyFileToDir(fileToAdd, new File(paketDir));
	}

	/**
	 * Erstellt im Ordner zum Senden einen neuen Ordner mit dem richtigen
	 * Paketnamen, in welchem die Daten zum Senden gesammelt
	 * und dann gezipped und verschlüsselt werden.
	 */
	private boolean createNewDatenpaket() {
		String versendetePaketeDir = sessionInfoContainer.getVersendeteModulPaketeDir();
		paketDir = versendetePaketeDir+File.separator+replacedPaketName;
		File newPaketDir = new File(paketDir);
		// mkdir returns false if the folder already exists or its parent is missing, so a second
		// package with the same timestamp fails here.
		return newPaketDir.mkdir();
	}

	/**
	 *
	 * @return Den zugehörigen Dateinamen für die zipped-Datei des Paketordners.
	 */
	public String getZippedDatenpaketName() {
		// The zip file and the encrypted file lie next to the package folder, not inside it, so
		// deleting the folder leaves them in place.
		return paketDir+".zip";
	}

	/**
	 *
	 * @return Den zugehörigen Dateinamen für die verschlüsselte und zipped-Datei des Paketordners.
	 */
	public String getEncryptedDatenpaketName() {
		return paketDir+paketSuffix;
	}

	/**
	 *
	 * @return Ein File-Array der Einträge im Paketordner oder null, falls der Ordner nicht existiert
	 */
	public File[] getFilesInDatenpaket() {
		// listFiles can still return null if paketDir is an existing file rather than a folder.
		if(new File(paketDir).exists()) {
			return new File(paketDir).listFiles();
		} else {
			return null;
		}
	}

	/**
	 *
	 * @return den Paketordner
	 */
	public String getFolderForDatenpaket() {
		return paketDir;
	}

}
