/*
 * Processes downloaded update packages and aerial-image (Luftbild) packages for the current user.
 * Aerial images are read as names from a text file, fetched from the update server unless a
 * matching file already exists in the orthos directory, then copied, checksum-checked and handed
 * to the UpdatesHandler. Update packages are taken one at a time from the update sequence file:
 * the dependency is checked, the package is unzipped and dispatched by its descriptor type, the
 * log file is updated, and then either the next entry is processed or the application restarts.
 * The progress bar handler and the error handler collect state across all of these steps.
 */
package de.evvomex.invekos.asdigital.updates;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.asdigital.updates.log.LogFileEntry;
import de.evvomex.invekos.asdigital.updates.log.LogFileFactory;
import de.evvomex.invekos.asdigital.updates.sequence.UpdateSequenceFile;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileUnzipped;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileUtils;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileZipped;
import de.evvomex.invekos.asdigital.updates.util.UpdateErrorHandler;
import de.evvomex.invekos.asdigital.updates.util.UpdateMessagesManager;
import de.evvomex.invekos.asdigital.webserviceclient.Softwarepackage;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.util.ApplicationCloseRestartController;
import de.evvomex.invekos.gisap.util.ApplicationRestarter;
import de.evvomex.invekos.gisap.util.DeleteWorkspaceFile;
import de.rlp.stala.lbd.ea.utils.CryptoUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.apache.log4j.Logger;

/**
 * Not thread-confined by any guard; every public entry point drives the shared progress bar and
 * message manager, so calls are expected to run one after another.
 */
public class UpdateDigester {

	/**
	 * Supplied per instance through the assisted factory together with updateServer; the remaining
	 * constructor arguments come from the injector.
	 */
	private final UpdateManager updateManager;
	private final LogFileFactory logFileFactory;
	private final UpdatesHandler updatesHandler;
	private final UpdateServer updateServer;
	private final ApplicationCloseRestartController applicationController;
	private final UpdatesFactory updatesFactory;

	/**
	 * Shown both when aerial-image processing throws in digestLuftbilder and when any single image
	 * fails before the packages are moved.
	 */
	private final String luftbildErrorMsg;
	private final UpdateSequenceFile updateSequenceFile;
	private final UpdateFileUtils updateFileUtils;
	private final UpdateProgressBarHandler updateProgressBarHandler;
	private final UpdateType updateType;
	private final UpdateDigesterUtil updateDigesterUtil;
	private final UpdateMessagesManager updateMessageManager;
	private final UpdateErrorHandler updateErrorHandler;
	private final SessionInfoContainer sessionInfoContainer;
	private final ApplicationRestarter applicationRestarter;
	private final DeleteWorkspaceFile delWspcFile;
	
	private final Logger logger = Logger.getLogger(UpdateDigester.class);

	@Inject
	public UpdateDigester(@Assisted UpdateManager updateManager, 
			UpdatesHandler updatesHandler,
			@Assisted UpdateServer updateServer, ApplicationCloseRestartController applicationController, 
			UpdatesFactory updatesFactory, UpdateSequenceFile updateSequenceFile,
			UpdateFileUtils updateFileUtils, UpdateProgressBarHandler updateProgressBarHandler,
			UpdateType updateType, UpdateDigesterUtil updateDigesterUtil, UpdateMessagesManager updateMessageManager,
			UpdateErrorHandler updateErrorHandler, SessionInfoContainer sessionInfoContainer, 
			LogFileFactory logFileFactory, ApplicationRestarter applicationRestarter, DeleteWorkspaceFile delWspcFile) {
		
		this.updateManager = updateManager;
		this.updatesHandler = updatesHandler;
		this.updateServer = updateServer;
		this.applicationController = applicationController;
		this.updatesFactory = updatesFactory;
		this.updateSequenceFile = updateSequenceFile;
		this.updateFileUtils = updateFileUtils;
		this.updateProgressBarHandler = updateProgressBarHandler;
		this.updateType = updateType;
		this.updateDigesterUtil = updateDigesterUtil;

		this.updateMessageManager = updateMessageManager;
		this.updateErrorHandler = updateErrorHandler;
		this.sessionInfoContainer = sessionInfoContainer;
		this.logFileFactory = logFileFactory;
		this.applicationRestarter = applicationRestarter;
		this.delWspcFile = delWspcFile;
		
		// Fixed text built once here because the same message is reused by two code paths.
		this.luftbildErrorMsg = "Beim Verarbeiten der initialen Luftbilder ist ein Problem aufgetreten. Starten Sie die Anwendung neu und versuchen Sie erneut die angeforderten Daten "
				+ "herunterzuladen. Bei anhaltenden Problemen wenden Sie sich bitte an Ihr zuständiges Amt.";
	}

