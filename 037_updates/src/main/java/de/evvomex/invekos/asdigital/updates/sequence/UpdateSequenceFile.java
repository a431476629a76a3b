package de.evvomex.invekos.asdigital.updates.sequence;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.updates.UpdateDescriptorFile;
import de.evvomex.invekos.asdigital.updates.UpdateType;
import de.evvomex.invekos.asdigital.updates.util.UpdateMessagesManager;
import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.util.misc.ConfigFileVariables;
import de.rlp.stala.lbd.ea.utils.CryptoUtil;
import de.saarland.lal.FileCryptor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.LinkedHashMap;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;
import org.h2.store.fs.FileUtils;

@Singleton
public class UpdateSequenceFile {
	
	private final IvkGISFileManager ivkGisFileManager;
	
	private final FileCryptor fileCryptor;
	
	private final SessionInfoContainer sic;
	
	private final UpdateType updateType;
	
	private final UpdateMessagesManager updateMessagesManager;
	
	private final AppConfiguration appConf;
	
	private final ConfigFileVariables configFileVariables;
	
	private final Logger logger = Logger.getLogger(UpdateSequenceFile.class);
	
	private static final String SEQUENCE_FILENAME = "updateSequence.tmp";
	/**
	 * In multiuser mode this name goes through replacePlaceholdersWithSessionValues, so the file
	 * name depends on the session values.
	 */
	private static final String SEQUENCE_FILENAME_MULTIUSER = "updateSequence_|ASID|.tmp";
	
	/**
	 * The header names double as the keys for getPartOfEntry; because UPDATENAME starts with "#",
	 * the header line is skipped by every reader that ignores lines beginning with "#".
	 */
	public static final String UPDATENAME = "#Updatename";
	public static final String DEPENDENCY = "Abhängigkeit";
	public static final String UPDATETYP = "Updatetyp";
	public static final String BNRHASH = "Bnr";
	
	@Inject
	public static UpdateSequenceFile instance;
	
	@Inject
	public UpdateSequenceFile(IvkGISFileManager ivkGisFileManager, 
			SessionInfoContainer sic, 
			UpdateType updateType, 
			UpdateMessagesManager updateMessagesManager, 
			AppConfiguration appConf, 
			FileCryptor fileCryptor,
			ConfigFileVariables configFileVariables) {
		this.ivkGisFileManager = ivkGisFileManager;
		this.fileCryptor = fileCryptor;
		this.sic = sic;
		this.updateType = updateType;
		this.updateMessagesManager = updateMessagesManager;
		this.appConf = appConf;
		this.configFileVariables = configFileVariables;
	}
	
	public static UpdateSequenceFile getInstance() {
		return instance;
	}
	
