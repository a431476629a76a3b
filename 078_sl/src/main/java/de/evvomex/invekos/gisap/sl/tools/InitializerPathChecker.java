/*
 * A startup initializer that checks the ivkGisConfig and pidaten directory paths, but only when
 * the configuration reports isAmtsversion. initialize runs the config check first and the pidaten
 * check second. Each check reads its path from the file manager and logs it. If a path is not an
 * existing directory, the check shows an OK dialog and calls closeApplication(true). A missing
 * pidaten folder is created first when its parent exists. The config folder is never created, and
 * a null config path is accepted.
 */
package de.evvomex.invekos.gisap.sl.tools;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.ApplicationCloseRestartController;

import java.io.File;

import org.apache.log4j.Logger;

public class InitializerPathChecker implements Initializer{
	
	private final MessageBoxCreator mbox;
	private final ApplicationCloseRestartController applicationController;
	private final AppConfiguration appConf;
	private final Logger logger = Logger.getLogger(InitializerPathChecker.class);
	private final IvkGISFileManager fileManager;

	@Inject
	public InitializerPathChecker(MessageBoxCreator mbox, ApplicationCloseRestartController applicationController,
			AppConfiguration appConf, IvkGISFileManager fileManager) {
		super();
		this.mbox = mbox;
		this.applicationController = applicationController;
		this.appConf = appConf;
		this.fileManager = fileManager;
	}


	@Override
	public void initialize() throws Exception {
		// Configurations that are not an Amtsversion skip both checks, so no directory is created
		// or tested.
		if (!appConf.isAmtsversion()) {
			logger.info("Keine Amtsversion. Pfade zu config- und Datenverzeichnissen müssen nicht geprüft werden.");
		} else {
			logger.info("Prüfung ob die Pfade zu den Verzeichnissen 'ivkGisConfig' und 'pidaten' korrekt sind");
			checkIvkGisConfigPath();
			checkPidatenPath();
		}
	}

	private void checkPidatenPath() {
		String pidir = fileManager.getPiDataRootDir();
		logger.info("Teste Korrektheit pidaten-Pfad "+ pidir);
		File piPath = new File(pidir);
		
		// Creation runs before the test, so a missing folder under an existing parent passes. If
		// mkdir fails, the test below still sees the folder missing.
		createPidateDirIfNotExists(piPath);
		
		// A path naming an existing regular file also fails here, because isDirectory is false.
		if (piPath.exists() == false || piPath.isDirectory() == false) {
			String errorMessage = "Der angegebene Pfad zum pidaten-Ordner ist fehlerhaft! Die Anwendung wird nicht gestartet.";
			logger.info(errorMessage);
			mbox.showOKDialog(errorMessage, "Fehlerhafter Pfad");
			applicationController.closeApplication(true);
		} else {
			logger.info("Pfad zum pidaten-Ordner ist ok.");
		}
	}

	private void createPidateDirIfNotExists(File pidatenDir) {
		// Only one missing level is created, with mkdir rather than mkdirs, and only under an
		// existing parent. A bare relative name such as "pidaten" has no parent file, so nothing
		// is created for it.
		if (pidatenDir.exists() == false && pidatenDir.getParentFile() != null && pidatenDir.getParentFile().exists()) {
			logger.info("pidaten-Verzeichnis existiert nicht, aber sein Oberverzeichnis --> Lege pidaten-Verzeichnis an.");
			if (!pidatenDir.mkdir()) {
				logger.error("pidaten-Verzeichnis " + pidatenDir + " konnte nicht angelegt werden!");
			}
		}
	}

	private void checkIvkGisConfigPath() {
		String configdir = fileManager.getIvkGisConfigDir();
		logger.info("Teste Korrektheit "+ configdir);
		// A null value means no config directory was defined, and startup continues without a
		// check.
		if (configdir != null) {
			File configPath = new File(configdir);
			if (configPath.exists() == false || configPath.isDirectory() == false) {
				logger.info("Der angegebene Pfad zum ivkGisConfig-Ordner ist fehlerhaft! Die Anwendung wird nicht gestartet.");
				mbox.showOKDialog("Der angegebene Pfad zum ivkGisConfig-Ordner ist fehlerhaft! Die Anwendung wird nicht gestartet.", "Fehlerhafter Pfad");
				applicationController.closeApplication(true);
			} else {
				logger.info("Pfad zum ivkGisConfig-Ordner ist ok.");
			}
		} else {
			logger.info("CONFIGDIR wurde nicht definiert. Standardpfad wird verwendet!");
		}
	}
}
