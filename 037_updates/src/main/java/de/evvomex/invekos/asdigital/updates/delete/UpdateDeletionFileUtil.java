/*
 * Carries out deletion instructions from two files in the update directory: a general ".deletion"
 * file and a ".deletion_<id>" file for the current filesystem id. Callers must call
 * doesDeletionFileExist first, because it sets the two existence flags that the reading,
 * executing, checking and cleanup methods all consult. The expected sequence is then to read,
 * execute, check haveAllEntriesBeenDeleted and finally delete the instruction files. Each entry
 * path is resolved against the application root and skipped when its canonical form lies outside
 * that root, and the outcome is stored on the entry itself.
 */
package de.evvomex.invekos.asdigital.updates.delete;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.gisap.PreShutdownUtil;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;

@Singleton
public class UpdateDeletionFileUtil {
	
	@Inject
	private static UpdateDeletionFileUtil instance;
	private static final String DELETION_FILENAME_GENERAL = ".deletion";
	/**
	 * The |ASID| placeholder is replaced by the filesystem id; for example, id "42" gives
	 * ".deletion_42".
	 */
	private static final String DELETION_FILENAME_SPECIFIC = ".deletion_|ASID|";
	
	/**
	 * Both flags stay false until doesDeletionFileExist sets them, and deleteUpdateDeletionFile
	 * clears them again.
	 */
	private boolean generalDeletionFileExists;
	private boolean specificDeletionFileExists;
	private UpdateDeletionFileReader deletionFileReader;
	private UpdateDeletionFile generalDeletionFile;
	private UpdateDeletionFile specificDeletionFile;
	private SessionInfoContainer sessionInfo;
	private IvkGISFileManager fileManager;
	private FileUtil fileUtil;
	private PreShutdownUtil preShutdownUtil;
	
	private final Logger logger = Logger.getLogger(UpdateDeletionFileUtil.class);
	
	@Inject
	public UpdateDeletionFileUtil(IvkGISFileManager fileManager, SessionInfoContainer sessionInfo,
			UpdateDeletionFileReader deletionFileReader, FileUtil fileUtil, PreShutdownUtil preShutdownUtil) {
		this.fileManager = fileManager;
		this.sessionInfo = sessionInfo;
		this.deletionFileReader = deletionFileReader;
		this.fileUtil = fileUtil;
		this.preShutdownUtil = preShutdownUtil;
	}
	
	public static UpdateDeletionFileUtil getInstance() {
		return instance;
	}
	
	private String getGeneralDeletionFilePath() {
		return fileManager.getUpdateDir() + File.separator + DELETION_FILENAME_GENERAL;
	}
	
	private String getSpecificDeletionFilePath() {
		// Without a filesystem id there is no specific file, and this returns null. Callers must
		// guard against that null.
		if( sessionInfo.getFilesystemId() != null ) {
			String asid = DELETION_FILENAME_SPECIFIC.replace("|ASID|", sessionInfo.getFilesystemId() );
			return fileManager.getUpdateDir() + File.separator + asid;
		} else {
			logger.info("ASID konnte nicht ermittelt werden...return NULL!");
		}
		return null;
	}
	
	private boolean doesGeneralDeletionFileExist(){
		generalDeletionFileExists = new File(getGeneralDeletionFilePath()).exists();
		return generalDeletionFileExists;
	}
	
	private boolean doesSpecificDeletionFileExist(){
		String specificPath = getSpecificDeletionFilePath();
		// A null path counts as "not existing", which also avoids constructing a File from null.
		specificDeletionFileExists = specificPath != null && new File(specificPath).exists();
		return specificDeletionFileExists;
	}
	
	public boolean doesDeletionFileExist() {
		if( doesGeneralDeletionFileExist() | doesSpecificDeletionFileExist() ) { // both flags are set, no short circuit
			return true;
		}	
		return false;
	}
	