	/**
	 * Uses the session's filesystem id as the user number for the per-user update directory and
	 * the download confirmation. Any exception escaping the processing is logged, shown to the
	 * user and turned into false, so callers only ever see a boolean.
	 */
	public boolean digestLuftbilder(HashMap<Softwarepackage, String> luftbilder, File referenzDatenFile, boolean movePaket) {
		try {
			boolean digestSuccessful = verarbeiteLuftbilder(luftbilder, referenzDatenFile,
					sessionInfoContainer.getFilesystemId(), movePaket);
			return (digestSuccessful);
		} catch (Exception e) {
			logger.error("Fehler beim Verarbeiten der Luftbilder!", e);
			updateMessageManager.showErrorMessage(luftbildErrorMsg);
			return false;
		}
	}

	/**
	 * Returns the result of the last image handed to the UpdatesHandler, or, when moveFiles is set
	 * and no image threw, the result of the final move. A null or empty map skips the loop, so the
	 * result is false unless the move runs and succeeds.
	 */
	private boolean verarbeiteLuftbilder(HashMap<Softwarepackage, String> luftbilder, File referenzDatenFile, String bnr, boolean moveFiles) {

		boolean digestSuccessful = false;
		logger.info("Es sind Luftbilder zum Verarbeiten vorhanden... die Luftbilder werden nun einzeln verarbeitet.");
		String lbFolderInReferenzDaten = getLuftbildFolder(referenzDatenFile);
		String tempUpdateDir = updateManager.getTemporaryUpdateDir();
		UpdateFileZipped luftbildFile = null;
		// Cleared by any image that throws; unlike digestSuccessful it is never reset, so one
		// failure blocks the final move for the whole batch.
		boolean digestionComplete = true;

		if (luftbilder != null && !luftbilder.isEmpty()) {
			// Keys are the downloaded packages and values the file names they were requested
			// under, as built by downloadLuftbilder.
			for (Softwarepackage luftbildZip : luftbilder.keySet()) {
				String nameLuftbildFile = luftbilder.get(luftbildZip);
				try {
					// Order matters: the file must get its name and temp path before the package
					// is copied into it, and the expected checksum must be written before the move
					// so checkChecksum can compare against it afterwards.
					luftbildFile = updatesFactory.createUpdateFile();
					luftbildFile.setName(nameLuftbildFile);
					luftbildFile.setPath(tempUpdateDir);
					updateFileUtils.copySoftwarepackageToDir(luftbildZip, luftbildFile.getUpdateFile(), nameLuftbildFile);
					luftbildFile.writeChecksumToFile(luftbildZip.getChecksum());
					String updateDir = luftbildFile.createGebietsUpdateDirectory(bnr);
					luftbildFile.moveUpdateFileToUpdateDirectory(updateDir);
					
					// Only a verified file is confirmed to the server and digested; on a mismatch
					// digestSuccessful keeps whatever the previous image left in it.
					if (luftbildFile.checkChecksum()) {
						updateServer.confirmDownload(nameLuftbildFile, "Image" , bnr);
						digestSuccessful = updatesHandler.digestLuftbilder(luftbildFile, lbFolderInReferenzDaten);
					} else {
						logger.info("Checksummenprüfung negativ für Datei '" + luftbildFile.getName() + "'");
					}
				} catch (Exception e) {
					String msg = "Beim Verarbeiten der Luftbild-Datei '" + nameLuftbildFile + "' ist ein Fehler aufgetreten!";
					updateMessageManager.showErrorMessage(msg);
					logger.error(msg, e);
					digestionComplete = false;
				}
			}
		} else {
			logger.info("Keine Luftbilder zum Verarbeiten vorhanden...");
		}

		// When moving is requested and every image went through without an exception, the move
		// result replaces the per-image result.
		if (moveFiles) {
			if (digestionComplete) {
				digestSuccessful = updatesHandler.moveUpdateToDestination(referenzDatenFile, bnr);
			} else {
				updateMessageManager.showErrorMessage(luftbildErrorMsg);
			}
		}
		
		return digestSuccessful;
	}

