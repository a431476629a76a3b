/*
 * Restores a data backup in two phases. processChosenDaten checks a chosen encrypted backup file
 * or unpacked pi directory against the current Vorgangsnummer through DatensicherungUtil and asks
 * the user to confirm. For a file it copies the backup into the system temp directory, then writes
 * a data.backup marker with path and type into the pi data directory and starts an asynchronous
 * restart. datensicherungEinspielen does the restore itself: it decrypts and unzips a file backup
 * if needed, then routes each file by its name into the pi, gml, shape, import or support
 * directories, recomputing checksums for geometry files. Afterwards it removes its temporary
 * files.
 */
package de.evvomex.invekos.gisap.backup;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.checksum.CheckSumTool;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.ApplicationRestarter;

import java.io.File;
import java.io.FileWriter;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;

@Singleton
public class DatenEinspielenUtil {

	private final Logger logger = Logger.getLogger(DatenEinspielenUtil.class);
	
	private final DatensicherungUtil datensicherungUtil;
	private final MessageBoxCreator mbox;
	private final SessionInfoContainer sessionInfoContainer;
	private final ApplicationRestarter applicationRestarter;
	private final FileUtil fileUtil;
	private final CheckSumTool checksumTool;
	private final IvkGISFileManager fileManager;

	@Inject
	public DatenEinspielenUtil(
			DatensicherungUtil datensicherungUtil,
			MessageBoxCreator mbox,
			SessionInfoContainer sessionInfoContainer,
			ApplicationRestarter applicationRestarter,
			FileUtil fileUtil,
			CheckSumTool checksumTool,
			IvkGISFileManager fileManager) {
		this.datensicherungUtil = datensicherungUtil;
		this.mbox = mbox;
		this.sessionInfoContainer = sessionInfoContainer;
		this.applicationRestarter = applicationRestarter;
		this.fileUtil = fileUtil;
		this.checksumTool = checksumTool;
		this.fileManager = fileManager;
	}
	
	
	/**
	 * Einspielen der Datensicherung aus einer Datei
	 * @param datensicherungsDatei
	 */
	public void prepareDatensicherungEinspielen(File datensicherungsDatei) {	
		// Delegates with the absolute path and the type "file", which selects the
		// decrypt-and-unzip check and the copy into the temp directory.
		processChosenDaten(datensicherungsDatei.getAbsolutePath(), "file");
	}

	/**
	 * Verarbeitet eine ausgewählte Datensicherung: prüft, ob sie eingespielt werden darf, lässt das Einspielen
	 * vom Benutzer bestätigen und bereitet es anschließend vor.
	 * @param daten
	 * @param datensicherungType "file" -> Datensicherung in einer Datei, sonst pi-Verzeichnis
	 */
	public void processChosenDaten(String daten, String datensicherungType) {
		// A null path means nothing was chosen, so no check, dialog or marker follows.
		if(daten == null) {
			logger.info("Es wurde keine Datensicherungs-Datei zum Einspielen ausgewählt!");
			return;
		}
		logger.info("ausgewählte Datensicherung, die eingespielt werden soll: " + daten);
		
		// With IGNORE_VAK_NUMBER set this is true without opening the backup; otherwise a file
		// backup is decrypted and unzipped temporarily just for the check.
		boolean einspielenAllowed = isEinspielenErlaubt(daten, datensicherungType);
		
		if(einspielenAllowed) {
			String confirmText = "Möchten Sie die von Ihnen ausgewählte Sicherung wirklich einspielen? Die aktuell vorhandenen Daten werden dabei alle unwiderruflich überschrieben. \nWenn Sie die Datensicherung einspielen wollen, startet sich die Anwendung automatisch neu.";
			mbox.showOkCancelDialog(confirmText, "Datensicherung wirklich einspielen?");
			// The answer is read from mbox only after showOkCancelDialog returns, so the dialog
			// call must come first; only OK leads to the marker and the restart.
			if(mbox.isUserAnswerOk()) {
				prepareDatensicherungEinspielen(daten, datensicherungType);
			}else {
				logger.info("Einspielen von Datensicherung wurde durch den Benutzer abgebrochen");
			}
		}else {
			logger.info("Die ausgewählte Datensicherung darf nicht eingespielt werden!");
			mbox.showErrorDialog("Die von Ihnen ausgewählte Datensicherung kann nicht eingespielt werden, da die darin enthaltenen Dateien nicht mit den vorliegenden Daten kompatibel sind.", "Datensicherung kann nicht eingespielt werden");
		}
	}


