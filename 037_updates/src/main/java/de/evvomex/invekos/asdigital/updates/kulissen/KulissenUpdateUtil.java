/*
 * Drives the area-data update for downloaded packages and the restart that follows it. Subclasses
 * supply the package IDs and the chosen area's name, and decide how a single area file is found,
 * removed and copied; this class either processes the whole package or only that one file. A
 * configuration flag chooses between two processing paths: a separate aerial-image download and
 * digest, or the handler's area-update routine. Success sets the restart flag in the shared
 * reference util, and doRestartIfNeeded later checks that flag before asking the user and
 * restarting on the display thread.
 */
package de.evvomex.invekos.asdigital.updates.kulissen;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.updates.UpdateDigester;
import de.evvomex.invekos.asdigital.updates.UpdateProgressBarHandler;
import de.evvomex.invekos.asdigital.updates.UpdatesFactory;
import de.evvomex.invekos.asdigital.updates.UpdatesHandler;
import de.evvomex.invekos.asdigital.updates.commands.EditCommandFactory;
import de.evvomex.invekos.asdigital.updates.commands.KulissenUpdateCommand;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileUnzipped;
import de.evvomex.invekos.asdigital.updates.util.UpdateReferenzDownloader;
import de.evvomex.invekos.asdigital.updates.util.UpdateReferenzUtil;
import de.evvomex.invekos.asdigital.webserviceclient.Softwarepackage;
import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.ApplicationCloseRestartController;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;
import org.locationtech.udig.project.ui.ApplicationGIS;
import org.locationtech.udig.ui.PlatformGIS;

public abstract class KulissenUpdateUtil {

	private Logger logger = Logger.getLogger(KulissenUpdateUtil.class);
	
	private UpdatesHandler updatesHandler;
	private UpdateReferenzUtil updateReferenzUtil;
	private UpdatesFactory updateFactory;
	private MessageBoxCreator mbox;
	private AppConfiguration appConf;
	private UpdateProgressBarHandler updateProgressBarHandler;
	private ApplicationCloseRestartController appCloseRestartController;
	
	/**
	 * Null until static injection fills it; createAndExecuteKulissenUpdateCommand resolves the
	 * area name through this instance rather than through the current object.
	 */
	@Inject private static KulissenUpdateUtil instance;
	
	@Inject
	public KulissenUpdateUtil(UpdatesHandler updatesHandler, UpdateReferenzUtil updateReferenzUtil, 
			UpdatesFactory updateFactory, MessageBoxCreator mbox, AppConfiguration appConf,
			UpdateProgressBarHandler updateProgressBarHandler,
			ApplicationCloseRestartController appCloseRestartController) {
		super();
		this.updatesHandler = updatesHandler;
		this.updateReferenzUtil = updateReferenzUtil;
		this.updateFactory = updateFactory;
		this.mbox = mbox;
		this.appConf = appConf;
		this.updateProgressBarHandler = updateProgressBarHandler;
		this.appCloseRestartController = appCloseRestartController;
	}

	public static KulissenUpdateUtil getInstance() {
		return instance;
	}


	/**
	 * Supplies the IDs that getNameOfDownloadPackages turns into package names through the updates
	 * handler.
	 */
	protected abstract List<String> getIDsOfGivenReferenzPakete();
	
	/**
	 * Liefert eine Liste der Paketnamen
	 */
	public List<String> getNameOfDownloadPackages() {
		logger.info("Erzeuge die Namen der benötigten Gebietspakete...");
		ArrayList<String> paketnamen = new ArrayList<String>();
		// Names keep the order of the IDs, and no IDs give an empty list.
		for (String id : getIDsOfGivenReferenzPakete()) {
			String paketname = updatesHandler.generateReferenzdatenPaketname(id);
			paketnamen.add(paketname);
		}
		
		return paketnamen;
	}
	

	public boolean selectAndHandleRelevantFilesFromPackage(UpdateFileUnzipped updateFileUnzipped, String kulisse) {
		boolean restartNeeded = false;
		
		// The literal comes first, so a null area skips this branch and goes on to file selection.
		if ("alle".equals(kulisse)) {
			// falls "alle" --> werde mit normaler Prozedur ausgeführt
			logger.info("Keine Kulissenselektion nötig, es sollen alle Kulissen aktualisiert werden.");
			restartNeeded = aktualisiereKulissendaten(updateFileUnzipped);
		}
		else {
			// die relevante Datei selektieren und kopieren
			File kulissenFile = selectFileForSpecialKulisse(updateFileUnzipped, kulisse);
			if (kulissenFile != null) {
				// ggf. zuerst die bereits vorhandene Datei aufgrund des gleichen Namens löschen
				boolean deleteSuccess = deletePreviousFileVersion(kulissenFile);
				
				boolean copySuccess = copyNewKulissenFileToOrigAndGmlDir(kulissenFile);
				
				// Both the delete and the copy have already run before this test, so the copy is
				// tried even after a failed delete; a failed delete with a successful copy gives
				// false.
				restartNeeded = deleteSuccess && copySuccess;
			}
			else {
				logger.info("Keine Kulissen-Datei in diesem Paket gefunden. Überspringe Paket.");
			}
		}
		
		return restartNeeded;
	}