	/**
	 * The method reads only the files whose flags are set; with neither flag set it returns true
	 * without reading anything. Any exception returns false, but if the general file was read
	 * before the failure, it stays stored.
	 */
	public boolean readDeletionFiles() {
		
		try{
			if( generalDeletionFileExists ) {
				logger.info("Allgemeine Datei '.deletion' existiert.... lese Datei ein...");
				generalDeletionFile = deletionFileReader.readDeletionFile(getGeneralDeletionFilePath());
			}
			
			if( specificDeletionFileExists ) {
				logger.info("Spezifische Datei '" + getSpecificDeletionFilePath() + "' existiert... Lese Datei ein...");
				specificDeletionFile = deletionFileReader.readDeletionFile( getSpecificDeletionFilePath() );
			}
		
		} catch(Exception e) {
			logger.error("Fehler beim Einlesen der .deletion-Datei(en)", e);
			return false;
		}
		
		return true;
	}
	
	public void executeDeletions() {
		
		// The null checks cover the case where readDeletionFiles was never called or failed before
		// storing that file.
		if( generalDeletionFileExists && generalDeletionFile != null ) {
			handleEntriesInDeletionFile(generalDeletionFile);
		}
		
		if( specificDeletionFileExists && specificDeletionFile != null ) {
			handleEntriesInDeletionFile(specificDeletionFile);
		}
		
	}
	
	private void handleEntriesInDeletionFile(UpdateDeletionFile deletionFile) {
		
		for(UpdateDeletionFileEntry e : deletionFile.getUpdateDeletionFileEntries()) {
			
			// The relative path is appended to the application root; for example, "data/old.shp"
			// becomes "<root>/data/old.shp".
			String absPath = fileManager.getAppRootDir() + File.separator + e.getRelativePath();
			
			if( absPath.contains("*")) {
				
				String path = FilenameUtils.getFullPath(absPath);
				String wildcardPattern = FilenameUtils.getName(absPath);
				// Only the directory part is checked against the root, because the pattern itself
				// is a plain file name.
				if( !isInsideAppRoot(path) ) {
					logger.info("Der Pfad '" + absPath + "' liegt außerhalb des Anwendungsverzeichnisses! Löschvorgang wird nicht gestartet!");
					e.setSuccessfullyRemoved(false);
					continue;
				}
				logger.info("Der Pfad '" + absPath + "' enthält ein Wildcard. Lösche alle passenden Dateien...");
				fileUtil.deleteFilesMatchingWildcardPattern( path, wildcardPattern );
				// Success is judged by listing again: the entry counts as removed only when no
				// file matching the pattern remains.
				if( fileUtil.listFilesInDirectory(path, wildcardPattern).isEmpty() ) {
					e.setSuccessfullyRemoved(true);
				} else {
					e.setSuccessfullyRemoved(false);
				}
				
			} else {
				
				// The canonical check resolves "..", so an entry such as "../other/file" is
				// refused.
				if( !isInsideAppRoot(absPath) ) {
					
					logger.info("Der Pfad '" + absPath + "' liegt außerhalb des Anwendungsverzeichnisses! Löschvorgang wird nicht gestartet!");
					e.setSuccessfullyRemoved(false);
					
				} else if( e.isSuccessfullyRemoved() || !new File(absPath).exists() ) {
					
					logger.info("Datei oder Verzeichnis '" + absPath + "' existiert nicht! Löschvorgang wird nicht gestartet!");
					e.setSuccessfullyRemoved(true);
					
				} else {
					
					if( e.isDirectory() ) {
						logger.info("Verzeichnis '" + absPath + "' wird gelöscht...");
						fileUtil.deleteDirectory(new File(absPath));
					} else {
						logger.info("Datei '" + absPath + "' wird gelöscht...");
						fileUtil.forceDelete(absPath);
					}
					
					// Success is taken from whether the path still exists after the call, not from
					// any result of the delete call.
					if( new File(absPath).exists() ) {
						logger.info("Das Löschen von '" + absPath + "' war NICHT erfolgreich!");
						e.setSuccessfullyRemoved(false);
					} else {
						logger.info("Das Löschen von '" + absPath + "' war erfolgreich.");
						e.setSuccessfullyRemoved(true);
					}
				}
			}
		}
	}
	