	/**
	 * Each line of the file, trimmed, is one image name. Names already present in orthosDir are
	 * skipped. An exception while reading or downloading stops the loop and returns only the
	 * packages collected so far, possibly an empty map, so callers cannot tell a partial list from
	 * a complete one.
	 */
	public HashMap<Softwarepackage, String> downloadLuftbilder(File luftbilder, String bnr, String orthosDir) {
		HashMap<Softwarepackage, String> luftbildZips = new HashMap<>();
		FileReader fr = null;
		BufferedReader br = null;
		try {
			fr = new FileReader(luftbilder);
			br = new BufferedReader(fr);
			String line = "";
			while ((line = br.readLine()) != null) {
				String luftbildname = line.trim();
				if (!doesLuftbildAlreadyExist(luftbildname, orthosDir)) {
					logger.info("Luftbild '" + luftbildname + "' wird heruntergeladen!");
					Softwarepackage luftbildPaket = updateServer.downloadAreaImage(luftbildname, bnr);
					luftbildZips.put(luftbildPaket, luftbildname);
				} else {
					logger.info("Luftbild '" + luftbildname + "' existiert bereits! Datei wird nicht heruntergeladen!");
				}
			}
		} catch (Exception e) {
			logger.error("Fehler beim Beschaffen der Luftbilder!", e);
		} finally {
			// Closing the BufferedReader also closes the wrapped FileReader; the second close is
			// then a no-op.
			try {
				if (br != null)
					br.close();
				if (fr != null)
					fr.close();
			} catch (IOException e) {
				logger.error("Download der Luftbild-zips ist fehlgeschlagen.", e);
			}

		}
		return luftbildZips;
	}

	/**
	 * Compares by prefix on the base name: for dateiname "abc.zip" the name is "abc", so an
	 * existing "abc.tif" or "abc_1.tif" counts as present. Returns false when the directory does
	 * not exist.
	 */
	private boolean doesLuftbildAlreadyExist(String dateiname, String orthosDir) {
		String name = FilenameUtils.getBaseName(dateiname);
		File orthos = new File(orthosDir);

		if (orthos.exists()) {
			File[] orthosFiles = new File(orthosDir).listFiles();
			for (File f : orthosFiles) {
				if (f.getName().startsWith(name)) {
					logger.info("Luftbild '" + dateiname + "' gibt es bereits! Datei wird nicht heruntergeladen.");
					return true;
				}
			}
		}

		logger.info("Luftbild '" + dateiname + "' gibt es noch nicht! Datei wird heruntergeladen!");
		return false;
	}

	/**
	 * Delegates to the UpdatesHandler so subclasses can override how the target folder inside the
	 * reference data is found.
	 */
	protected String getLuftbildFolder(File referenzDatenFile) {
		return updatesHandler.getLuftbildFolder(referenzDatenFile);
	}

