package de.evvomex.invekos.asdigital.updates;

import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.asdigital.updates.initdata.InitialDataCategoryHandler;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileUtils;
import de.evvomex.invekos.asdigital.webserviceclient.Softwarepackage;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;

import java.io.File;

import org.apache.log4j.Logger;

/**
 * Abstrakte Klasse für das Handling des DTK-Pakets bzw. der ATKIS-Daten.
 */
public abstract class LeitdateiDataHandler implements InitialDataCategoryHandler {

	protected UpdateFileUtils updateFileUtils;
	protected UpdateDigester updateDigester;
	protected UpdateServer updateServer;
	protected UpdateProgressBarHandler updateProgressBarHandler;

	private IvkGISFileManager fileManager;



	private Logger logger = Logger.getLogger(LeitdateiDataHandler.class);


	/**
	 *
	 * @param updateFileUtils
	 * @param updateDigester
	 * @param updateProgressBarHandler
	 * @param updateServer
	 * @param fileManager
	 */
	public LeitdateiDataHandler(final UpdateFileUtils updateFileUtils,
								final UpdateDigester updateDigester,
								final UpdateProgressBarHandler updateProgressBarHandler,
								@Assisted final UpdateServer updateServer, IvkGISFileManager fileManager) {
		super();
		this.updateFileUtils = updateFileUtils;
		this.updateDigester = updateDigester;
		this.updateProgressBarHandler = updateProgressBarHandler;
		this.updateServer = updateServer;
		this.fileManager = fileManager;
	}



	/**
	 * Lädt das DTK-Paket entsprechend des per Parameter übergebenen Dateinamens herunter und verarbeitet es.
	 *
	 * @param packageName Dateiname
	 */
	@Override
	public void handleDataPackage(final String packageName, final String userID, final int jahr, final String directoryContainingPackage) {

		// A download happens unless some DTK* directory under the root already holds a .shx, .shp
		// or .dbf file. With no DTK directory at all, it always happens.
		boolean downloadDTKPaket = true;

		/*
		 * Iteriert über alle vorhandenen Verzeichnisse und sucht nach Verzeichnissen, deren Name mit DTK beginnt.
		 * Enthält ein solches Verzeichnis bereits Shapedateien, wird downloadDTKPaket auf false gesetzt
		 */
		for (File f : new File(fileManager.getRootDir()).listFiles()) {
			if (f.isDirectory() && f.getName().startsWith("DTK")) {
				// Nur falls keine Shapedateien existieren wird eine Neuinstallation durchgeführt...

				logger.info("Untersuche DTK-Verzeichnis...");

				for (File file : f.listFiles()) {
					if (file.getName().endsWith(".shx") || file.getName().endsWith(".shp")
							|| file.getName().endsWith(".dbf")) {
						logger.info("Shapedatei in DTK-Verzeichnis existiert bereits, lade DTK-Paket nicht nochmal herunter!");
						downloadDTKPaket = false;
						// The break leaves only the inner loop. Other DTK directories are still
						// scanned, but the flag stays false.
						break;
					}
				}
			}
		}

		if (downloadDTKPaket) {
			// try-catch for download
			try {
				logger.info("Es gibt noch keinen DTK-Ordner! DTK-Paket muss heruntergeladen werden!");
				// Download-Get-Request durchführen
				Softwarepackage swPackage = updateServer.downloadUpdate(packageName, "Data");
				// Fortschrittsbalken weitersetzen
				this.updateProgressBarHandler.setText("Verarbeite Leitdateien...");
				// Advances the bar by 10 before processing. The absolute value depends on what
				// earlier steps have already set.
				this.updateProgressBarHandler.setProgressBarValue(this.updateProgressBarHandler.getProgressBarValue() + 10);
				// Package anschließend verarbeiten
				verarbeiteLeitdateien(swPackage, packageName, userID, jahr, directoryContainingPackage);
			} catch (Exception e) {
				logger.error("Fehler beim Download des Pakets '" + packageName + "'!", e);
			}
		} else {
			logger.info("Es gibt bereits einen DTK-Ordner! Das Paket wird nicht erneut heruntergeladen!");
		}
	}


	/**
	 * Called only after a successful download. Subclasses do the actual installation of the
	 * package.
	 */
	protected abstract void verarbeiteLeitdateien(final Softwarepackage swPackage,
												  final String packageName,
												  final String userID,
												  final int jahr,
												  final String directoryContainingPackage);

}
