/*
 * Prepares the user-specific lock file as an Initializer: if the lock file handler reports it is
 * not yet initialized, the lock directory path from the file manager is created when absent, and
 * then the handler initializes the lock file.
 */
package de.evvomex.invekos.gisap.lock.init;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.lock.UserSpecificLockFileHandler;

import org.apache.log4j.Logger;

public class InitializerUserSpecificLockFile implements Initializer {

	private final UserSpecificLockFileHandler lockFileHandler;

	private final FileUtil fileUtil;

	private final IvkGISFileManager fileManager;

	private final Logger logger = Logger.getLogger(InitializerUserSpecificLockFile.class);

	@Inject
	public InitializerUserSpecificLockFile(
			UserSpecificLockFileHandler lockFileHandler,
			FileUtil fileUtil,
			IvkGISFileManager fileManager) {
		super();
		this.lockFileHandler = lockFileHandler;
		this.fileUtil = fileUtil;
		this.fileManager = fileManager;
	}

	@Override
	public void initialize() throws Exception {
		// A handler that is already initialized is left untouched, so repeated calls only log.
		if (!lockFileHandler.isAlreadyInitialized()) {
			// zuerst Verzeichnis anlegen, falls noch nicht exisiert!
			createLockFileDirectoryIfNotExists();
			// Either outcome is only logged, and a false result does not throw, so initialize
			// returns normally either way.
			if (lockFileHandler.initializeLockFile()) {
				logger.info("Initialisierung der  benutzerspezifischen Lock-Datei hat geklappt!");
			} else {
				logger.info("Initialisierung der benutzerspezifischen Lock-Datei hat NICHT!!!!! geklappt! Was tun?");
			}
		} else {
			logger.info("Initialisierung der benutzerspezifischen Lock-Datei hat bereits stattgefunden!");
		}
	}

	private void createLockFileDirectoryIfNotExists() {

		String lockFileDirectory = fileManager.getUserSpecificLockFileDir();

		// Checked first so mkdir runs only for a missing directory.
		if (!fileUtil.exists(lockFileDirectory)) {
			fileUtil.mkdir(lockFileDirectory);
		}

	}

}