	/**
	 * Searches recursively for files whose names start with "Luftbilder", descending only into
	 * subdirectories named ORTHOS. Returns the last match the collection yields, or null if there
	 * is none.
	 */
	public File getLuftbildFile(File unzippedUpdateFile) {

		logger.info("Suche nach Luftbilder.*");
		Collection<File> luftbildFile = FileUtils.listFiles(unzippedUpdateFile, new WildcardFileFilter("Luftbilder*"),
				FileFilterUtils.nameFileFilter("ORTHOS"));
		File luftbilder = null;
		// The loop keeps only the final element, so with several matches the earlier ones are
		// discarded.
		for (Iterator<File> iter = luftbildFile.iterator(); iter.hasNext();) {
			luftbilder = iter.next();
		}

		return luftbilder;
	}

	/**
	 * With "automatic" the restart is only flagged on the update manager and the application
	 * controller, leaving the actual restart to whoever checks those flags; any other value
	 * restarts the application immediately.
	 */
	public void restartNow(String updateType) {

		updateProgressBarHandler.setProgressBarValue(100);
		updateProgressBarHandler
				.setText("Die Verarbeitung des Updates war erfoglreich! Die Anwendung muss neu gestartet werden.");

		if (updateType.equals("automatic")) {
			updateProgressBarHandler.stopUpdateProgressBar();
			updateManager.setRestartNeeded(true);
			applicationController.setRestartNeeded(true);
		} else {
			updateProgressBarHandler.stopUpdateProgressBar();

			/* Restart */
			applicationRestarter.restart();
		}
	}

	/**
	 * Writes a log entry with the given name, status and type through the update log from the
	 * factory.
	 */
	public void updateLogfile(String paketname, String status, String pakettyp, int jahr) {
		logFileFactory.getUpdateLog().addToLogFile(paketname, status, pakettyp);
	}

	public void restartForSoftwareupdate() {
		applicationRestarter.restart();
	}
	
	/**
	 * Always records the package as installed, using the same status string that getStatus(true)
	 * produces.
	 */
	public void updateLogfileSpecificPackageInstalled(String updateName, int jahr) {

		updateLogfile(updateName, getStatus(true), "specific", jahr);
	}

	/**
	 * Maps a digest result to the two status strings written to the update log.
	 */
	public String getStatus(boolean digestSuccess) {
		if (digestSuccess) {
			return "installed";
		}

		return "failed";
	}

