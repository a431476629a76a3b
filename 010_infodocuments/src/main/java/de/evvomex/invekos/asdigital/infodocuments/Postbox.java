/*
 * Lists the files in two postbox directories from the session: a general one and a user-specific
 * one. Each file is mapped to a content text taken from a descriptor file with the same base name
 * in a matching descriptor directory. The methods can either return every file or only those not
 * yet recorded in PostboxInfofile, which then count as unread. Both postboxes are merged into one
 * map, and that map also decides which status icon is shown.
 */
package de.evvomex.invekos.asdigital.infodocuments;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;

import java.io.File;
import java.util.HashMap;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;

/**
 * One shared instance, so every caller works on the same injected session container, info file and
 * factory.
 */
@Singleton
public class Postbox {

	// Attribute
	private SessionInfoContainer sessionInfoContainer;
	/**
	 * Looks up whether a file is already recorded as read.
	 */
	private PostboxInfofile postboxInfofile;
	/**
	 * Parses descriptor .txt files into PostboxDescriptorFile objects.
	 */
	private PostboxFactory postboxFactory;
	/**
	 * Filled only by injection, never by the constructor, so getInstance returns whatever the
	 * injector stored here.
	 */
	@Inject
	private static Postbox instance;
	
	// Logger
	private Logger logger = Logger.getLogger(Postbox.class);

	@Inject
	public Postbox(SessionInfoContainer sessionInfoContainer, PostboxInfofile postboxInfofile, PostboxFactory postboxFactory) {
		this.sessionInfoContainer = sessionInfoContainer;
		this.postboxInfofile = postboxInfofile;
		this.postboxFactory = postboxFactory;
	}
	
	public static Postbox getInstance() {
		return instance;
	}
	
	/**
	 * Durchsucht die session-spezifische Postbox nach Dateien. Enthaltene Verzeichnisse werden ignoriert.
	 * Gib Hashmap mit Datei als Key und Inhaltsbeschreibung als Value zurück 
	 */
	public HashMap<File, String> checkSpecificPostbox(boolean newFilesOnly) {
		HashMap<File, String> infoDocs = new HashMap<File, String>();
		// The path comes from the session on every call, so a changed session is picked up without
		// rebuilding this object.
		File postboxSpec = new File(sessionInfoContainer.getSpecificPostbox());
		if(postboxSpec.exists()) {
			// Unlike the general postbox, no ".info" filter is applied here, so every plain file
			// is listed.
			for(File f : postboxSpec.listFiles()) {
				if(!f.isDirectory()) {
					String fileContent = getFileContentFromDescriptorFile(f, false);
					if(newFilesOnly) {
						// A file is new when postbox.info holds no entry for its name.
						if(!doesPostboxInfofileContainFile(f)) {
							infoDocs.put(f, fileContent);}
					} else {
						infoDocs.put(f, fileContent);
					}
				} else {
					logger.info("'" + f.getName() + "' ist ein Verzeichnis! Ignoriere beim Abrufen der spezifischen Postbox");
				}
			}
			return infoDocs;
		} else {
			// A missing directory gives an empty map, not null.
			logger.info("Spezifische Postbox existiert nicht.");
			return infoDocs;
		}
	}
	

	/**
	 * Durchsucht die allgemeine Postbox nach Dateien. Enthaltene Verzeichnisse werden ignoriert.
	 * Dateien mit Endung '.info' werden ignoriert und sind nicht in der Map enthalten.
	 * Gibt Map mit Datei als Key und Inhaltsbeschreibung (aus Descriptor file) als Value zurück.
	 */
	public HashMap<File, String> checkGeneralPostbox(boolean newFilesOnly) {
		HashMap<File, String> infoDocs = new HashMap<File, String>();
		File generalPostbox = new File(sessionInfoContainer.getGeneralPostbox());
		if(generalPostbox.exists()) {
			for(File f : generalPostbox.listFiles()) {
				if(!f.isDirectory()) {
					// The encrypted postbox.info that PostboxInfofile keeps lives in this
					// directory, so it must not show up as an info document.
					if(!f.getName().endsWith(".info")) {
						String fileContent = getFileContentFromDescriptorFile(f, true);
						if(newFilesOnly) {
							if(!doesPostboxInfofileContainFile(f)) {
								infoDocs.put(f, fileContent);
							}
						} else {
							infoDocs.put(f, fileContent);
						}
					}
				} else {
					logger.info("'" + f.getName() + "' ist ein Verzeichnis! Ignoriere beim Abrufen der allgemeinen Postbox.");
				}
			}
			return infoDocs;
		} else {
			logger.info("Generelle Postbox existiert nicht.");
			return infoDocs;
		}
	}
	