	/**
	 * Prüft, ob die Daten eingespielt werden dürfen (Casus Knacktus: ist die Vorgangsnummer der vorliegenden Daten gleich der Vorgangsnummer der Datensicherung?)
	 * @param daten der Pfad zur Datensicherung oder das pi-Verzeichnis
	 * @param datensicherungType "file" -> Datensicherung in einer Datei, sonst pi-Verzeichnis
	 * @return true, wenn Einspielen erlaubt ist, sonst false
	 */
	private boolean isEinspielenErlaubt(String daten, String datensicherungType) {
	
		boolean einspielenAllowed = false;

		boolean ignoreVAKNumber = datensicherungUtil.shallVAKNumberBeIgnored();
		
		if(ignoreVAKNumber) {
			einspielenAllowed = true;
		}else {
			// Any type other than "file" is treated as an already unpacked directory and checked
			// in place, without decryption.
			if("file".equals(datensicherungType)) {
				einspielenAllowed = datensicherungUtil.checkIfDatensicherungIsValid(daten);
			}else {
				einspielenAllowed = datensicherungUtil.checkValidityOfUnzippedDatensicherung(new File(daten));
			}
		}
		return einspielenAllowed;
	}

	/**
	 * Eine Datensicherungs-Datei wird erst im tmp-Verzeichnis abgelegt. Dann wird die Marker-Datei 'data.backup' im pi-Datenverzeichnis erzeugt
	 * und im Anschluss die Anwendung neu gestartet.
	 * @param daten
	 * @param datensicherungType
	 */
	private void prepareDatensicherungEinspielen(String daten, String datensicherungType) {
		// A file backup is placed here before the restart, and the marker records this temp
		// location rather than the original one.
		File tmpDir = new File(System.getProperty("java.io.tmpdir"));
		logger.debug("processChosenFile: tmpDir="+tmpDir.getAbsolutePath());
		try {
			if("file".equals(datensicherungType))	{
				/**
				 * Fall 1: Datensicherung in einer Datei
				 */
				File datenFile = new File(daten);
				// Copying is skipped when the backup's parent already equals tmpDir, so the file
				// is never copied onto itself.
				if(!datenFile.getParentFile().equals(tmpDir)) {
					logger.info("Datensicherung kopieren nach '" + tmpDir+"'");
					org.apache.commons.io.FileUtils.copyFileToDirectory(datenFile, tmpDir);
				}else {
					logger.debug("Datensicherung ist schon in tmpDir");
				}
				logger.info("Markerdatei erzeugen...");
				// The marker stores the path of the backup in tmpDir.
				createMarkerFile(new File(tmpDir, datenFile.getName()).getAbsolutePath(), "file");
			}else {
				/**
				 * Fall 2: Datensicherung in einem Verzeichnis
				 */
				// einspielen aus dem pi-Verzeichnis
				logger.info("Markerdatei erzeugen...");
				createMarkerFile(daten, "dir");
			}
			// Reached only when the copy did not throw; a failed copy is logged and no restart
			// happens. A failure inside createMarkerFile is logged there and does not stop the
			// restart.
			applicationRestarter.restartAsync();
		} catch (Exception e) {
			logger.error("Fehler beim Kopieren der Datensicherung in das Verzeichnis '" + tmpDir+"'!", e);
		}
	}
	
	
	/**
	 * Erzeugt die data.backup Marker-Datei
	 * @param datensicherungAbsolutPath
	 * @param datensicherungType
	 */
	private void createMarkerFile(String datensicherungAbsolutPath, String datensicherungType) {
		String piDir = sessionInfoContainer.getPiDataDir();
		// The marker has this fixed name in the pi data directory and a new FileWriter replaces
		// any existing one; its two lines are "path=<absolute path>" and "type=file" or
		// "type=dir".
		String markerName = piDir + File.separator + "data.backup";
		FileWriter fw = null;
		try {
			fw = new FileWriter(new File(markerName));
			fw.write("path=" + datensicherungAbsolutPath);
			fw.write("\n");
			fw.write("type=" + datensicherungType);
			logger.info("Marker-Datei '" + markerName + "' wurde erfolgreich erzeugt!");
		} catch (Exception e) {
			logger.error("Fehler beim Schreiben der Marker-Datei '" + markerName+"'!", e);
		}finally {
			try {
				// Closing in finally flushes the written text; a close error is only logged.
				if(fw != null)fw.close();
			} catch (Exception e) {
				logger.error("Fehler beim Schließen des FileWriters!", e);
			}
		}
	}