	protected abstract boolean copyNewKulissenFileToOrigAndGmlDir(File kulissenFile);


	protected abstract boolean deletePreviousFileVersion(File kulissenFile);


	/**
	 * selectAndHandleRelevantFilesFromPackage treats a null result as a package with no file for
	 * this area and returns false.
	 */
	protected abstract File selectFileForSpecialKulisse(UpdateFileUnzipped updateFileUnzipped, String kulisse);


	/**
	 * Verarbeitet die Referenzpakete des entpackten Updates
	 */
	public boolean handleAndDigestReferenzPakete(UpdateFileUnzipped updateFileUnzipped) {
		// falls die Luftbilder gesondert heruntergeladen werden müssen
		if (appConf.getSeparateLuftbildDownloadNeeded().equals("true")) {
			// Only the exact, case-sensitive value "true" takes this path. The result is true once
			// the download list and digest calls return, because digestLuftbilder logs its own
			// failures and sets the restart flag only on success. Only an exception from creating
			// the downloader or listing the images gives false.
			try {
				UpdateReferenzDownloader updateReferenzDownloader = updateFactory.createUpdateReferenzDownloader();
				HashMap<Softwarepackage, String> luftbilder = updateReferenzDownloader.getLuftbilder(updateFileUnzipped.getAbsolutePath());
				digestLuftbilder(luftbilder, updateFileUnzipped.getAbsolutePath(), false);
				return true;
			}
			catch (Exception e) {
				logger.error("Fehler beim Verarbeiten der Referenzpakete!", e);
				return false;
			}
		}
		else {
			// alle normalen Referenzpakete (ohne separate Luftbilder)
			if (updatesHandler.handleGebietsUpdates(updateFileUnzipped.getUnzippedUpdateFile(), null)) {
				// Success here always sets the restart flag, which doRestartIfNeeded reads later.
				updateProgressBarHandler.setText("Gebietsdaten wurden erfolgreich verarbeitet. Die Anwendung wird neu gestartet.");
				// die Anwendung muss neu gestartet werden
				updateReferenzUtil.setRestartNeeded(true);
				return true;
			}
			else {
				// Failure is reported three ways, through progress text, an error dialog and the
				// log, and no restart flag is set.
				updateProgressBarHandler.setText("Beim Verarbeiten des Gebietsupdates <br> ist ein Fehler aufgetreten!");
				mbox.showErrorDialog("Fehler beim Verarbeiten der Gebietsdaten! Bitte versuchen Sie es erneut.", "Fehler!");
				logger.error("Fehler beim Verarbeiten des Gebietsupdates!");
				return false;
			}
		}
	}
	
	
	/**
	 * Takes the same two paths as handleAndDigestReferenzPakete and is used when every area is
	 * updated. The aerial-image path additionally copies each reference file from the unzipped
	 * package via copyNewKulissenFileToOrigAndGmlDir, and the progress texts are wrapped in HTML.
	 */
	private boolean aktualisiereKulissendaten(UpdateFileUnzipped updateFileUnzipped) {
		// falls die Luftbilder gesondert heruntergeladen werden müssen
		if (appConf.getSeparateLuftbildDownloadNeeded().equals("true")) {
			try {
				UpdateReferenzDownloader updateReferenzDownloader = updateFactory.createUpdateReferenzDownloader();
				HashMap<Softwarepackage, String> luftbilder = updateReferenzDownloader.getLuftbilder(updateFileUnzipped.getAbsolutePath());
				digestLuftbilder(luftbilder, updateFileUnzipped.getAbsolutePath(), false);
				
				// die in den Viewer einzubettenen Dateien werden nun kopiert
				ArrayList<String> referenzFiles = updateReferenzDownloader.getAllReferenzFiles(updateFileUnzipped.getAbsolutePath());
				for (String referenz : referenzFiles) {
					// The copy result is ignored, so one failed copy neither stops the loop nor
					// changes the returned true.
					copyNewKulissenFileToOrigAndGmlDir(new File(referenz));

				}
				return true;
			}
			catch (Exception e) {
				logger.error("Fehler beim Verarbeiten der Referenzpakete!", e);
				return false;
			}
		}
		else {
			if (updatesHandler.handleGebietsUpdates(updateFileUnzipped.getUnzippedUpdateFile(), null)) {
				updateProgressBarHandler.setText("<html>Gebietsdaten wurden erfolgreich verarbeitet. <br>Die Anwendung wird neu gestartet.</html>");
				// die Anwendung muss neu gestartet werden
				updateReferenzUtil.setRestartNeeded(true);
				return true;
			}
			else {
				updateProgressBarHandler.setText("<html>Beim Verarbeiten des Gebietsupdates <br> ist ein Fehler aufgetreten!</html>");
				mbox.showErrorDialog("Fehler beim Verarbeiten der Gebietsdaten! Bitte versuchen Sie es erneut.", "Fehler!");
				logger.error("Fehler beim Verarbeiten des Gebietsupdates!");
				return false;
			}
		}
	}
	