	/**
	 * Handles only the first sequence entry belonging to this user, found by the SHA-1 hash of the
	 * filesystem id. Later entries are reached because handleLogfileActualizationAndRestart calls
	 * this method again when no restart is needed; the recursion continues until no entry is found
	 * or an update needs a restart, fails or is skipped.
	 */
	public void startDigestionOfUpdateSequence(String updateZeitpunkt) {
		
		updateProgressBarHandler.setText("Starte Verarbeitung der vorhandenen Updates...");
		// Each pass adds 5 to the progress bar before any work is done.
		updateProgressBarHandler.setProgressBarValue(updateProgressBarHandler.getProgressBarValue() + 5);
		logger.info("Starte Verarbeitung der Updatesequenz...");
		String[] sequenceFileEntry = updateSequenceFile
				.getFirstUpdateInSequence(CryptoUtil.getHashSHA1(sessionInfoContainer.getFilesystemId()));

		if (sequenceFileEntry != null) {
			
			/* get the name of the current update from the sequence file */
			String updateName = updateSequenceFile.getPartOfEntry(sequenceFileEntry, "#Updatename");
			logger.info("gefundener Eintrag in der UpdateSequenz: " + updateName);
			
			/* get the type of the current update from the sequence file */
			String updateTypSequenceEntry = updateSequenceFile.getPartOfEntry(sequenceFileEntry, "Updatetyp");
			
			/* get the dependency of the current update from the sequence file (if any) */
			String updateDependency = updateSequenceFile.getPartOfEntry(sequenceFileEntry, "Abhängigkeit");
			
			updateProgressBarHandler.setText("Verarbeite Update '" + updateName);
			
			logger.info("Prüfung ob die gegebene Abhängigkeit '" + updateDependency + "' korrekt installiert wurde...");
			// The dependency value is passed on as read from the entry; whether an entry without a
			// dependency counts as installed is decided by the utility.
			boolean isDependencySuccessfullyInstalled = updateDigesterUtil.isDependencySuccessfullyInstalled(updateDependency);
			
			if (isDependencySuccessfullyInstalled) {
				handleCurrentUpdateFromUpdateSequence(updateZeitpunkt, updateName, updateTypSequenceEntry);
			} else {
				String msg = "Update '" + updateName + "' wird nicht eingespielt, da die Abhängigkeit '"+ updateDependency + "' nicht korrekt verarbeitet werden konnte!";
				logger.info(msg);
				updateMessageManager.showErrorMessage(msg);
				updateErrorHandler.addFailedUpdate(updateName, "Abhängiges Paket '" + updateDependency
						+ "' wurde nicht installiert");

				// A package whose dependency failed is removed from disk together with any
				// unzipped content so it is not picked up again.
				UpdateFileZipped updateFile = updateManager.getUpdateFile(updateName, updateTypSequenceEntry);
				UpdateFileUnzipped updateFileUnzipped = updateFile.getUnzippedUpdateFile();
				deleteAllFilesForPackage(updateName, updateFile, updateFileUnzipped);
				updateProgressBarHandler.setText("Verarbeitung von Update '" + updateName + "' fehlgeschlagen!");
				updateProgressBarHandler.stopUpdateProgressBar();
			}
		} else {
			String logMsg = "Kein Eintrag in updateSequence-Datei gefunden! Vermutlich ist die Datei leer und alle Updates installiert!";
			logger.info(logMsg);
			// An empty sequence file is removed by getFirstUpdateInSequence itself; one that could not
			// be read or whose first entry belongs to another user is kept.
			updateProgressBarHandler.stopUpdateProgressBar();
		}
	}

	/**
	 * Unzips the package and reads its descriptor; from here on the descriptor's update type, not
	 * the type from the sequence entry, decides how the package is digested and logged.
	 */
	private void handleCurrentUpdateFromUpdateSequence(String updateZeitpunkt, String updateName, String updateTypSequenceEntry) {
		/* retrieve the file with the current update name */
		UpdateFileZipped updateFile = updateManager.getUpdateFile(updateName, updateTypSequenceEntry);
		
		// A missing file only produces a message; nothing is deleted and the progress bar is left
		// running.
		if (updateFile == null) {
			String msg = "Gesuchte Updatedatei '" + updateName + "', UpdateTyp '" + updateTypSequenceEntry + "' kann nicht gefunden werden!";
			logger.info(msg);
			updateMessageManager.showErrorMessage(msg);
		} else {
			/* extract update files from zipped package */
			UpdateFileUnzipped updateFileUnzipped = updateFile.unzipUpdateFile();

			/* check if current update file contains a new version of the device software */
			boolean swUpdateIsNewer = false;
			UpdateDescriptorFile descriptorFile = updateFileUnzipped.getDeskriptor();

			// Only software updates are checked against the installed version; every other type is
			// treated as newer and always processed.
			if (updateType.isSoftwareUpdate(updateTypSequenceEntry)) {
				/*
				 * check if the software update really contains a newer software than the
				 * currently installed one
				 */
				swUpdateIsNewer = updateManager.isSoftwareUpdateNewerThanCurrentSoftwareVersion(descriptorFile);
			} else {
				swUpdateIsNewer = true;
			}

			if (swUpdateIsNewer) {
				String updateTyp = descriptorFile.getUpdateTyp();
				String updateContent = descriptorFile.getContent();
				boolean restartNeeded = descriptorFile.isRestartNeeded();
				boolean delWspcNeeded = descriptorFile.isDeleteWorkspace();
				
				boolean digestSuccess = digestUpdate(updateName, updateFile, descriptorFile, updateTyp, updateContent);
				
				// Restart-needed and delete-workspace flags are read from the descriptor before
				// digesting and passed on, so the decision after digesting does not depend on the
				// descriptor file.
				handleLogfileActualizationAndRestart(updateZeitpunkt, updateName, updateTyp, updateContent, digestSuccess, restartNeeded, delWspcNeeded);
			} else {
				// An older software update is deleted from disk so it is not offered again on the
				// next pass.
				String msg = "Update '" + updateName
						+ "' enthält eine ältere Softwareversion und wird daher nicht verarbeitet!";
				logger.info(msg);
				updateMessageManager.showErrorMessage(msg);
				deleteAllFilesForPackage(updateName, updateFile, updateFileUnzipped);
				updateProgressBarHandler.stopUpdateProgressBar();
			}
		}
	}