	/**
	 * Spielt eine Datensicherung aus einer Datei ein; ruft nur datensicherungEinspielen() auf
	 * @param datensicherungsFile
	 */
	public void datensicherungFileEinspielen(File datensicherungsFile) {
		datensicherungEinspielen(datensicherungsFile, "file");
	}

	
	
	/**
	 * Einspielen von Datensicherung;<br>
	 * die Dateien der Datensicherung (Datei oder pi-Verzeichnis) werden auf die betreffenden Verzeichnisse des aktuellen Users abgebildet
	 * @param datensicherung
	 * @param datensicherungType
	 * @return true, wenn die Datensicherung eingespielt werden konnte
	 */
	public boolean datensicherungEinspielen(File datensicherung, String datensicherungType) {
		
		// Any other type string, such as the "dir" written by createMarkerFile, selects the
		// directory branch.
		boolean datensicherungIsFile = "file".equals(datensicherungType);
		
		boolean sicherungEingespielt = false;
		String decryptedDatensicherung = null;
		String importedFiles = null;
		try {
			// Runs before any file is copied, on the same shape directory that restored .shp, .shx
			// and .dbf files are copied into.
			fileUtil.deleteShapefileIndexFiles(sessionInfoContainer.getShpDir());
			// importedFiles is created up front because pdf and AdvOevf files are copied into it;
			// the finally block removes it again if it stayed empty.
			importedFiles = sessionInfoContainer.getPiDataDir()+File.separator+"importedFiles";
			new File(importedFiles).mkdir();
			if(datensicherungIsFile) {
				logger.info("Bei der Datensicherung handelt es sich um eine Datei. Verarbeite Datei...");
				decryptedDatensicherung = datensicherungUtil.decryptDatensicherung(datensicherung);
				logger.info("Temporär entpackte Datensicherung verarbeiten...");
				sicherungEingespielt = moveFilesToDirectory(decryptedDatensicherung);
			}else {
				logger.info("Bei den einzuspielenden Daten handelt es sich um ein pi-Verzeichnis. Verarbeite Verzeichnis...");
				sicherungEingespielt = copyFilesToUserDirectories(datensicherung);
			}
		}catch(Exception e) {
			logger.error("Fehler beim Einspielen der Datensicherung '" + datensicherung.getAbsolutePath()+"'!", e);
		}finally {
			// Only the file branch produces a decrypted temp zip; it is removed even when
			// decryption or copying threw.
			if(datensicherungIsFile) {
				deleteDecryptedDatensicherung(decryptedDatensicherung);
			}
			checkImportedFilesDir(importedFiles);
		}
		if(sicherungEingespielt) {
			logger.info("Datensicherung wurde erfolgreich eingespielt!");
		}else {
			logger.info("Datensicherung wurde NICHT eingespielt!");
		}
		return sicherungEingespielt;
	}


	private boolean moveFilesToDirectory(String decryptedFile) {
		File fileUnzipped = null;
		try {
			// The zip is unpacked into a sibling directory named after its base name, e.g.
			// /tmp/sich.zip into /tmp/sich.
			fileUnzipped = datensicherungUtil.unzipDatensicherung(decryptedFile);
			return copyFilesToUserDirectories(fileUnzipped);
		}catch(Exception e) {
			logger.error("Fehler beim Einspielen der Datensicherung '" + decryptedFile+"'!", e);
			return false;
		}finally {
			// Unzipped files
			if(fileUnzipped != null && fileUnzipped.exists()) {
				// File.delete removes only an empty directory, so a directory that still exists is
				// then removed recursively with forceDelete.
				fileUnzipped.delete();
			}
			if(fileUnzipped != null && fileUnzipped.exists()) {
				try {
					org.apache.commons.io.FileUtils.forceDelete(fileUnzipped);
				} catch (Exception e) {
					logger.error("Fehler beim Löschen der entzippten Datensicherung!", e);
				}
			}
		}
	}


