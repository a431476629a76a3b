/*
 * Downloads and installs aerial-image packages, but only when the application is not in online
 * mode. handleDataPackage downloads a package only if the session asks for orthos and the orthos
 * directory has no file with the subclass-derived name prefix. It downloads the package from the
 * update server, advances the progress bar and passes the result to the subclass's
 * verarbeiteLuftbilder. Subclasses can call verarbeiteLuftbildZipFile, which does these steps in
 * order: verify the checksum, confirm the download, unzip, copy the files, then delete the
 * temporary files.
 */
package de.evvomex.invekos.asdigital.updates;

import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.asdigital.updates.initdata.InitialDataCategoryHandler;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileUnzipped;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileUtils;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileZipped;
import de.evvomex.invekos.asdigital.webserviceclient.Softwarepackage;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.layer.LayerModeDetector;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * Basisklasse für die Funktionalitäten zum Verarbeiten von Luftbilddaten.
 * 
 */
public abstract class LuftbildDataHandler implements InitialDataCategoryHandler {

	protected final Logger logger = Logger.getLogger(getClass());
	private final LayerModeDetector layerModeDetector;
	protected IvkGISFileManager			ivkGISFileManager;
	protected UpdateFileUtils			updateFileUtils;
	private final UpdateServer			updateServer;
	private final UpdatesHandler		updatesHandler;
	protected FileUtil					fileUtil;
	private SessionInfoContainer        sessionInfoContainer;
	protected UpdateProgressBarHandler	updateProgressBarHandler;

	public LuftbildDataHandler(LayerModeDetector layerModeDetector, final IvkGISFileManager ivkGISFileManager, final UpdateFileUtils updateFileUtils, 
			@Assisted final UpdateServer updateServer, final UpdatesHandler updatesHandler, final FileUtil fileUtil,
			final UpdateProgressBarHandler updateProgressBarHandler, SessionInfoContainer sessionInfoContainer) {
		this.layerModeDetector = layerModeDetector;
		this.ivkGISFileManager = ivkGISFileManager;
		this.updateFileUtils = updateFileUtils;
		this.updateServer = updateServer;
		this.updatesHandler = updatesHandler;
		this.fileUtil = fileUtil;
		this.updateProgressBarHandler = updateProgressBarHandler;
		this.sessionInfoContainer = sessionInfoContainer;
	}

	@Override
	public void handleDataPackage(String packageName, String userID, int jahr, String directoryContainingPackage) {
		if (!layerModeDetector.isOnlineModeActive()) {
			// Short-circuit order means the orthos directory is only scanned when the session flag
			// requests a download.
			if (sessionInfoContainer.shouldOrthosBeDownloaded() && !doesLuftbildAlreadyExist(packageName)) {
				updateProgressBarHandler.setText("Lade und verarbeite Luftbilder...");
				// The bar is set to 85 and then raised by 10 after the download, so processing
				// starts at 95.
				updateProgressBarHandler.setProgressBarValue(85);
				
				Softwarepackage swPackage = updateServer.downloadAreaImage(packageName, null);
				updateProgressBarHandler.setProgressBarValue(updateProgressBarHandler.getProgressBarValue() + 10);
				verarbeiteLuftbilder(swPackage, packageName, userID, directoryContainingPackage);
			}
		} else {
			logger.info("Anwendung l\u00e4uft im Online-Modus... Luftbildpaket '" + packageName + "' wird nicht heruntergeladen!");
		}

	}

	/**
	 * Any file whose name starts with the prefix counts as a match; for example, the prefix "abc"
	 * matches both "abc.tif" and "abc.tfw". If the directory is missing, the method returns false
	 * and the package is downloaded.
	 */
	private boolean doesLuftbildAlreadyExist(String dateiname) {
		File orthos = new File(ivkGISFileManager.getOrthosDir());
		if (orthos.exists()) {
			String properLuftbildName = getProperLuftbildName(dateiname);
			File[] orthosFiles = new File(ivkGISFileManager.getOrthosDir()).listFiles();
			for (File f : orthosFiles) {
				if (f.getName().startsWith(properLuftbildName)) {
					logger.info("Luftbild '" + dateiname + "' gibt es bereits! Datei wird nicht heruntergeladen.");
					return true;
				}
			}
		}
		logger.info("Luftbild '" + dateiname + "' gibt es noch nicht! Datei wird heruntergeladen!");
		return false;
	}

	/**
	 * Maps a package name to the file-name prefix used by the existence check.
	 */
	protected abstract String getProperLuftbildName(String dateiname);

	/**
	 * Called only after a download in offline mode, with the package returned by the update
	 * server.
	 */
	protected abstract void verarbeiteLuftbilder(Softwarepackage swPackage, String packageName, String userID,
			String directoryContainingPackage);

	protected void verarbeiteLuftbildZipFile(Softwarepackage swPackage, String dateiname, File luftbildDir, String userID, String directoryContainingPackage) {
		UpdateFileZipped updateFileZipped = updateFileUtils.generateZippedUpdateFile(swPackage, dateiname, directoryContainingPackage);
		if (updateFileZipped != null) {
			// The server is told of the download only after the checksum passes; a failed check
			// just logs an error and copies nothing.
			if (updateFileZipped.checkChecksum()) {
				updateServer.confirmDownload(dateiname, "Image", userID);
				UpdateFileUnzipped unzippedUpdatepaket = updateFileZipped.unzipUpdateFile();
				File updateFile = unzippedUpdatepaket.getUnzippedUpdateFile();
				File luftbilderDir = new File(updatesHandler.getLuftbildFolder(updateFile));
				// Only regular files directly inside the folder are copied; subdirectories are
				// skipped.
				for (final File file : luftbilderDir.listFiles()) {
					if (file.isFile()) {
						fileUtil.copyFileToDir(file, luftbildDir);
					}
				}
				// Both temporary forms are removed only after copying, because the copy reads from
				// the unzipped tree.
				updateFileZipped.deleteUpdateFile();
				unzippedUpdatepaket.deleteUnzippedFile();
			} else {
				logger.error("Checksumme f\u00fcr Paket '" + dateiname + "' fehlerhaft!");
			}
		} else {
			logger.error("Das erstellte UpdateFileZipped f\u00fcr Datei '" + dateiname + "' ist null und kann somit nicht verarbeitet werden!");
		}
	}
}