	/**
	 * On success the log is marked installed, a delete-workspace file is written if requested, and
	 * then either the next sequence entry is started or the application restarts. A restart
	 * happens if the type requires one or the descriptor asks for it. On failure no further
	 * entries are processed in this pass.
	 */
	private void handleLogfileActualizationAndRestart(String updateZeitpunkt, String updateName, String updateTyp, String updateContent,
			boolean digestSuccess, boolean restartNeeded, boolean delWspcNeeded) {
		updateProgressBarHandler.setProgressBarValue(updateProgressBarHandler.getProgressBarValue() + 5);
		if (digestSuccess) {
			
			updateProgressBarHandler.setText("Verarbeitung des Pakets '" + updateName + "' erfolgreich. Schreibe Log-Datei...");
			logger.info("Verarbeitung von Paket '" + updateName + "' war erfolgreich! Aktualisiere log-Datei...");
			updateLogFile(updateName, updateTyp, "installed");
			
			if(delWspcNeeded) {
				/* create delWspc-File if necessary */
				try {
					// A failure here is only logged; the update still counts as installed and the
					// restart decision continues.
					delWspcFile.writeNewFile();
				} catch (Exception e) {
					logger.error("Fehler beim Erzeugen der delWspc-Datei!", e);
				}
			}

			if (!updateType.isRestartNeeded(updateTyp) && !restartNeeded) {
				logger.info("Kein Neustart der Anwendung nach Verarbeitung des Updates vom Typ " + updateTyp + " nötig!");
				updateProgressBarHandler.setProgressBarValue(100);
				updateProgressBarHandler.setText("Kein Neustart benötigt. Verarbeite nächstes Update...");

				/*
				 * check for further updates to process by restarting the scheduler manager
				 */
				updateProgressBarHandler.setProgressBarValue(50);
				// Passes "automatic", so a later restart in this chain only sets restart flags
				// instead of restarting immediately.
				startDigestionOfUpdateSequence("automatic");
			} else {
				updateProgressBarHandler.setText("Neustart der Anwendung...");
				updateProgressBarHandler.setProgressBarValue(updateProgressBarHandler.getProgressBarValue() + 10);
				logger.info("Starte Anwendung nach Verarbeitung des Updates vom Typ " + updateTyp + " neu...");
				// The original updateZeitpunkt is forwarded, so a manual start restarts at once
				// while an automatic one only flags the restart.
				restartNow(updateZeitpunkt);
			}
		} else {
			/* update has not been installed */
			updateProgressBarHandler.setText("Verarbeitung des Pakets '" + updateName + "' fehlgeschlagen. Schreibe Log-Datei...");
			// Software updates are left without a failed entry because their outcome is only known
			// after the restart.
			if (!updateType.isSoftwareUpdate(updateTyp)) {
				updateLogFile(updateName, updateTyp, "failed");
			} else {
				logger.info(
						"Updatetyp = software; Status der Updateverarbeitung kann erst nach dem Neustart der Anwendung gesetzt werden!");
			}
		}
	}