	private boolean copyFilesToUserDirectories(File fileUnzipped) {
		String piDir = sessionInfoContainer.getPiDataDir();
		String gmlDir = sessionInfoContainer.getPiDataDir()+File.separator+"gml";
		String shpDir = sessionInfoContainer.getShpDir();
		String importedFiles = piDir+File.separator+"importedFiles";
		boolean success = false;
		// Only direct children are processed here. Recursion into pidaten, gml and
		// pi<filesystemId> directories routes their contents as if they lay at the top level, so
		// no subdirectory structure is recreated. Other directories are ignored.
		for(File f : fileUnzipped.listFiles()) {
			// A directory whose name contains runtime is skipped with all its content, even if its
			// name would also match one of the cases below.
			if(f.isDirectory() && f.getName().contains("runtime")) {
				logger.info("runtime-Ordner wird nicht wiederhergestellt... Überspringe Ordner samt Inhalt");
				continue;
			}else {
				if(f.isDirectory()) {
					if(f.getName().contains("pidaten")) {
						success = copyFilesToUserDirectories(f);
					}else if(f.getName().equals("gml")){
						success = copyFilesToUserDirectories(f);
					}else if(f.getName().contains("pi"+sessionInfoContainer.getFilesystemId()) ){
						// Der Inhalt des pi-Verzeichnisses wird direkt verarbeitet, es wird kein Unterverzeichnis angelegt
						success = copyFilesToUserDirectories(f);
					}
					continue;
				}
				if(f.isFile()){
					String fileName = f.getName();
					// The branch order decides the target: a name containing GA and not .pdf goes
					// to piDir before any extension is checked, so GA_1.gml and GA_1.xml both end
					// in piDir, not in gmlDir.
					if((fileName.contains("GA") &&!fileName.contains(".pdf")) || fileName.contains(".save") || fileName.contains(".profil")) {
						success = copyFileToDir(f, piDir, false);
					}else if(fileName.endsWith(".pdf")){
						logger.info("pdf-Dateien werden im Ordner 'importedFiles'"
										+ "abgelegt. Bearbeite Datei '"+fileName+"'!");
						success = copyFileToImportedFilesDir(f, importedFiles);
					}else if(fileName.contains(".gml")) {
						// Geometry files get a new checksum computed on the copy in the target
						// directory; copies into piDir and importedFiles do not.
						success = copyFileToDir(f, gmlDir, true); 
					}else if(fileName.endsWith(".shx") || fileName.endsWith(".shp") || fileName.endsWith(".dbf")) {
						success = copyFileToDir(f, shpDir, true);
					}else if(fileName.endsWith(".fix") || fileName.endsWith(".qix")) {
						// Index-Dateien werden nicht kopiert
					}else if(fileName.contains(".xml")) {
						// SchlagDaten_ xml files go to gmlDir with a checksum; matching xml files
						// on the top level of piDir are deleted afterwards, which leaves the new
						// copy in gmlDir untouched.
						if(fileName.startsWith("SchlagDaten_")) {
							success = copyFileToDir(f, gmlDir, true);
							// Alte Datei SchlagDaten_xyz.xml muss gelöscht werden, falls es im piDataDir liegt
							removeOldSchlagDatenFile(f, piDir);
						}else if(fileName.startsWith("AdvOevf")) {
							success = copyFileToImportedFilesDir(f, importedFiles);
						}else {
							success = copyFileToDir(f, piDir, false);
						}
					}else if(fileName.endsWith("check.cry")){
						// check.cry replaces the status icon files in the original pi data
						// directory instead of being copied beside the other data.
						success = writeStatusiconFileToOrigDir(f);
					}else if(fileName.startsWith(fileManager.getPrefixOfSupportInfoKommentarFile()) && fileName.endsWith(".txt")) {
						success = handleKommentarFile(f);
					} else if(fileName.endsWith(".csv.cry")) {
						success = copyFileToDir(f, piDir, false);
					} else {
						logger.info("Ignoriere Datei '"+fileName + "!");
					}
				}
			}
		}
		// success holds the result of the last copy or recursion that set it; skipped, ignored and
		// index files leave it unchanged, so a backup without routable files returns false.
		return success;
	}