	/**
	 * Methode, um die Datei zu erzeugen bzw. eine bestehende zu erweitern. Sie bekommt dazu die UpdateSequence übergeben
	 * 
	 * ###### ACHTUNG ######
	 * <b>Nach dem erzeugen wird die Datei <em>verschlüsselt</em> und die entschlüsselte wird gleich wieder gelöscht.</b>
	 * 
	 * @param updateSequence
	 * @return die verschlüsselte Sequenzdatei
	 */
	public File writeSequenceFile(LinkedHashMap<UpdateDescriptorFile, String> updateSequence) {
		
		final String UPDATE_SEQUENCE_FILE = getAbsolutePathDecrypted();
		final String UPDATE_SEQUENCE_FILE_ENCRYPTED = getAbsolutePathEncrypted();
		
		FileWriter fw = null;
		
		boolean writeHeader = false;
		// An existing sequence is decrypted first because the writer appends, so new entries go
		// after the old ones. The header is only written for a brand-new file.
		if (doesSequenceFileExist()) {
			logger.info("Bestehende updateSequence-Datei muss erweitert werden!");
			if (!decryptSequenceFile()) {	// Die bestehende Datei wird entschlüsselt, damit sie erweitert werden kann
				updateMessagesManager.showErrorMessage("Fehler beim Speichern der Update-Reihenfolge");
				logger.error("Bestehende updateSequence-Datei konnte nicht entschlüsselt werden!");
				deleteSequenceFileDecrypted();
				return new File(UPDATE_SEQUENCE_FILE_ENCRYPTED);
			}
			writeHeader = false;
		} else {
			writeHeader = true;
		}
		
		logger.info("Erzeuge updateSequence-Datei unter '"+UPDATE_SEQUENCE_FILE_ENCRYPTED+"'!");
		try {
			fw = new FileWriter(UPDATE_SEQUENCE_FILE, true);
			
			if (writeHeader) {
				fw.write(UPDATENAME+"\t"+DEPENDENCY+"\t"+UPDATETYP + "\t" + BNRHASH + "\n");
			}
			
			for (UpdateDescriptorFile update : updateSequence.keySet()) {		// Jeden Eintrag in die Datei schreiben
				String dependency = update.getDependency();
				// A missing dependency is written as the literal "null", so the column is never
				// empty and the column positions stay fixed.
				if (dependency == null || dependency.isEmpty()) {
					dependency = "null";
				}
				String updateTyp = update.getUpdateTyp();
				// Die folgende Zeile muss ein Zip-File zurückliefern, daher die Endung .zip anhängen
				String updateName = FilenameUtils.getBaseName(update.getDescriptorFile().getName()) + ".zip";
				String entry = updateName+"\t"+dependency + "\t" + updateTyp;
				
				// The hash of the filesystem id ties the entry to one user;
				// getFirstUpdateInSequence compares it with the hash it is given.
				String bnrHash = CryptoUtil.getHashSHA1(sic.getFilesystemId());
				if (updateType.isSpecificDatenUpdate(updateTyp) || updateType.isPrecheckPackage(updateTyp)) {
					// Bei SpecificDaten-Updates und Precheck-Paketen wird der Hash der Filesystem-Id mitgeschrieben
					entry = entry + "\t" + bnrHash;
				}
				fw.write(entry+"\n");
			}
		} catch (Exception e) {
			updateMessagesManager.showErrorMessage("Fehler beim Speichern der Update-Reihenfolge");
			logger.error("Fehler beim Speichern der Update-Reihenfolge!", e);
		} finally {
			try {
				if (fw != null) {
					fw.close();
				}
				// The plaintext file is encrypted even after a write error, so whatever was
				// written so far is kept. The delete is repeated after this try because encryption
				// may throw before the first delete.
				if (!encryptSequenceFile()) {
					updateMessagesManager.showErrorMessage("Fehler beim Speichern der Update-Reihenfolge");
					logger.error("Fehler beim Verschlüsseln der updateSequence-Datei!");
				}
				deleteSequenceFileDecrypted();		// Die entschlüsselte Datei wird nun gelöscht (wenn sie existierte)
			} catch (Exception e) {
				updateMessagesManager.showErrorMessage("Fehler beim Speichern der Update-Reihenfolge");
				logger.error("Fehler beim Schließen des FileWriters!", e);
			}
			deleteSequenceFileDecrypted();
		}
		// The file object is returned even if writing or encryption failed, so the caller cannot
		// tell success from this value.
		return new File(UPDATE_SEQUENCE_FILE_ENCRYPTED);
	}
	
	
	/**
	 * Methode, um die erzeugte updateSequence-Datei zu verschlüsseln
	 * 
	 * @return
	 */
	private boolean encryptSequenceFile() {
		logger.info("Verschlüsselung der updateSequence-Datei...");
		return fileCryptor.encrypt(getAbsolutePathDecrypted(), getAbsolutePathEncrypted());
	}
	
	/**
	 * Methode, um die erzeugte updateSequence-Datei zu entschlüsseln
	 * 
	 * @return
	 */
	private boolean decryptSequenceFile() {
		logger.info("Entschlüsselung der updateSequence-Datei...");
		return fileCryptor.decrypt(getAbsolutePathEncrypted(), getAbsolutePathDecrypted());
	}
	
	private String getPath() {
		return ivkGisFileManager.getUpdateDir() + File.separator; 
	}
	
	private String getSequenceFileNameDecrypted() {
		if (appConf.isMultiuserModeActive()) {
			return configFileVariables.replacePlaceholdersWithSessionValues(SEQUENCE_FILENAME_MULTIUSER);
		} else {
			return SEQUENCE_FILENAME;
		}
	}
	
	private String getAbsolutePathDecrypted() {
		return getPath() + getSequenceFileNameDecrypted();
	}
	
	private String getAbsolutePathEncrypted() {
		return getPath() + getSequenceFileNameDecrypted() + ".cry";
	}
	