	/**
	 * The unzipped copy may be null and is then skipped; the zipped package is always deleted, so
	 * updateFileZipped must not be null.
	 */
	private void deleteAllFilesForPackage(String updateName, UpdateFileZipped updateFileZipped,
			UpdateFileUnzipped updateFileUnzipped) {
		
		if (updateFileUnzipped != null) {
			logger.info("Lösche entzippte Datei '" + updateName + "' ...");
			updateFileUnzipped.deleteUnzippedFile();
			logger.info("Lösche Deskriptordatei '" + updateFileUnzipped.getDescriptorFile().getName() + "' ...");
			updateFileUnzipped.getDeskriptor().delete();
		}
		
		logger.info("Lösche gezippte Datei '" + updateFileZipped.getName() + "' ...");
		updateFileZipped.deleteUpdateFile();
	}

	/**
	 * Changes the status of an existing log entry rather than adding one. Precheck package names
	 * get the filesystem id inserted before the extension: "pc.zip" with id 42 becomes
	 * "pc_42.zip".
	 */
	private void updateLogFile(String updateName, String updateTyp, String digestStatus) {
		logger.info("Log-Eintrag für Updatepaket ' " + updateName + "' aktualisieren. Verarbeitungsstatus: " + digestStatus);
		
		LogFileEntry entry = new LogFileEntry();
		if (updateType.isPrecheckPackage(updateTyp)) {
			String updateNamePimped = FilenameUtils.getBaseName(updateName) + "_"
					+ sessionInfoContainer.getFilesystemId() + "." + FilenameUtils.getExtension(updateName);
			
			entry.setUpdatename(updateNamePimped);
		} else {
			entry.setUpdatename(updateName);
		}
		
		entry.setUpdatestatus(digestStatus);
		entry.setUpdatetyp(updateTyp);
		// The hashed filesystem id is the same key used to find this user's entries in the
		// sequence file.
		entry.setUpdateBnr(CryptoUtil.getHashSHA1(sessionInfoContainer.getFilesystemId()));
		
		if (logFileFactory.getUpdateLog().changeStatusOfEntry(entry)) {
			logger.info("Updaten der Log-Datei hat geklappt");
		} else {
			logger.info("Updaten der Log-Datei hat nicht geklappt, es gibt nun keine Log-Datei mehr!");
		}
	}

	/**
	 * Dispatches on the descriptor's type string. For "software" the installer is started and
	 * digestSuccess stays false, and an unknown type also leaves it false. Every type other than
	 * "software", unknown types included, is recorded as a success or failure in the error
	 * handler.
	 */
	private boolean digestUpdate(String updateName, UpdateFileZipped updateFile, UpdateDescriptorFile descriptorFile, String updateTyp,
			String updateContent) {
		
		/* handle the update installation if necessary information is available */
		updateProgressBarHandler.setText("Verarbeite Updatepaket '" + updateName + "'... ");
		updateProgressBarHandler.setProgressBarValue(updateProgressBarHandler.getProgressBarValue() + 5);

		boolean digestSuccess = false;
		
		switch (updateTyp) {
		case "precheck":
			digestSuccess = digestPrecheckPackage(updateFile);
			break;
		case "general":
			digestSuccess = digestGeneralDatenupdate(updateFile);
			break;
		case "specific":
			digestSuccess = digestSpecificDatenupdate(updateFile);
			break;
		case "postbox":
			digestSuccess = digestPostboxUpdate(updateFile);
			break;
		case "software":
			updatesHandler.startSoftwareUpdateInstaller(updateFile.getUnzippedUpdateFile(), updateContent);
			/*
			 * no success here --> log for updateType software will be written by restart
			 */
			break;
		default:
			logger.info("Das Update '" + updateName + "' hat einen unbekannten UpdateTyp ('" + updateTyp
					+ "') und wird daher nicht verarbeitet!");
			break;
		}

		// Software updates are left out of the error handler's summary because their result is not
		// known yet.
		if (!updateTyp.equals("software")) {
			if (digestSuccess) {
				updateErrorHandler.addSuccessfulUpdate(updateName, descriptorFile.getContent());
			} else {
				updateErrorHandler.addFailedUpdate(updateName, "Verarbeitung fehlgeschlagen!");
			}
		}

		return digestSuccess;
	}