	private String getFileContentFromDescriptorFile(File f, boolean isGeneral) {
		PostboxDescriptorFile descFile = null;
		if(isGeneral) {
			descFile = getPostboxDescriptorFile(f.getName(), true);
		} else {
			descFile = getPostboxDescriptorFile(f.getName(), false);
		}
		// Fallback content when no descriptor is found.
		String fileContent = "keine Angabe";
		if(descFile != null) {
			fileContent = descFile.getContent();
		}
		return fileContent;
	}

	private PostboxDescriptorFile getPostboxDescriptorFile(String name, boolean isGeneral) {
		// The descriptor shares the base name with a .txt extension. For example, "Merkblatt.pdf"
		// is described by "Merkblatt.txt".
		String descriptorName = FilenameUtils.getBaseName(name) + ".txt";
		File postboxDescriptorDir;
		if(isGeneral) {
			postboxDescriptorDir = new File(sessionInfoContainer.getGeneralPostboxDescriptorDirectory());
		} else {
			postboxDescriptorDir = new File(sessionInfoContainer.getSpecificPostboxDescriptorDirectory());
		}
		if(postboxDescriptorDir.exists()) {
			File descriptorFile = null;
			// Exact name comparison over the whole listing. Names in one directory are unique, so
			// at most one file can match.
			for(File f : postboxDescriptorDir.listFiles()) {
				if(f.getName().equals(descriptorName)) {
					descriptorFile = f;
				}
			}
			if(descriptorFile != null) {
				return postboxFactory.createPostboxDescriptorFile(descriptorFile);
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	private boolean doesPostboxInfofileContainFile(File f) {
		// Each call decrypts and re-encrypts postbox.info, so checking many files repeats that
		// work once per file.
		return postboxInfofile.doesPostboxInfofileContainFile(f);
	}

	
	/**
	 * Aggregiert die Ergebnisse von allgemeiner und spezifischer Postbox
	 */
	public HashMap<File, String> getAllFilesInPostbox() {
		
		// Pruefen ob spezifische und globale Postbox Infodokumente enthalten.
		logger.info("Abrufen aller Infodateien aus den Postbox-Verzeichnissen...");
		// false means read status is ignored and every file is returned.
		HashMap<File, String> generalFiles = this.checkGeneralPostbox(false);
		HashMap<File, String> specificFiles = this.checkSpecificPostbox(false);
		logger.info("In der allgemeinen Postbox liegen " + generalFiles.size() + " ungelesene Dateien bereit!");
		logger.info("In der benutzerspezifischen Postbox liegen " + specificFiles.size() + " ungelesene Dateien bereit!");
		// The specific entries are added into the general map. If the same File key appears in
		// both, the specific content replaces the general one.
		generalFiles.putAll(specificFiles);
		return generalFiles;
	}

	/**
	 * Aggregiert die Ergebnisse von allgemeiner und spezifischer Postbox - beinhaltet nur die bisher nicht gelesenen Dateien
	 */
	public HashMap<File, String> getAllNewInfofiles() {
		logger.info("Prüfung ob Infodokumente vorhanden sind... ");
		HashMap<File, String> generalInfoDocs = this.checkGeneralPostbox(true);
		HashMap<File, String> specificInfoDocs = this.checkSpecificPostbox(true);
		logger.info("In der allgemeinen Postbox liegen noch " + generalInfoDocs.size() + " ungelesene Dateien bereit!");
		logger.info("In der benutzerspezifischen Postbox liegen noch " + specificInfoDocs.size() + " ungelesene Dateien bereit!");
		// The result holds both postboxes, but only files not yet recorded as read.
		if(generalInfoDocs.size() > 0 || specificInfoDocs.size() > 0) {
			generalInfoDocs.putAll(specificInfoDocs);
		}
		return generalInfoDocs;
	}
	
	/**
	 * Each call rescans both directories and postbox.info. The result is an image file name:
	 * "nichtAllesGelesen.png" if any file is unread, otherwise "allesGelesen.png".
	 */
	public String getIconForCurrentPostboxStatus() {
		if(this.getAllNewInfofiles().size() > 0) {
			return "nichtAllesGelesen.png";
		} else {
			return "allesGelesen.png";
		}
	}

}
