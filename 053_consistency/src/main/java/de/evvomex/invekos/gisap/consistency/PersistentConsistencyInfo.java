/*
 * Keeps a list of text lines persisted as an encrypted file in the session's PI data directory.
 * saveToFile lets subclasses fill the lines in preSaveActions and writes them as plaintext. It
 * then encrypts them to the same path plus ".cry" and deletes the plaintext only if encryption
 * succeeded. loadFromFile decrypts to the plaintext path, reads the lines, hands them to
 * postLoadActions and deletes the plaintext again. The isInitialized flag limits loading to one
 * attempt per object, and a prior save suppresses loading entirely.
 */
package de.evvomex.invekos.gisap.consistency;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.util.LoggerSwitcher;
import de.saarland.lal.FileCryptor;

import java.io.IOException;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class PersistentConsistencyInfo {
	private static final String ENCRYPTED_FILE_SUFFIX = ".cry";
	private final String storageFileName;
	private final SessionInfoContainer sessionInfo;
	private final FileCryptor fileCryptor;
	private final FileUtil fileUtil;
	private final LoggerSwitcher loggerSwitcher;
	protected List<String> infoLines = new ArrayList<>();
	/**
	 * Set after the first load attempt, whether or not it succeeded, and after every save; later
	 * loadFromFile calls then leave the in-memory lines alone.
	 */
	private boolean isInitialized;

	public PersistentConsistencyInfo(String storageFileName, SessionInfoContainer sessionInfoContainer, 
			FileCryptor fileCryptor, FileUtil fileUtil, LoggerSwitcher loggerSwitcher) {
		
		this.storageFileName = storageFileName;
		this.sessionInfo = sessionInfoContainer;
		this.fileCryptor = fileCryptor;
		this.fileUtil = fileUtil;
		this.loggerSwitcher = loggerSwitcher;
	}

	public void saveToFile() throws IOException {
		preSaveActions();
		// TRUNCATE_EXISTING ensures that a shorter new content does not leave old lines behind in
		// an existing file.
		fileUtil.write(getPathToStorageFile(), infoLines, new OpenOption[] {StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.WRITE});
		
		String pathToStorageFile = getPathToStorageFile().toString();
		// If encryption fails, the plaintext file stays on disk and only a warning is logged.
		if (fileCryptor.encrypt(pathToStorageFile, getPathToEncryptedStorageFile())) {
		    fileUtil.delete(pathToStorageFile);
		} else {
		    logger().warn(new StringBuilder("Failed to encrypt ").append(pathToStorageFile).toString());
		}
		
		isInitialized = true;
	}

	private String getPathToEncryptedStorageFile() {
		return new StringBuilder(getPathToStorageFile().toString()).append(ENCRYPTED_FILE_SUFFIX).toString();
	}

	protected void preSaveActions() {
	}
	
	protected Logger logger() {
		return loggerSwitcher.getLogger(getClass());
	}

	/**
	 * For data directory D and name N, the plaintext path is D/N and the encrypted file is
	 * D/N.cry.
	 */
	private Path getPathToStorageFile() {
		return Paths.get(sessionInfo.getPiDataDir(), storageFileName);
	}

	public void loadFromFile() throws IOException {
		if (!isInitialized) {
			String pathToStorageFile = getPathToStorageFile().toString();

			// If no encrypted file exists, infoLines keeps its current content, postLoadActions is
			// skipped and the object is still marked initialized.
			if (doesEncryptedStorageFileExist()) {
			    if (fileCryptor.decrypt(getPathToEncryptedStorageFile(), pathToStorageFile)) {
			        infoLines = fileUtil.readAllLines(getPathToStorageFile());
                    postLoadActions();
                    // The plaintext copy is deleted only after postLoadActions; if that hook
                    // throws, the copy remains and isInitialized stays false, so a later call
                    // retries.
                    fileUtil.delete(pathToStorageFile);
                } else {
                    // On a decryption failure the lines stay unchanged and postLoadActions is not
                    // called.
                    logger().error(new StringBuilder("Error decrypting ").append(pathToStorageFile).toString());
                }
			} else {
			    logger().info(new StringBuilder(getPathToEncryptedStorageFile()).append(" does not exist.").toString());
			}
			
			isInitialized = true;
		}
	}

	protected void postLoadActions() {
	}

	public boolean doesEncryptedStorageFileExist() {
		return fileUtil.exists(new StringBuilder(getPathToStorageFile().toString()).append(ENCRYPTED_FILE_SUFFIX).toString());
	}
}
