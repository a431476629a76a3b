package de.evvomex.invekos.asdigital.util;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * Erzeugt die benötigten Antragsverzeichnisse sowie deren Unterverzeichnisse.
 * 
 * Der Aufruf von doesAntraegeDirectoryOnDesktopExist() überprüft, ob das benötigte
 * Verzeichnis (als Antraege<jahr>) existiert.
 * Durch Aufruf von createAntraegeDirectoryOnDesktop() wird das benötigte 
 * Verzeichnis überprüft und -wenn nicht vorhanden- auf dem Desktop angelegt.
 * 
 * Im Methodendurchlauf wird ebenfalls die entsprechende Unterverzeichnisstruktur
 * erzeugt.
 *
 */

@Singleton
public class AntragsdatenDirectoryCreator {

	/** Pfad des Antragsdaten-Verzeichnisses. */
	private String antraegeDir;
	/** Session-Configuration-Container. */
	private SessionInfoContainer sic;
	/**
	 * Hilfsklasse für den Umgang mit Dateien und Dateistrukturen
	 */
	private FileUtil fileUtil;
	
    /** Logger. */
    private Logger logger = Logger.getLogger(AntragsdatenDirectoryCreator.class); 	
	
	
	@Inject
	public AntragsdatenDirectoryCreator (SessionInfoContainer sic, 
											FileUtil fileUtil) {
		this.sic = sic;
		this.fileUtil = fileUtil;
	}
	
	/**
	 * ueberprüft, ob das notwendige Antragsdaten-Verzeichnis auf dem
	 * Desktop schon vorhanden ist.
	 * 
	 * @return true - das Verzeichnis gibt es schon
	 * @return false - es fehlt und wird benötigt
	 */
	public boolean  doesAntraegeDirectoryOnDesktopExist(){
		// This also overwrites the antraegeDir field with the current session path.
		antraegeDir = this.sic.getAntragsdatenDesktopDir();
		return new File(antraegeDir).exists();
	}
	
	/**
	 * Erzeuge das benötigte Antragsdaten-Verzeichnis
	 * 
	 * Nach dem Erzeugen des Verzeichnisses erfolgt die Installation der 
	 * Subfolder.
	 */
	public void createAntraegeDirectoryOnDesktop(){
		antraegeDir = this.sic.getAntragsdatenDesktopDir();
		
		if ( !doesAntraegeDirectoryOnDesktopExist() ) {
			// The main directory is created before the user folder and the subfolders that lie
			// inside it.
			createDirectory(antraegeDir);
		}
		// These steps run even if the main directory already existed, so missing subfolders are
		// added to an existing directory.
		createUserSpecificSubfolder();
		createSubfolders();
	}
	
	/**
	 * Erzeuge das spezifizierte Verzeichnis 
	 * 
	 * @param path Pfad des zu erzeugenden Verzeichnisses
	 */
	private void createDirectory(String path) {
		try {
			// Errors are only logged and swallowed. The callers go on with the next folder and
			// never learn of a failure.
			fileUtil.mkdirEx(path);
			logger.info("Das Verzeichnis '" + path + "' wurde erfolgreich erzeugt.");
		} catch (Exception e) {
			logger.error("Fehler beim Erzeugen des Verzeichnisses '" + path + "'!", e);
		}
	}
	
	/**
	 * Erzeugt das benutzerspezifische Antragsdatenverzeichnis in Antraege<Jahr>
	 */
	private void createUserSpecificSubfolder() {
		logger.info("Erzeuge benutzerspezifischen Unterordner in Antraege<Jahr>-Verzeichnis!");
		String dir = this.sic.getSpecificUserDesktopDir();
		if ( ! new File(dir).exists() ) {
			createDirectory(dir);
		}
	}
	
	/**
	 * Erzeuge die benötigten Unterverzeichnisse des Antragsdatenverzeichnisses
	 * auf dem Desktop 
	 */
	public void createSubfolders() {
		
		// This method is public and can run on its own, so it reads the path again instead of
		// relying on an earlier call.
		antraegeDir = this.sic.getAntragsdatenDesktopDir();
		logger.info("Erzeuge Unterordner in Verzeichnis '" + antraegeDir + "'...");
		
		createDatensicherungSupportDir();
		createVersendeteAntraegeDir();
		createErstellteDokumenteDir();
		createDatensicherungDir();
		createErstelltePDFDir();
		createNachrichtenSupportDir();
		createVersendeteAnlagenDir();
		createSupportInfoFilesDir();
		createVersendeteModuleDir();
	}

	/**
	 * Ordner für die versendeten Modulpakete
	 */
	private void createVersendeteModuleDir() {
		createFolder(this.sic.getVersendeteModulPaketeDir());
	}

	/**
	 * Erzeuge Verzeichnis für Info Dateien
	 */
	private void createSupportInfoFilesDir() {
		createFolder(sic.getSupportInfoFilesDir());
	}

	/**
	 * Erzeuge Verzeichnisse für Nachrichten-Supportdaten (allgemein, importiert, gesendet). 
	 */
	private void createNachrichtenSupportDir() {
		createFolder(sic.getNachrichtenSupportDirectory());
		createFolder(sic.getImportierteNachrichtenSupportDirectory());
		createFolder(sic.getGesendeteNachrichtenSupportDirectory());
	}
	
	/**
	 * Erzeuge Verzeichnis "Erstellte PDF".
	 */
	private void createErstelltePDFDir() {
		createFolder(sic.getErstelltePDFsDirectory());
	}
	
	/**
	 * Erzeuge Verzeichnis "Datensicherung"
	 */
	private void createDatensicherungDir() {
		createFolder(sic.getDatensicherungDir());
	}
	
	/**
	 * Erzeuge Verzeichnis "Erstellte Dokumente"
	 */
	private void createErstellteDokumenteDir() {
		createFolder(sic.getErstellteDokumenteDirectory());
	}
	
	/**
	 * Erzeuge Verzeichnis "Versendete Antraege"
	 */
	private void createVersendeteAntraegeDir() {
		createFolder(sic.getVersendeteAntraegeDir());
	}
	
	/**
	 * Erzeuge Verzeichnis für versendete Anlagen
	 */
	private void createVersendeteAnlagenDir() {
		createFolder(sic.getVersendeteAnlagenDir());
	}
	
	/**
	 * Erzeuge Verzeichnis für Datensicherungs-Supportdaten sowie das Verzeichnis
	 * für automatische Sicherungen der PI-Daten
	 */
	private void createDatensicherungSupportDir() {
		createFolder(sic.getDatensicherungSupportDir());
		// Besides the support folder, the folder for automatic PI data backups is created here.
		createFolder(sic.getPiDataAutomaticBackupDir());
	}

	/**
	 * Erzeugt das übergebene Verzeichnis
	 * @param directory Verzeichnis
	 */
	private void createFolder(final String directory) {
		// The existence check makes repeated runs harmless. exists() is also true for a plain file
		// of that name, which is then left as it is.
		if ( !new File(directory).exists() ) {
			createDirectory(directory);
		} else {
			logger.info("Verzeichnis '" + directory + "' existiert bereits.");
		}
	}
}