	/**
	 * Postbox packages are digested exactly like general data updates.
	 */
	private boolean digestPostboxUpdate(UpdateFileZipped updateFile) {
		return updatesHandler.digestGeneralDatenupdate(updateFile);
	}

	/**
	 * A data backup is made before anything else. If the descriptor sets the delete-pi flag, the
	 * result of the user-data deletion handling is returned and the normal digest is not run.
	 */
	private boolean digestSpecificDatenupdate(UpdateFileZipped updateFile) {
		
		String updateName = updateFile.getName();
		logger.info("Starte Verarbeitung von spezifischem Datenupdate '" + updateName + "'!");
		
		updateDigesterUtil.createDatensicherung();
				
		UpdateDescriptorFile updateDescriptor = updateFile.getUnzippedUpdateFile().getDeskriptor();
		boolean delPiExists = updateDescriptor.isDeleteSpecificPiDir();
		
		if (delPiExists) {
			logger.info("delPi=true in Deskriptor zu benutzerspezifischem Datenupdate. --> erzeuge delPi-Datei in pi<BNR>-Verzeichnis...");
			return updatesHandler.handleUpdateForUserDataDeletion();
		} else if (updatesHandler.digestSpecificDatenupdate(updateFile)) {
			logger.info("spezifisches Datenupdate '" + updateName + "' wurde erfolgreich verarbeitet!");
		} else {
			logger.info("spezifisches Datenupdate '" + updateName + "' konnte nicht erfolgreich verarbeitet werden!");
			updateMessageManager.showErrorMessage("Beim Verarbeiten des Updates '" + updateName + "' ist ein unerwarteter Fehler aufgetreten!");
			return false;
		}	

		return true;
	
	}

	/**
	 * Returns the UpdatesHandler's result, showing an error message when it fails.
	 */
	private boolean digestGeneralDatenupdate(UpdateFileZipped updateFileZipped) {
		
		String updateFileName = updateFileZipped.getName();
		logger.info("Starte Verarbeitung von allgemeinem Datenupdate '" + updateFileName + "'!");
		
		if (updatesHandler.digestGeneralDatenupdate(updateFileZipped)) {
			logger.info("allgemeines Datenupdate '" + updateFileName + "' wurde erfolgreich verarbeitet!");
		} else {
			logger.info("allgemeines Datenupdate '" + updateFileName + "' konnte nicht erfolgreich verarbeitet werden!");
			updateMessageManager.showErrorMessage("Beim Verarbeiten des Updates '" + updateFileName + "' ist ein unerwarteter Fehler aufgetreten!");
			return false;
		}

		return true;
	}

	/**
	 * A data backup and a copy of the shape files are taken before the precheck digester runs. Any
	 * exception from these steps or from the digester is shown to the user and turns into false
	 * instead of propagating.
	 */
	private boolean digestPrecheckPackage(UpdateFileZipped updateFile) {

		logger.info("Starte Verarbeitung von PreCheck-Paket '" + updateFile.getName() + "'!");

		try {
			updateDigesterUtil.createDatensicherung();
			updateDigesterUtil.saveShapeFiles();
			
			PrecheckPackageDigester precheckDigester = updatesFactory.getPrecheckPackageDigester();
			
			if (precheckDigester.digestPrecheckPackage(updateFile)) {
				logger.info("precheck-Paket wurde erfolgreich verarbeitet...");
			} else {
				logger.info("precheck-Paket konnte nicht erfolgreich verarbeitet werden...");
				updateMessageManager.showErrorMessage(
						"Beim Verarbeiten des Pakets '" + updateFile.getName() + "' ist ein unerwarteter Fehler aufgetreten.");
				return false;
			}
		} catch (Exception e) {
			String msg = "Fehler beim Verarbeiten des precheck-Pakets '" + updateFile.getName() + "'!";
			updateMessageManager.showErrorMessage(msg);
			logger.error(msg, e);
			return false;
		}
		
		return true;
	}

}