	/**
	 * Löscht alte SchlagDaten-xml-Dateien im pi-Datenverzeichnis
	 * @param f
	 * @param piDir
	 */
	private void removeOldSchlagDatenFile(File f, String piDir) {
		// Lists only the top level of piDir; every name containing both SchlagDaten and .xml is
		// deleted, and the gml subdirectory itself does not match.
		for(File file : new File(piDir).listFiles()) {
			if(file.getName().contains("SchlagDaten") && file.getName().contains(".xml")) {
				file.delete();
			}
		}
	}


	private boolean copyFileToDir(File f, String dir, boolean computeChecksum) {
		boolean success;
		try {
			FileUtils.copyFileToDirectory(f, new File(dir));
			if(computeChecksum) {
				// The checksum is computed on the target path, dir plus file name, e.g. copying
				// /x/a.gml to gmlDir hashes gmlDir/a.gml.
				recomputeChecksumOfFile(dir+File.separator+FilenameUtils.getName(f.getAbsolutePath()));
			}
			logger.info("Datei '" + f.getAbsolutePath()+"' kopiert nach '"+dir+"'!");
			success = true;
		} catch (Exception e) {
			logger.error("Fehler beim Kopieren der Datei '" + f.getAbsolutePath()+"' in das Verzeichnis '"+dir+"'!", e);
			success = false;
		}
		return success;
	}
	
	/**
	 * Erzeugt die Checksumme der kopierten Datei neu
	 * @param filename
	 */
	private void recomputeChecksumOfFile(String filename) {
		logger.info("Erzeuge Checksumme für Datei '" + filename+"!");
		checksumTool.createMessageDigest(new File(filename));
	}

	private boolean copyFileToImportedFilesDir(File f, String importedDir) {
		return copyFileToDir(f, importedDir, false);
	}
	
	private boolean handleKommentarFile(File f) {
		// Support comment files go to the directory for imported support messages instead of the
		// pi data directory.
		return copyFileToDir(f, sessionInfoContainer.getImportierteNachrichtenSupportDirectory(), false);
	}
	
	private boolean writeStatusiconFileToOrigDir(File f) {
		boolean success;
		logger.info("Statusicon-Datei erneuern...");
		// The old pi<filesystemId>_check.cry and its .tmp companion are removed before the
		// backup's check.cry is copied into the same directory.
		deleteExistingStatusiconFiles();
		success = copyFileToDir(f, sessionInfoContainer.getPiOrigDataDir(), false);
		return success;
	}
	
	private void deleteExistingStatusiconFiles() {
		logger.info("StatusIcons im Hauptmenü zurücksetzen...");
		String checkFile = sessionInfoContainer.getPiOrigDataDir() + "pi"+sessionInfoContainer.getFilesystemId() + "_check.cry";
		String checkFileTmp = checkFile + ".tmp";
		if(new File(checkFileTmp).exists()) {
			logger.info("Lösche Datei '"+checkFileTmp+"'...");
			new File(checkFileTmp).delete();
		}
		if(new File(checkFile).exists()) {
			logger.info("Lösche Datei '"+checkFile+"'...");
			new File(checkFile).delete();
		}
	}


	/**
	 * Löscht die entschlüsselte Datensicherung
	 * @param decryptedDatensicherung
	 */
	private void deleteDecryptedDatensicherung(String decryptedDatensicherung) {
		// decryptDatensicherung liefert bei einem Fehler null
		if(decryptedDatensicherung == null) {
			return;
		}
		File fileDecrypted = new File(decryptedDatensicherung);
		if(fileDecrypted.exists()) {
			// Same two-step deletion as for the unzipped directory: a plain delete first,
			// forceDelete only if the path still exists.
			fileDecrypted.delete();
		}
		if(fileDecrypted.exists()) {
			try {
				org.apache.commons.io.FileUtils.forceDelete(fileDecrypted);
			} catch (Exception e) {
				logger.error("Fehler beim Wegl\u00f6schen der entschl\u00fcsselten Datensicherung!", e);
			}
		}
	}


	private void checkImportedFilesDir(String importedFiles) {
		try {
			// The directory is deleted only when it has no entries, so it remains only if
			// something was imported; a null path from an early failure is skipped.
			if(importedFiles != null && new File(importedFiles).listFiles().length == 0)org.apache.commons.io.FileUtils.deleteDirectory(new File(importedFiles));
		} catch (Exception e) {
			logger.error("Fehler beim Prüfen des Verzeichnisses '" + importedFiles+"'!", e);
		}
	}
}