	public boolean doesSequenceFileExist() {
		return new File(getAbsolutePathEncrypted()).exists();
	}
	
	/**
	 * Löscht die verschlüsselte Datei
	 */
	public void deleteSequenceFileEncrypted() {
		if (doesSequenceFileExist()) {
			new File(getAbsolutePathEncrypted()).delete();
		}
	}
	
	/**
	 * Löscht die entschlüsselte Datei
	 */
	private void deleteSequenceFileDecrypted() {
		File decryptedSequenceFile = new File(getAbsolutePathDecrypted());
		if (decryptedSequenceFile.exists()) {
			decryptedSequenceFile.delete();
		}
	}
	
	/**
	 * Diese Methode macht folgendes:
	 * 1. Sie entschlüsselt und liest die Datei ein, ignoriert Zeilen, die mit # anfangen.
	 * 2. Beim ersten Eintrag verlässt sie die Schleife. SpecificDaten-Updates und Precheck-Pakete werden nur
	 *    verwendet, wenn der Bnr-Hash zum übergebenen Hash passt.
	 * 3. Der verwendete Eintrag wird aus der Datei entfernt, die Datei wird wieder verschlüsselt.
	 * 4. Enthält die Datei keine Einträge mehr, wird sie gelöscht.
	 * 
	 * @return der erste Eintrag als Spalten oder null
	 */
	public String[] getFirstUpdateInSequence(String currentBnrHash) {
		
		boolean deleteFile = false;
		String[] currLine = null;
		String lineForRemove = "";
		String tempUpdateSequence = null;
		BufferedReader br = null;
		FileReader fr = null;
		boolean fileIsEmpty = true;
		
		try {
			if (decryptSequenceFile())  {
				fr = new FileReader(new File(getAbsolutePathDecrypted()));
				br = new BufferedReader(fr);
				String line = "";
				// Only the first non-comment line is looked at. If it belongs to another user,
				// nothing is returned and the file stays unchanged, which blocks the entries after
				// it for this user.
				while((line = br.readLine()) != null) {
					if (!line.startsWith("#")) {
						currLine = line.split("\t");
						String bnrHash = getPartOfEntry(currLine, BNRHASH);
						String updTyp = getPartOfEntry(currLine, UPDATETYP);
						if (updateType.isSpecificDatenUpdate(updTyp) || updateType.isPrecheckPackage(updTyp)) {
							// Im SpecificDaten-Update muss der Wert übereinstimmen, es muss für den Benutzer sein, ansonsten wird das Update übersprungen!
							if (currentBnrHash.equals(bnrHash)) {
								logger.debug("Update gehört zu dem Benutzer, sollte nun also verarbeitet werden.");
								// Hier ok, es wird als lineForRemove markiert
								lineForRemove = line;
							} else {
								currLine = null;
								lineForRemove = "";
								fileIsEmpty = false;
							}
						} else {
							// Normal bearbeiten, wenn kein "specificDaten-Update" oder kein "precheck-package" enthalten ist
							lineForRemove = line;
						}
						break;
					}
				}
				
			} else {
				logger.info("Problem beim Entschlüsseln der updateSequence-Datei!");
				fileIsEmpty = false;
			}
			
			// Without a usable first line the file counts as used up, and its encrypted form is
			// deleted in the finally block.
			if (currLine == null && fileIsEmpty) {
				logger.info("Die Datei hat keine Einträge mehr! Sie wird zum nächstmöglichen Zeitpunkt weggelöscht!");
				deleteFile = true;
			} else if (currLine == null && !fileIsEmpty) {
				logger.info("Das oberste Update gehört nicht zu dem aktuellen Benutzer, es wird also kein Update verarbeitet");
				// Keine besondere Aktion notwendig; hat dann einfach jetzt nichts zurückgegeben, weil in der Datei momentan nichts Ausführbares ist
			} else {
				tempUpdateSequence = removeLineFromUpdateSequenceFile(lineForRemove);
				if (tempUpdateSequence == null) {
					currLine = null;
				}
			} 
			
		} catch (Exception e) {
			logger.error("Fehler beim Beschaffen des ersten Eintrags der Updatesequence-Datei", e);
		} finally {
			// Readers are closed before the plaintext file is deleted and the temp file is renamed
			// onto its path. The rename only runs after that delete, so the target path is free.
			try {
				if (br != null) br.close();
				if (fr != null) fr.close();
				
				deleteSequenceFileDecrypted();
				
				if (deleteFile) {
					deleteSequenceFileEncrypted();		// Wir löschen den verschlüsselten File jetzt, er ist nicht mehr notwendig
				}
				// Nur wenn eine Zeile entfernt wurde, wird die bestehende Datei ausgetauscht
				if (tempUpdateSequence != null) {
					FileUtils.move(tempUpdateSequence, getAbsolutePathDecrypted());
					// Re-encrypting overwrites the .cry file with the shortened sequence; until
					// then the .cry file still holds the removed line.
					encryptSequenceFile();
					deleteSequenceFileDecrypted();
				}
			} catch (Exception e) {
				logger.error("Fehler beim Schließen der Reader!", e);
			}
		}
		return currLine;
	}
	