	/**
	 * Both paths are made canonical and then compared with Path.startsWith, which matches whole
	 * name elements. So "/app2/x" is not inside "/app". If a path cannot be resolved, it counts as
	 * outside.
	 */
	private boolean isInsideAppRoot(String path) {
		try {
			File base = new File(fileManager.getAppRootDir()).getCanonicalFile();
			File target = new File(path).getCanonicalFile();
			return target.toPath().startsWith(base.toPath());
		} catch (IOException ex) {
			logger.error("Pfad '" + path + "' konnte nicht aufgelöst werden", ex);
			return false;
		}
	}
	
	/**
	 * A file that was not found or not read counts as fully deleted. The result is false only if
	 * some read entry is not marked removed.
	 */
	public boolean haveAllEntriesBeenDeleted() {

		boolean allGeneralEntriesDeleted = true;
		boolean allSpecificEntriesDeleted = true;
		
		if( generalDeletionFileExists && generalDeletionFile != null ) {
			allGeneralEntriesDeleted = checkIfAllEntriesHaveBeenDeleted(generalDeletionFile);
		}
		
		if( specificDeletionFileExists && specificDeletionFile != null ) {
			allSpecificEntriesDeleted = checkIfAllEntriesHaveBeenDeleted(specificDeletionFile);
		}
		
		if( allGeneralEntriesDeleted && allSpecificEntriesDeleted ) {
			return true;
		}
		return false;
	}
	
	/**
	 * The loop does not stop at the first failure, so every entry that was not removed gets
	 * logged.
	 */
	private boolean checkIfAllEntriesHaveBeenDeleted(UpdateDeletionFile deletionFile) {
		
		boolean allEntriesDeleted = true;
		
		for(UpdateDeletionFileEntry e : deletionFile.getUpdateDeletionFileEntries() ) {
			if( !e.isSuccessfullyRemoved() ) {
				allEntriesDeleted = false;
				logger.info("Der Eintrag '" + e.getRelativePath() + "' wurde nicht gelöscht!" );
			}
		}
		
		return allEntriesDeleted;
		
	}
	
	/**
	 * A flag is cleared only when the file is confirmed gone. If deletion fails, the flag stays
	 * set and the path is registered with the pre-shutdown helper for another attempt when the
	 * application ends.
	 */
	public void deleteUpdateDeletionFile() {
		
		if( generalDeletionFileExists ) {
			logger.info("Lösche allgemeine .deletion-Datei weg...");
			fileUtil.forceDelete( getGeneralDeletionFilePath() );
			
			if( !new File(getGeneralDeletionFilePath()).exists() ) {
				generalDeletionFileExists = false;
			} else {
				logger.info("Löschen der Datei '" + getGeneralDeletionFilePath() + "' hat nicht geklappt! " +
						"Vermerke erneuten Löschversuch bei Anwendungsende.");
				preShutdownUtil.addFileToDelete( getGeneralDeletionFilePath() );
			}
		}
		
		if( specificDeletionFileExists ) {
			logger.info("Lösche spezifische .deletion_|ASID|-Datei weg...");
			// The path is computed again here; it was non-null when the flag was set, provided the
			// filesystem id has not changed since.
			fileUtil.forceDelete( getSpecificDeletionFilePath() );
			
			if( !new File(getSpecificDeletionFilePath()).exists() ) {
				specificDeletionFileExists = false;
			} else {
				logger.info("Löschen der Datei '" + getSpecificDeletionFilePath() + "' hat nicht geklappt! " +
						"Vermerke erneuten Löschversuch bei Anwendungsende.");
				preShutdownUtil.addFileToDelete( getSpecificDeletionFilePath() );
			}
		}
		
	}
	
}