	/**
	 * Errors are logged and never thrown, so callers can tell a failed digest from a successful
	 * one only through the restart flag.
	 */
	private void digestLuftbilder(HashMap<Softwarepackage, String> luftbilder, String unzippedFilePath, boolean movePaket) {
		try {
			UpdateDigester updateDigester = updateFactory.getUpdateDigester();
			if (updateDigester.digestLuftbilder(luftbilder, new File(unzippedFilePath), movePaket)) {
				updateReferenzUtil.setRestartNeeded(true);
			}
			else {
				logger.error("Fehler beim Verarbeiten der Luftbild-zips");
			}
		}
		catch (Exception e) {
			logger.error("Fehler beim Verarbeiten der Luftbilder!", e);
		}
	}
	

	public void setRestartNeeded(boolean restartNeeded) {
		updateReferenzUtil.setRestartNeeded(restartNeeded);
	}

	/**
	 * The OK dialog's answer is read back from the message box afterwards. Only an OK schedules
	 * the restart, which runs later on the display thread, where any exception is logged.
	 */
	private void restart() {
		mbox.showOKDialog("Die Anwendung muss neu gestartet werden, um die heruntergeladenen Gebietsdaten einspielen " +
				"zu können. Wenn Sie auf 'OK' drücken wird die Anwendung automatisch neu gestartet.", "Neustart nötig");	
		if (mbox.isUserAnswerOk()) {
			logger.info("Starte Anwendung neu...");
			PlatformGIS.asyncInDisplayThread(new Runnable() {
				@Override
				public void run() {
						try {
							// Neustart der Anwendung
							UpdateDigester updateDigester = updateFactory.getUpdateDigester();
							updateDigester.restartNow("manuell");
						}
						catch (Exception e) {
							logger.error("Fehler beim Neustart der Anwendung!", e);
						}
					}
				}, true);

		}
		else {
			logger.info("Der Anwender hat den Neustart der Anwendung abgebrochen!");
		}
	}

	/**
	 * Reads the flag set by the processing methods or by setRestartNeeded; when it is false,
	 * nothing is shown.
	 */
	public void doRestartIfNeeded() {
		if (updateReferenzUtil.isRestartNeeded()) {
			restart();
		}
	}

	/**
	 * Only records the restart request and its message on the close/restart controller; unlike
	 * doRestartIfNeeded, it shows no dialog and does not restart anything itself.
	 */
	public void manageRestart() {
		appCloseRestartController.setRestartNeeded(true);
		String msg = "Die Anwendung muss neu gestartet werden, um die heruntergeladenen Gebietsdaten einspielen " +
		"zu können. Wenn Sie auf 'OK' drücken wird die Anwendung automatisch neu gestartet.";
		appCloseRestartController.setRestartMessage(msg);
	}

	
	public abstract String getNameOfChosenKulisse(String kulisse);
	

	/**
	 * Liefert die Standard-Kulisse
	 */
	public abstract String getDefaultKulisse();

	
	/**
	 * A null area makes the equals call throw, which the catch logs, so no command is sent.
	 */
	public void createAndExecuteKulissenUpdateCommand(String kulisse) {
		try {
			// Namen der gewählten Kulisse ermitteln, außer bei "alle"
			String kulissenName = kulisse;
			if (! kulisse.equals("alle")) {
				// Any value other than "alle" is turned into its name by the statically injected
				// instance.
				kulissenName = getInstance().getNameOfChosenKulisse(kulisse);
			}
			logger.info("Starte Command 'KulissenUpdateCommand' mit Parameter '" + kulisse + "'...");
			KulissenUpdateCommand command = EditCommandFactory.getInstance().createKulissenUpdateCommand();
			command.setKulisse(kulissenName);
	        // The command is sent asynchronously to the active map, so this method returns before
	        // the command runs.
	        ApplicationGIS.getActiveMap().sendCommandASync(command);
		}
		catch (Exception e) {
			logger.error("Fehler beim Starten des Commands 'KulissenUpdateCommand'!", e);
		}
		
	}

	
}