	/**
	 * Dieser Methode liest die (entschlüsselte) Datei über den reader ein,
	 * schreibt eine ( entschlüsselte) temporäre Datei, bei der eine bestimmte 
	 * Zeile, die nun bearbeitet wird, aus den temporären File entfernt wird. 
	 * 
	 * @return der Pfad der temporären Datei
	 */
	private String removeLineFromUpdateSequenceFile(String toBeRemoved) {
		// The result ends in ".tmp.tmp", for example "updateSequence.tmp.tmp", so it never
		// collides with the plaintext file it is read from.
		String tempUpdateSequence = getPath() + File.separator + getSequenceFileNameDecrypted() + ".tmp";
		
		BufferedReader br2 = null;
		FileReader fr2 = null;
		FileWriter fw = null;
		
		try {
			// This decrypts again from the .cry file, which still holds the full sequence, instead
			// of reusing the reader of the caller.
			if (decryptSequenceFile()) {
				fr2 = new FileReader(new File(getAbsolutePathDecrypted()));
				br2 = new BufferedReader(fr2);
				
				fw = new FileWriter(tempUpdateSequence);
				String line = "";
				
				while((line = br2.readLine()) != null) {
					if (line.startsWith("#")) {
						fw.write(line.trim());
						fw.write("\n");
					} else {
						// Every non-comment line equal to the chosen line after trimming is
						// dropped, so duplicate entries disappear together. Kept lines are written
						// back trimmed.
						if (!line.trim().equals(toBeRemoved.trim())) {
							fw.write(line.trim());
							fw.write("\n");
						} else {
							logger.info("Zeile '"+line+"' wird aus updateSequence-Datei entfernt!");
						}
					} 
				}
				
			} else {
				logger.error("Beim Entschlüsseln der updateSequence-Datei hat es Probleme gegeben!");
				tempUpdateSequence = null;
			}
			
		} catch (Exception e) {
			logger.error("Fehler beim Schreiben der updateSequence-Datei ohne die ermittelte Zeile!", e);
			tempUpdateSequence = null;
		} finally {
			try {
				if (br2 != null) br2.close();
				if (fr2 != null) fr2.close();
				if (fw != null) fw.close();
			} catch (Exception e) {
				logger.error("Fehler beim Schließen des FileReaders oder BufferedReaders!", e);
				tempUpdateSequence = null;
			}
		}
		return tempUpdateSequence;
	}
	
	/**
	 * Liefert den Teil des Eintrags in der Sequenzdatei
	 * 
	 * @param sequenceFileEntry
	 * @param part
	 * @return
	 */
	public String getPartOfEntry(String[] sequenceFileEntry, String part) {
		String partOfEntry = "";
		if (sequenceFileEntry != null && sequenceFileEntry.length > 0) {
			switch (part) {
			case UPDATENAME:
				partOfEntry = sequenceFileEntry[0].trim();
				break;
			case DEPENDENCY:
				partOfEntry = sequenceFileEntry[1].trim();
				break;
			case UPDATETYP:
				partOfEntry = sequenceFileEntry[2].trim();
				break;
			case BNRHASH:
				// Only specific-data and precheck entries carry the fourth column, so null here
				// means the entry has no hash. Every other part expects at least three columns and
				// throws on shorter lines. An unknown part returns "".
				if (sequenceFileEntry.length == 4) {	// Die Bnr-Spalte gibt es nur bei vier Spalten
					partOfEntry = sequenceFileEntry[3].trim();
				} else {
					partOfEntry = null;
				}
				break;
			}
		}
		return partOfEntry;
	}

}
