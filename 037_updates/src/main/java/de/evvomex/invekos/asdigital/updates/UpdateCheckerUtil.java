package de.evvomex.invekos.asdigital.updates;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.asdigital.updates.sequence.UpdateSequence;
import de.evvomex.invekos.asdigital.updates.sequence.UpdateSequenceFile;
import de.evvomex.invekos.asdigital.updates.softwareupdate.SoftwareupdateInstallerStarter;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdatePackage;
import de.evvomex.invekos.asdigital.updates.util.UpdateErrorHandler;
import de.evvomex.invekos.asdigital.updates.util.UpdateMessagesManager;
import de.evvomex.invekos.asdigital.updates.util.UpdateProcessResultsDialog;
import de.evvomex.invekos.asdigital.webserviceclient.Softwarepackage;
import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.ui.util.DocumentUtilsUi;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;
import org.eclipse.swt.widgets.Shell;

/**
 * A Guice singleton that runs the update check in order: descriptors, then update sequence, then
 * package download, then digestion, then the results dialog.
 */
@Singleton
public class UpdateCheckerUtil {

	private UpdateManager updateManager;
	private UpdateServer updateServer;
	private UpdateDigester updateDigester;
	private UpdateProgressBarHandler updateProgressBarHandler;
	private UpdateType updateType;
	private UpdateMessagesManager updateMessageManager;
	private UpdateErrorHandler updateErrorHandler;
	private AuthentificationChecker authentificationChecker;
	private UpdatesFactory updatesFactory;
	private FileUtil fileUtil;
	private AppConfiguration appConf;
	private IvkGISFileManager ivkGisFileManager;
	private DocumentUtilsUi documentUtils;

	private Logger logger = Logger.getLogger(UpdateCheckerUtil.class);

	
	/**
	 * Der Konstruktur wird via Guice instanziiert; die mit @Assisted markierten Parameter
	 * werden durch die Factory direkt in den Konstruktor übergeben.
	 */
	@Inject
	public UpdateCheckerUtil(@Assisted UpdateManager updateManager, @Assisted UpdateServer updateServer, @Assisted UpdateDigester updateDigester,
							 UpdateProgressBarHandler updateProgressBarHandler, UpdateType updateType,
							 UpdateMessagesManager updateMessageManager, UpdateErrorHandler updateErrorHandler, UpdatesFactory updatesFactory,
							 FileUtil fileUtil, AppConfiguration appConf, IvkGISFileManager ivkGisFileManager, DocumentUtilsUi documentUtils) {
		this.updateManager = updateManager;
		this.updateServer = updateServer;
		this.updateDigester = updateDigester;
		this.updateProgressBarHandler = updateProgressBarHandler;
		this.updateType = updateType;
		this.updateMessageManager = updateMessageManager;
		this.updateErrorHandler = updateErrorHandler;
		this.updatesFactory = updatesFactory;
		this.fileUtil = fileUtil;
		this.appConf = appConf;
		this.ivkGisFileManager = ivkGisFileManager;
		this.documentUtils = documentUtils;
	}

	
	/**
	 * Diese Methode prüft, ob relevante Deskriptordateien für den Webservice vorliegen.
	 * 
	 * @return	Ein HashMap-Objekt, das die Namen aller Updates enthält, deren 
	 * 			Deskriptoren für das Update der aktuellen Anwendung benötigt werden.
	 */
	public HashMap<String, String> checkForRelevantDescriptorFiles() {
		
		HashMap<String, String> allRelevantDescriptorFiles 	= new HashMap<String, String>();
		
		try {
			authentificationChecker 						= updatesFactory.createAuthentificationChecker();
			// Descriptors are only fetched after authentication succeeds. A failed check, or any
			// exception here or during the fetch, returns the empty map created above and never
			// null.
			if (authentificationChecker.checkAuthentification(false)) {
				allRelevantDescriptorFiles 					= updateManager.getAllRelevantDescriptorFiles();
				logger.info("Es stehen " + allRelevantDescriptorFiles.size() + " Deskriptordateien zum Download bereit!");
			}
			else {
				logger.info("Authentifizierung am Webservice fehlgeschlagen. Updateprüfung wird beendet.");
			}
		} catch(Exception e) {
			logger.error("Fehler bei der Authentifizierung am BOL-Server!", e);
		}
		
		return allRelevantDescriptorFiles;
		
	}
	
	
	/**
	 * Returns the descriptors that downloaded, possibly an empty list. They are saved only when at
	 * least one arrived, so an empty list means nothing was written to the descriptor directory.
	 */
	public ArrayList<UpdatePackage> downloadAndSaveDescriptorFiles(HashMap<String, String> neededDescriptorFiles) {
		
		// Deskriptoren herunterladen
		updateProgressBarHandler.setText("Rufe Deskriptordaten ab...");
		updateProgressBarHandler.setProgressBarValue(updateProgressBarHandler.getProgressBarValue() + 5);
		ArrayList<UpdatePackage> downloadedDescriptorFiles 	= downloadAllDescriptors(neededDescriptorFiles);
		
		if (downloadedDescriptorFiles != null && !downloadedDescriptorFiles.isEmpty()) {
			// Deskriptoren speichern
			saveAllDescriptorFiles(downloadedDescriptorFiles);
		}
		else {
			logger.info("Keine Deskriptoren heruntergeladen! Breche Updateprüfung ab!");
		}
		
		return downloadedDescriptorFiles;
		
	}
	
	
	/*
	 * Lädt alle übergebenen Deskriptordateien vom Webservice herunter
	 */
	private ArrayList<UpdatePackage> downloadAllDescriptors(HashMap<String, String> descriptorsForDownload) {
		
		ArrayList<UpdatePackage> downloadedUpdates 			= new ArrayList<UpdatePackage>();
		
		// Each key is the update name and each value is the update type string passed unchanged to
		// the server.
		for (String updateName : descriptorsForDownload.keySet()) {
			
			String updateType 								= descriptorsForDownload.get(updateName);
			String message 									= "Download des Deskriptors '" + updateName + "' fehlgeschlagen! Deskriptor wird nicht in die Liste der " +
															  "heruntergeladenen Deskriptoren aufgenommen.";
			try {
				// hole Deskriptor vom Server
				Softwarepackage downloadedUpdate 			= updateServer.downloadUpdate(updateName, updateType);
				// A null package or a package without a file counts as a failed update. An
				// exception only logs the message, without the stack trace, and is not passed to
				// updateErrorHandler, so it does not appear in the results dialog.
				if (downloadedUpdate != null && downloadedUpdate.getFile() != null) {
					// Descriptor packages carry no UpdateDescriptorFile and are always stored in
					// the descriptor update directory.
					UpdatePackage updatePackage 			= new UpdatePackage(downloadedUpdate, null, updateName, updateManager.getDescriptorUpdateDir(), updateType);
					downloadedUpdates.add(updatePackage);
				}
				else {
					logger.info(message);
					updateErrorHandler.addFailedUpdate(updateName, "Download fehlgeschlagen!");
				}
			}
			catch(Exception e) {
				logger.error(message);
			}
		}
		
		return downloadedUpdates;
	}
	
	
	/*
	 * Einzelne Deskriptordateien speichern
	 */
	private void saveAllDescriptorFiles(ArrayList<UpdatePackage> downloadedDescriptorFiles) {
		updateManager.saveAllDescriptorFiles(downloadedDescriptorFiles);
	}
	
	
	/**
	 * Es wird die Reihenfolge festgelegt, in der Updates eingespielt werden - und diese
	 * danach gespeichert! Diese Updatereihenfolge wird zu einem späteren Zeitpunkt abge-
	 * arbeitet.
	 * 
	 * @return 	Ein {@link UpdateSequence}-Objekt, das die Updatereihenfolge enthält.
	 */
	public UpdateSequence defineAndSaveUpdateSequence() {
		
		// Updatereihenfolge festlegen
		updateProgressBarHandler.setProgressBarValue(updateProgressBarHandler.getProgressBarValue() + 10);
		updateProgressBarHandler.setText("Lege Updatereihenfolge fest...");
		UpdateSequence updateSequence 						= updateManager.defineUpdateOrder();
		// Updatereihenfolge speichern
		updateSequence.saveUpdateSequence();
		
		return updateSequence;
	}
	
	
	/**
	 * Diese Methode lädt alle relevanten Updatepakete+Progressbarupdate und speichert diese
	 * @param updateSequence	Die {@link UpdateSequence}, deren Updatepakete geladen werden sollen.
	 */
	public void downloadAndSaveUpdatePackages(UpdateSequence updateSequence) throws Exception {
		
		// alle relevanten Updatepakete herunterladen
		ArrayList<UpdatePackage> allDownloadedPackages 		= downloadAllCorrespondingUpdates(updateSequence);
		// heruntergeladene Updates speichern
		saveAllUpdatePackages(allDownloadedPackages);
		
	}
	
	
	/**
	 * Die Methode lädt alle aktuell benötigten Updates vom Webservice (!) herunter.
	 * 
	 * @param updateSequence	Die {@link UpdateSequence}, die die Reihenfolge der Updates enthält, die eingespielt werden sollen.
	 * @return					Einen {@link ArrayList}, der alle heruntergeladenen Pakete enthält.
	 */
	private ArrayList<UpdatePackage> downloadAllCorrespondingUpdates(UpdateSequence updateSequence) throws Exception {
		
		updateProgressBarHandler.setProgressBarValue(updateProgressBarHandler.getProgressBarValue() + 10);
		updateProgressBarHandler.setText("Lade benötigte Updatepakete herunter...");

		// Alle UpdatePakete
		ArrayList<UpdatePackage> allUpdatePackages 			= new ArrayList<UpdatePackage>();

		// Für UpdateSequence
		for (UpdateDescriptorFile desc : updateSequence.getUpdateSequence().keySet()) {
			
			// Name des UpdatePakets und des Updatetyps
			String updateName 								= FilenameUtils.getBaseName(desc.getDescriptorFile().getName()) + ".zip";
			String updateTyp 								= "";
			String descUpdateTyp 							= desc.getUpdateTyp();
			// If both checks accept the type, "Data" wins because it is tested last. If neither
			// does, an empty type string is sent to the server.
			if (updateType.isSoftwareUpdate(descUpdateTyp)) {
				updateTyp 									= "Software";
			}
			if (updateType.isDatenUpdate(descUpdateTyp)) {
				updateTyp 									= "Data";
			}
			
			// Update vom Webservice herunterladen
			updateProgressBarHandler.setText("Lade Update '" + updateName + "' herunter. Dies kann einen Moment dauern. Bitte warten...");
			// An exception here leaves the loop, so later packages are not downloaded.
			// handleAvailableDescriptorFiles catches it and restarts, while a null result only
			// skips this package.
			Softwarepackage swPackage 						= updateServer.downloadUpdate(updateName, updateTyp);

			if (swPackage != null) {
				logger.info("Das zuvor heruntergeladene Paket '" + updateName + "' ist nicht null. --> Erzeuge eine Instanz von UpdatePackage und " +
							"füge diese Instanz in die Liste aller Updatepakete ein");
				// erzeuge eine UpdatePackage-Instanz mit den Daten des heruntergeladenen Updates
				UpdatePackage updatePackage 				= new UpdatePackage(swPackage, desc, updateName, getUpdateDirForType(descUpdateTyp), updateTyp);
				// ...und füge diese UpdatePakage in die Liste der Updatepackages ein
				allUpdatePackages.add(updatePackage);
			}
			else {
				logger.info("Das zuvor heruntergeladene Paket '" + updateName + "' ist null. --> Paket wird nicht in die Liste aller Updatepakete aufgenommen.");
			}
		}
		
		return allUpdatePackages;
	}
	
	
	/*
	 * Je nachdem, ob es sich bei dem Update um ein Software- oder um ein Datenupdate
	 * handelt, wird der String des jeweiligen Pfades zurückgeliefert.
	 */
	private String getUpdateDirForType(String type) {
		
		// Je nachdem, ob es sich um ein Software- oder ein Datenupdate handelt,...
		if (updateType.isSoftwareUpdate(type)) {
			// ...wird der Pfad des Softwareverzeichnisses mittels UpdateManager bestimmt...
			return updateManager.getSoftwareUpdateDir();
		}
		else if (updateType.isDatenUpdate(type)) {
			// ...oder der des Datenverzeichnisses mittels UpdateManager bestimmt.
			return updateManager.getDataUpdateDir(type);
		}
		else {
			// unbekannter Updatetyp
			return null;
		}
	}
	
	
	/**
	 * Diese Methode delegiert die Anfrage an den {@link UpdateManager}.
	 * @param allDownloadedPackages	Ein Objekt der Klasse {@link ArrayList}, das alle heruntergeladenen Updates enthält.
	 */
	private void saveAllUpdatePackages(ArrayList<UpdatePackage> allDownloadedPackages) {
		updateManager.saveAllUpdatePackages(allDownloadedPackages);
	}
	
	
	/**
	 * Diese Methode eine Delegation an den Updateverarbeiter. Die Updatesequenz wird 
	 * abgearbeitet!
	 */
	public void startDigestionOfUpdateSequence(String checkType) {
		updateDigester.startDigestionOfUpdateSequence(checkType);
	}
	
	
	/**
	 * In dieser Methode wird die Verarbeitung etwaiger Deskriptordateien behandelt und 
	 * nach Verarbeitung der Updatepakete auch deren Einspielung angestoßen.
	 * 
	 * @param neededDescriptorFiles	Eine Map, die alle verfügbaren Deskriptordateien enthält.
	 */
	public void handleAvailableDescriptorFiles(HashMap<String, String> neededDescriptorFiles, boolean showDialog) {

		ArrayList<UpdatePackage> savedDescriptors 			= downloadAndSaveDescriptorFiles(neededDescriptorFiles);
		
		if (savedDescriptors != null && !savedDescriptors.isEmpty()) {
			// die Updatereihenfolge wird festgelegt und gespeichert
			UpdateSequence updateSequence 					= defineAndSaveUpdateSequence();
			
			// A null or empty sequence means none of the saved descriptors can be installed.
			// Nothing is downloaded and digestion never starts.
			if (updateSequence.getUpdateSequence() != null && !updateSequence.getUpdateSequence().isEmpty()) {
				// alle relevanten Updatepakete werden heruntergeladen und zudem gespeichert
				boolean errorsDetected 						= false;
				// Any download failure cancels the whole run: the downloaded files are removed,
				// the restart flag is set and the sequence is not digested.
				try {
					downloadAndSaveUpdatePackages(updateSequence);
				}
				catch (Exception e) {
					logger.error("Die Anwendung wird aufgrund der folgenden Exception neu gestartet, der Updatevorgang wird abgebrochen!", e);
					// Der komplette Updateprozess wird abgebrochen und die heruntergeladenen Dateien gelöscht
					manageRestartAfterException(updateSequence);
					errorsDetected 						= true;
				}
				
				if (!errorsDetected) {
					// Update starten
					updateProgressBarHandler.setProgressBarValue(updateProgressBarHandler.getProgressBarValue() + 5);
					// "automatic" is the check type passed to the digester for this path.
					startDigestionOfUpdateSequence("automatic");
				}
				else {
					logger.info("Die Updatesequenz wird nicht abgearbeitet, da beim Download eines Updatepakets ein Fehler aufgetreten ist. " +
								"Die Anwendung wird nun neu gestartet.");
				}
			}
			else {
				logger.info("Alle Updates waren korrupt oder hatten eine falsche Softwarerange! Es werden keine Updates verarbeitet!");
				// Without a dialog the progress bar is stopped silently, so the user gets no error
				// message.
				if (showDialog) {
					updateProgressBarHandler.setText("Vorhandene Updates nicht einspielbar!");
					updateProgressBarHandler.stopUpdateProgressBar();
					String msg = "Die vorhandenen Updates sind nicht einspielbar! Versuchen Sie es erneut und wenden Sie sich ggf. an Ihr zuständiges Amt!";
					updateMessageManager.showErrorMessage(msg);
					logger.info(msg);
				}
				else {
					updateProgressBarHandler.stopUpdateProgressBar();
				}
			}
		}
		else {
			logger.info("Updateprüfung angehalten, da keine Deskriptoren heruntergeladen und gespeichert wurden!");
		}
		
	}
	
	
	/*
	 * Bereinigt die Updateverzeichnisse und veranlasst einen Neustart der Anwendung
	 */
	private void manageRestartAfterException(UpdateSequence updateSequence) {

		logger.info("...:::: MANAGE   R E S T A R T   AFTER EXCEPTION ::::...");
		
		// Inhalte des 'descs'-Verzeichnisses löschen
		logger.info("Lösche die Inhalte des 'descs'-Verzeichnisses...");
		// Descriptors and specific data updates are always removed. Software updates and general
		// data updates are removed only outside multiuser mode.
		String descDir 										= updateManager.getDescriptorUpdateDir();
		fileUtil.deleteDirectory(new File(descDir));
		// heruntergeladene Updates löschen
		logger.info("Lösche die heruntergeladenen Updates");
		String updDirSpecific								= updateManager.getDataUpdateDir("specific");
		fileUtil.deleteDirectory(new File(updDirSpecific));
		if (!appConf.isMultiuserModeActive()) {
			// wenn kein Multiusermode vorliegt, sollen zusätzlich noch die Softwareupdates
			// und die allgemeinen Datenupdates gelöscht werden
			logger.info("Der Multiuser-Modus ist nicht aktiv --> es werden auch vorhandene Software- und allgemeine Datenupdates gelöscht!");
			String updDirSoftware 							= updateManager.getSoftwareUpdateDir();
			String updDirGeneral 							= updateManager.getDataUpdateDir("general");
			// In the general data directory only plain files are deleted and subdirectories are
			// kept. listFiles returns null for a missing directory, so that directory must exist
			// here.
			for (File file : new File(updDirGeneral).listFiles()) {
				if (file.isFile() && !file.isDirectory()) {
					fileUtil.forceDelete(file.getAbsolutePath());
				}
			}
			fileUtil.deleteDirectory(new File(updDirSoftware));
		}
		// gespeicherte Updatesequenz löschen
		UpdateSequenceFile.getInstance().deleteSequenceFileEncrypted();
		
		// ...Anwendungsnutzer benachrichtigen
		String message 										= "Aufgrund eines unerwarteten Fehlers muss der Updatevorgang abgebrochen werden. " +
															  "Die Anwendung wird automatisch nue gestartet.";
		updateMessageManager.showErrorMessage(message);

		// ...Anwendung neu starten
		updateManager.setRestartNeeded(true);
			
	}
	
	
	/**
	 * Es wird ein Dialog angezeigt, der mitteilt, welche Updates erfolgreich eingespielt
	 * wurden oder einen Fehler produzierten.
	 */
	public void showUpdateCheckResults() {
		
		// Returns early when there are no results to show, as decided by
		// checkIfUpdateResultsMustBeShown.
		if (!checkIfUpdateResultsMustBeShown()) {
			logger.info("Zeige keine Update-Ergebnisse an, da Neustart wegen Softwareupdate!");
			return;
		}
		
		logger.info("Fehlgeschlagene Updates: " + updateErrorHandler.getNumberOfFailedUpdates());
		logger.info("Erfolgreiche Updates:  " + updateErrorHandler.getNumberOfSuccessfulUpdates());
		
		if (updateErrorHandler.getNumberOfFailedUpdates() > 0 || updateErrorHandler.getNumberOfSuccessfulUpdates() > 0) {
			
			if (updateErrorHandler.getNumberOfFailedUpdates() > 0) {
				logger.info("Zeige Meldung über fehlgeschlagene Updates an...");
				logger.info("Fehlgeschlagene Updates: ");
				for (String update : updateErrorHandler.getFailedUpdates().keySet()) {
					logger.info("\t" + update + " - " + updateErrorHandler.getErrorCodeForUpdate(update));
				}
			}
			if (updateErrorHandler.getNumberOfSuccessfulUpdates() > 0) {
				logger.info("Erfolgreiche Updates: ");
				for (String update : updateErrorHandler.getSuccessfulUpdates().keySet()) {
					logger.info("\t" + update);
				}
			}
			
			// Meldung entsprechend anzeigen
			UpdateProcessResultsDialog updateResultDialog 	= new UpdateProcessResultsDialog(new Shell(), updateErrorHandler, ivkGisFileManager, documentUtils);
			updateResultDialog.create();
			updateResultDialog.getShell().pack(true);
			updateResultDialog.open();
		}
		
	}
	
	
	private boolean checkIfUpdateResultsMustBeShown() {
		
		// When there is no installer starter this returns true. The count check in
		// showUpdateCheckResults still keeps an empty dialog from opening.
		SoftwareupdateInstallerStarter starter = SoftwareupdateInstallerStarter.getInstance();
		// Ohne Installer-Starter sollen die Ergebnisse immer geprüft werden
		if (starter != null) {
			if (!starter.getRestartDueToSoftwareUpdate()) {
				// ...dann sollen die Einspielergebnisse gezeigt werden, falls welche vorhanden sind!
				return areFailedOrSuccessfulUpdatesGiven();
			}
			else {
				return areFailedOrSuccessfulUpdatesGiven();
			}
		}
		
		return true;
		
	}
	
	
	/**
	 * Diese Methode prüft, ob Updates erfolgreich oder fehlerhaft eingespielt wurden.
	 * 
	 * @return	<i>true</i>, wenn mehr als 0 Updates fehlerhaft oder erfolgreich waren, 
	 * 			andernfalls <i>false</i>.
	 */
	private boolean areFailedOrSuccessfulUpdatesGiven() {

		if (updateErrorHandler.getNumberOfFailedUpdates() > 0 || updateErrorHandler.getNumberOfSuccessfulUpdates() > 0) {
			return true;
		}
		
		return false;		
	}
	
}
