/*
 * Drives the client side of updating. It filters the server's update listing down to descriptors
 * still needing installation by pairing .txt descriptors with .zip packages and consulting the
 * update log. It stores downloaded descriptors and packages in their directories, checking paths
 * and checksums and confirming good downloads to the server. It then orders the stored descriptors
 * into an optimized update sequence and prunes the descriptor directory. Directory helpers
 * resolve, and in some cases create, the temporary, data, software and descriptor folders. The
 * restart, close and installer flags are plain state that callers set and read through the
 * accessors.
 */
package de.evvomex.invekos.asdigital.updates;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.asdigital.updates.log.LogFileEntry;
import de.evvomex.invekos.asdigital.updates.log.LogFileFactory;
import de.evvomex.invekos.asdigital.updates.log.UpdateLog;
import de.evvomex.invekos.asdigital.updates.sequence.UpdateSequence;
import de.evvomex.invekos.asdigital.updates.sequence.UpdateSequenceFindingUtilities;
import de.evvomex.invekos.asdigital.updates.sequence.UpdateSequenceOptimizer;
import de.evvomex.invekos.asdigital.updates.sequence.UpdatesSequenceFinder;
import de.evvomex.invekos.asdigital.updates.softwareupdate.SoftwareVersion;
import de.evvomex.invekos.asdigital.updates.softwareupdate.SoftwareVersionUtil;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileUtils;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileZipped;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdatePackage;
import de.evvomex.invekos.asdigital.updates.util.UpdateErrorHandler;
import de.evvomex.invekos.asdigital.updates.util.UpdateMessagesManager;
import de.evvomex.invekos.gisap.appmanager.ApplicationManager;
import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.util.misc.ConfigFileVariables;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.io.FilenameUtils;
import org.apache.log4j.Logger;
import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.Platform;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.HandlerUtil;
import org.eclipse.ui.services.IServiceLocator;

public class UpdateManager {
	
	/**
	 * Starts false and changes only through setRestartNeeded.
	 */
	private boolean restartNeeded = false;	
	
	private final ApplicationManager am;
	/**
	 * Reloaded from the log factory on every package check rather than once per run.
	 */
	private UpdateLog updateLog;
	private final LogFileFactory logFileFactory;
	private final UpdateServer updateServer;
	private final SessionInfoContainer sessionInfoContainer;
	private final IvkGISFileManager ivkGisFileManager;
	private final UpdatesFactory updatesFactory;
	private boolean closeApp;
	private boolean startSoftwareUpdateInstaller;
	private final UpdateFileUtils updateFileUtils;
	private final UpdatesSequenceFinder updatesOrderUtil;
	private final SoftwareVersionUtil softwareVersionUtil;
	private final AppConfiguration appConf;
	private final UpdateProgressBarHandler updateProgressBarHandler;
	private final UpdateType updateType;
	private final UpdateMessagesManager updateMessagesManager;
	private final UpdateErrorHandler updateErrorHandler;
	private final UpdateSequenceOptimizer updateSequenceOptimizer;
	private final UpdateSequenceFindingUtilities updateSequenceUtils;
	private final ConfigFileVariables configFileVariables;

	private static final Logger logger = Logger.getLogger(UpdateManager.class);
	
	
	@Inject
	public UpdateManager(ApplicationManager am, LogFileFactory logFileFactory, @Assisted UpdateServer updateServer, SessionInfoContainer sessionInfoContainer, IvkGISFileManager ivkGisFileManager,
			UpdatesFactory updatesFactory, UpdateFileUtils updateFileUtils, UpdatesSequenceFinder updatesOrderUtil,
			SoftwareVersionUtil softwareVersionUtil, AppConfiguration appConf, UpdateProgressBarHandler updateProgressBarHandler,
			UpdateType updateType, UpdateMessagesManager updateMessagesManager, UpdateErrorHandler updateErrorHandler, 
			UpdateSequenceOptimizer updateSequenceOptimizer, UpdateSequenceFindingUtilities updateSequenceUtils, ConfigFileVariables configFileVariables
			) {
		this.am = am;
		this.logFileFactory = logFileFactory;
		this.updateServer = updateServer;
		this.sessionInfoContainer = sessionInfoContainer;
		this.ivkGisFileManager = ivkGisFileManager;
		this.updatesFactory = updatesFactory;
		this.updateFileUtils = updateFileUtils;
		this.updatesOrderUtil = updatesOrderUtil;
		this.softwareVersionUtil = softwareVersionUtil;
		this.appConf = appConf;
		this.updateProgressBarHandler = updateProgressBarHandler;
		this.updateType = updateType;
		this.updateMessagesManager = updateMessagesManager;
		this.updateErrorHandler = updateErrorHandler;
		this.updateSequenceOptimizer = updateSequenceOptimizer;
		this.updateSequenceUtils = updateSequenceUtils;
		this.configFileVariables = configFileVariables;
	}


	public boolean isRestartNeeded() {
		return restartNeeded;
	}
	
	
	public void setRestartNeeded(boolean restartNeeded) {
		this.restartNeeded = restartNeeded;
	}
	
	
	/**
	 * Toggles edit mode in the application manager. Only when that toggle returns true is the
	 * registered command's toggle state flipped, which keeps the command state in step with the
	 * manager.
	 */
	public void changeEditMode() throws ExecutionException {	
		IServiceLocator serviceLocator = PlatformUI.getWorkbench();
        ICommandService commandService = (ICommandService) serviceLocator.getService(ICommandService.class);

        Command command = commandService.getCommand("de.evvomex.invekos.gisap.ui.tools.toggleEditmodeCommand");
     
        if(am.toggleEditmode()) {
        	HandlerUtil.toggleCommandState(command);
        }

        
	}
	
	public boolean isBearbeitungsmodusAktiv() {
		return am.isBearbeitungsmodusAktiv();
	}

	
	public boolean isFnnInitialized() {
		return am.getFnnInitialized();
	}

	
	/**
	 * Builds a map of descriptor names that still need installing, copying each value unchanged
	 * from the server listing. Only keys ending in ".txt" (case-sensitive) are examined, and zip
	 * keys are never examined on their own. For example, "abc.txt" is checked further only if
	 * "abc.zip" is also listed. Otherwise a failure is recorded under "abc.zip" and the descriptor
	 * is left out.
	 */
	public HashMap<String, String> getAllRelevantDescriptorFiles() {
		HashMap<String, String> neededDescriptorFiles = new HashMap<String, String>();
		
			HashMap<String, String> allUpdates = updateServer.listAllAvailableUpdates();
				
		
			for(String availableUpdateName : allUpdates.keySet()) {
				boolean isDescriptorFile = availableUpdateName.endsWith(".txt");
				
				if(isDescriptorFile) {
					logger.info("Deskriptor gefunden: " + availableUpdateName);		
				
					// getBaseName drops both directory and extension, so "dir/abc.txt" becomes
					// "abc", and the paired name is "abc.zip".
					String basename = FilenameUtils.getBaseName(availableUpdateName);
					String zipname = basename + ".zip";
					boolean zipFileExists = allUpdates.keySet().contains(zipname);
						
					if(zipFileExists) {
						logger.info("Zip-Datei zum Deskriptor '" + availableUpdateName + "' gefunden. Prüfe Deskriptor weiter.");
						// The helper adds to the same map instance and returns it, so this
						// reassignment keeps one accumulating map.
						neededDescriptorFiles = checkIfUpdateShouldBeInstalled(neededDescriptorFiles, allUpdates,
								availableUpdateName, zipname);
					}
					else{
						updateErrorHandler.addFailedUpdate(zipname, "Zum Deskriptor '" + availableUpdateName + "' gibt es keine zip-Datei!");
						logger.info("Zum Deskriptor '" + availableUpdateName + "' gibt es keine zip-Datei!");
					}
				}
			}
			
		return neededDescriptorFiles;
	}


	/**
	 * Decides whether one descriptor goes into the result. The initial data package is skipped
	 * outright once the pi directory exists. Otherwise the log is searched by the zip name, and if
	 * an entry is found its status decides. If nothing is found, the precheck name is tried. A
	 * precheck-typed entry there also lets its status decide, an entry of any other type leaves
	 * the descriptor out, and no entry at all adds the descriptor as never installed.
	 */
	private HashMap<String, String> checkIfUpdateShouldBeInstalled(HashMap<String, String> neededDescriptorFiles,
			HashMap<String, String> allUpdates, String availableUpdateName, String zipname) {
		boolean furtherChecks = false;
		
		if(isInitialDataPackage(zipname)){
			logger.info("Aktuell untersuchtes Paket ist das initiale Datenpaket... sind initiale Daten bereits vorhanden?");
			if(doesPiDirExist()){
				logger.info("Initiale Daten sind bereits vorhanden und dürfen nicht erneut eingespielt werden!");
				furtherChecks = false;
			}
			else{
				logger.info("Initiale Daten sind noch nicht vorhanden, untersuche Paket weiter...");
				furtherChecks = true;
			}
		}
		else{
			logger.info("Aktuell untersuchtes Paket ist nicht das initiale Datenpaket... untersuche Paket weiter...");
			furtherChecks = true;
		}
		
		if(furtherChecks){
			
			updateLog = logFileFactory.getUpdateLog();
			LogFileEntry entry = updateLog.getLogEntry(zipname);
			
			if(entry != null){
				String status = entry.getUpdatestatus();
				logger.info("Status des Updates '" + zipname + "' in der log-Datei: " + status);
				neededDescriptorFiles = checkInstallationStatus(neededDescriptorFiles, allUpdates, availableUpdateName, zipname, status);
			}
			else {
				// The precheck name inserts the filesystem id before the extension. For example,
				// "data.zip" with id 42 becomes "data_42.zip".
				String precheckZipname = FilenameUtils.getBaseName(zipname) + "_" + sessionInfoContainer.getFilesystemId() + "." + FilenameUtils.getExtension(zipname);
				logger.info("Mit dem Namen '" + zipname + "' wurde nix in der log-Datei gefunden. Handelt es sich möglicherweise um ein Precheck-Paket? Versuche es mit dem Namen '" + precheckZipname + "'!");
				LogFileEntry entryPrecheck = updateLog.getLogEntry(precheckZipname);
				
				if(entryPrecheck != null) {
					String statusPrecheck = entryPrecheck.getUpdatestatus();
					String typPrecheck = entryPrecheck.getUpdatetyp();
					if(updateType.isPrecheckPackage(typPrecheck)) {
						logger.info("Mit dem Namen '" + precheckZipname + "' wurde ein Eintrag in der log-Datei mit Typ '" + typPrecheck + "' gefunden! Status: " + statusPrecheck );
						neededDescriptorFiles = checkInstallationStatus(neededDescriptorFiles, allUpdates, availableUpdateName, precheckZipname, statusPrecheck);
					}					
				}
				else{
					logger.info("Für Update '" + precheckZipname + "' wurde in der log-Datei nichts für den aktuellen Benutzer gefunden!");
					// No log entry under either name means the package was never installed for
					// this user, so it is queued.
					neededDescriptorFiles.put(availableUpdateName, allUpdates.get(availableUpdateName));				
				}
			}
		}

		return neededDescriptorFiles;
	}
	

	/**
	 * The configured name may hold placeholders, which are replaced with session values before an
	 * exact, case-sensitive comparison with the zip name.
	 */
	private boolean isInitialDataPackage(String zipname) {
		String initPackage = appConf.getInitialDataPackage();
		String initialPackage = configFileVariables.replacePlaceholdersWithSessionValues(initPackage);
		
		return zipname.equals(initialPackage);
	}


	

	/**
	 * Checks for <piRoot>/<antragsJahr>/pi<filesystemId>. For example, filesystem id 7 gives a
	 * last segment of "pi7". Only existence is tested.
	 */
	private boolean doesPiDirExist() {
		final String pidatenDir = ivkGisFileManager.getPiDataRootDir() + File.separator + sessionInfoContainer.getAntragsJahr() + File.separator;
		final String piDir = pidatenDir + "pi" + sessionInfoContainer.getFilesystemId();
		return new File(piDir).exists();
	}


	/**
	 * Writes each downloaded descriptor under the descriptor directory. A name that resolves
	 * outside it, such as "../x.txt", is recorded as failed and skipped, and the loop continues
	 * with the next descriptor.
	 */
	public void saveAllDescriptorFiles(ArrayList<UpdatePackage> downloadedDescriptorFiles) {
		final String descriptorUpdateDir = getDescriptorUpdateDir();
		
			for(UpdatePackage descPackage : downloadedDescriptorFiles) {
				String descName = descPackage.getName();
				File descFile = new File(descriptorUpdateDir + File.separator + descName);
				if(!isFileInsideDirectory(descFile, descriptorUpdateDir)) {
					updateErrorHandler.addFailedUpdate(descName, "Ungültiger Dateiname");
					logger.info("Deskriptor '" + descName + "' liegt außerhalb des Deskriptor-Verzeichnisses und wird nicht gespeichert!");
					continue;
				}
				updateFileUtils.copySoftwarepackageToDir(descPackage.getSoftwarePackage(), descFile, descName);
			}
	
	}


	/**
	 * For each package: a null target directory records a failure and shows an error. A name
	 * resolving outside the directory records a failure and is skipped. Otherwise the package is
	 * copied and its checksum compared. The server is told of the download only when the checksum
	 * matches. On a mismatch the failure is recorded, the copied file is removed and the user is
	 * shown an error.
	 */
	public void saveAllUpdatePackages(ArrayList<UpdatePackage> allDownloadedPackages) {
		updateProgressBarHandler.setText("Speichere heruntergeladene Updatepakete...");
		
			for(UpdatePackage updPackage : allDownloadedPackages) {

				String updateDir = updPackage.getUpdateDir();
				if(updateDir != null) {
					File updFile = new File(updateDir + File.separator + updPackage.getName());
					if(!isFileInsideDirectory(updFile, updateDir)) {
						updateErrorHandler.addFailedUpdate(updPackage.getName(), "Ungültiger Dateiname");
						logger.info("Updatepaket '" + updPackage.getName() + "' liegt außerhalb des Update-Verzeichnisses und wird nicht gespeichert!");
						continue;
					}
					updateFileUtils.copySoftwarepackageToDir(updPackage.getSoftwarePackage(), updFile, updPackage.getName());
					
					// The zipped file is built from the same name and directory used for the copy
					// just above, and its checksum is then compared with the one the package
					// carries.
					UpdateFileZipped zippedUpdateFile = updateFileUtils.generateZippedUpdateFile(updPackage.getSoftwarePackage(), updPackage.getName(), updateDir);
					updateProgressBarHandler.setText("Checksummenprüfung für Datei '" + updPackage.getName() + "'");
					if (zippedUpdateFile.checkChecksum(updPackage.getSoftwarePackage().getChecksum())){
						logger.info("Checksummenprüfung für Datei '" + updPackage.getName() + "' erfolgreich... Bestätige Download am Server.");
						// The confirmation passes name, type and filesystem id.
						updateServer.confirmDownload(updPackage.getName(), updPackage.getType(), sessionInfoContainer.getFilesystemId());
					}
					else{
						logger.info("Checksummenprüfung für Datei '" + updPackage.getName() + "' war nicht erfolgreich! Der Download wird nicht am Server bestätigt.");
						updateErrorHandler.addFailedUpdate(updPackage.getName(), "Checksumme fehlerhaft");
						// Deletion is attempted only if the file exists. A failed delete is only
						// logged, and the error message below is still shown.
						if(updFile.exists() && !updFile.delete()) {
							logger.error("Datei '" + updFile.getPath() + "' konnte nicht gelöscht werden!");
						}
						updateMessagesManager.showErrorMessage("Checksumme für Datei '" + updPackage.getName() + "' war fehlerhaft. Updatepaket wird nicht gespeichert!");
	
					}
				}
				else {
					updateErrorHandler.addFailedUpdate(updPackage.getName(), "Update-Verzeichnis nicht verfügbar");
					logger.info("Update-Verzeichnis nicht verfügbar! Es können keine Updates gespeichert werden!");
					updateMessagesManager.showErrorMessage("Update-Verzeichnis nicht verfügbar! Es können keine Updates gespeichert werden!");

				}
					
			}

	}

	
	/**
	 * Compares canonical paths, so ".." segments and symbolic links are resolved first. The
	 * separator appended to the base stops sibling prefixes from matching. For example, base
	 * "/data/upd" gives prefix "/data/upd/", which rejects "/data/upd2/a.zip". The directory
	 * itself also fails the test. An IOException yields false.
	 */
	private boolean isFileInsideDirectory(File file, String dir) {
		try {
			String base = new File(dir).getCanonicalPath();
			String target = file.getCanonicalPath();
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		}
		catch (IOException e) {
			logger.error("Fehler beim Prüfen des Pfads '" + file.getPath() + "'!", e);
			return false;
		}
	}

	
	/**
	 * Only status "failed" adds the descriptor, keyed by descriptor name with its server value.
	 * "installed", unknown and null statuses leave the map unchanged. The name parameter, which
	 * may be the precheck name, is used only in log messages.
	 */
	private HashMap<String, String> checkInstallationStatus(HashMap<String, String> uninstalledUpdates, HashMap<String, String> allUpdates, String availableUpdateName, String name, String status) {

		if(status != null) {

			if(status.equals("failed")) {
				uninstalledUpdates.put(availableUpdateName, allUpdates.get(availableUpdateName));
				logger.info("Auf Server verfügbares Update '" + name + "' steht in der log als failed! ");
			}
			else if(status.equals("installed")) {
				logger.info("Auf Server verfügbares Update '" + name + "' steht in der log als installed");
			}
			else logger.info("Unbekannter Status: " + status);
		}
		else{
			logger.info("Installationsstatus ist null. Update wurde also nicht gefunden!");
		}
		
		return uninstalledUpdates;
	}

	
	/**
	 * A directory set in the session takes precedence over the file manager's default. The chosen
	 * directory is created, including parents, when missing.
	 */
	public String getTemporaryUpdateDir() {
		String specificUpdateDir = ""; 
		
		if(sessionInfoContainer.getUpdateDir() == null) {
			specificUpdateDir = ivkGisFileManager.getUpdateDir();
		}
		else {
			specificUpdateDir = sessionInfoContainer.getUpdateDir();
		}
		
		if(!new File(specificUpdateDir).exists()) {
			new File(specificUpdateDir).mkdirs();
		}
		return specificUpdateDir;
	}

	
	/**
	 * Specific data, precheck and postbox updates go to a directory per filesystem id, and all
	 * other types go to the shared data directory. A null directory is returned as is, without any
	 * creation attempt.
	 */
	public String getDataUpdateDir(String updateTyp) {
		String updateDir;
		
		if ( updateType.isSpecificDatenUpdate(updateTyp) || updateType.isPrecheckPackage(updateTyp) || updateType.isPostboxUpdate(updateTyp)) {
			updateDir = ivkGisFileManager.getSpecificDataUpdateDir(sessionInfoContainer.getFilesystemId());
		}
		else {
			updateDir = ivkGisFileManager.getDataUpdateDir();
		}
		
		if(updateDir != null) {
			new File(updateDir).mkdirs();
		}
		return updateDir;
		
	}

	
	/**
	 * mkdirs runs on every call and does nothing when the directory already exists.
	 */
	public String getSoftwareUpdateDir() {
		String specUpdateDir = ivkGisFileManager.getSoftwareUpdateDir(); 

		new File(specUpdateDir).mkdirs();
		return specUpdateDir;
	}

	
	public String getDescriptorUpdateDir() {
		return ivkGisFileManager.getDescriptorDir();
	}
	
	
	public String getGeneralUpdateDir() {
		return ivkGisFileManager.getUpdateDir();
	}

	
	/**
	 * Data update types are looked up in their type's data directory, and all other types in the
	 * software directory. Both lookups may create that directory as a side effect. Returns null
	 * when the file is absent or when creating the update file object throws.
	 */
	public UpdateFileZipped getUpdateFile(String updateName, String updateTyp) {
		UpdateFileZipped updateFile = null;
		String updatePath;

		if(this.updateType.isDatenUpdate(updateTyp)) {
			updatePath = getDataUpdateDir(updateTyp);
		}
		else {
			updatePath = getSoftwareUpdateDir();
		}
		
		final String updateFileName = updatePath + File.separator + updateName;	
		
		if(new File(updateFileName).exists()) {	
			try {
				updateFile = updatesFactory.createUpdateFile();
				updateFile.setName(updateName);
				updateFile.setPath(updatePath);	
			}
			catch (Exception e) {
				logger.error("Fehler beim Finden des UpdateFiles '" + updateFileName + "'!", e);
			}
		}
		
		return updateFile;
	}

	
	/**
	 * True only when compareVersions returns a positive value, meaning the update is strictly
	 * newer. An equal version returns false.
	 */
	public boolean isSoftwareUpdateNewerThanCurrentSoftwareVersion(UpdateDescriptorFile updateDescriptorFile) {
		SoftwareVersion currentVersion = getVersionOfCurrentlyUsedSoftware();
		SoftwareVersion updateVersion = updateDescriptorFile.getVersion();
		logger.info("\tVergleiche Update-Version '" + updateVersion.getSoftwareVersion() + "' mit aktueller Version '" + currentVersion.getSoftwareVersion() + "'...");
		
		if(softwareVersionUtil.compareVersions(updateVersion, currentVersion) > 0){
			return true;
		}
		else{		
			return false;
		}
		
	}

	
	private SoftwareVersion getVersionOfCurrentlyUsedSoftware() {
		// The current version is read from the running product's defining bundle, through its OSGi
		// version string.
		return new SoftwareVersion(Platform.getProduct().getDefiningBundle().getVersion().toString());
	}

	
	public void setCloseApplication(boolean close) {
		closeApp = close;
	}
	
	
	public boolean closeApplication() {
		return closeApp;
	}

	
	public void setStartSoftwareUpdateInstaller(boolean start) {
		startSoftwareUpdateInstaller = start;
	}
	
	
	public boolean startSoftwareUpdateInstaller() {
		return startSoftwareUpdateInstaller;
	}

	
	/**
	 * Turns the stored descriptors into an update sequence. Each file in the descriptor directory
	 * becomes a descriptor named by its base name. In multiuser mode only specific data and
	 * precheck updates are kept. Otherwise every type except initial is kept. Each kept descriptor
	 * starts with a check frequency of 0 before the finder builds the sequence.
	 */
	public UpdateSequence defineUpdateOrder() {
		ArrayList<UpdateDescriptorFile> descriptorList = new ArrayList<UpdateDescriptorFile>();
		HashMap<UpdateDescriptorFile, Integer> updateCheckFrequency = new HashMap<UpdateDescriptorFile, Integer>();
	
		File descUpdateDir = new File(getDescriptorUpdateDir());	
		for(File desc : descUpdateDir.listFiles()){
			UpdateDescriptorFile descFile = updatesFactory.createUpdateDescriptorFile(FilenameUtils.getBaseName(desc.getAbsolutePath()));
			String updateTyp = descFile.getUpdateTyp();
			if(appConf.isMultiuserModeActive()){
				logger.info("Multiuser-Modus ist aktiv... selektiere nur die benutzerspezifischen Updates...");
				if( updateType.isSpecificDatenUpdate(updateTyp) || updateType.isPrecheckPackage(updateTyp)){
					logger.info("Update '" + desc.getName() + "' wird weiterhin beachtet.");
					descriptorList.add(descFile);
					updateCheckFrequency.put(descFile, 0); //Default Check Frequency = 0
					
				}
				else{
					logger.info("Update '" + desc.getName() + "' wird ignoriert, da UpdateTyp '" + descFile.getUpdateTyp() + "'!");
				}
			}
			else{
				logger.info("Kein Multiuser-Modus aktiv.");
				if(updateType.isInitialDatenUpdate(updateTyp)){
					logger.info("Update '" + descFile.getName() + "' hat den Updatetyp 'initial' und wird daher nicht bei der Sequenzfindung beachtet!");
				}
				else{
					logger.info("Update '" + descFile.getName() + "' wird zur Sequenzfindung verwendet.");
					descriptorList.add(descFile);
					updateCheckFrequency.put(descFile, 0);
				}
			}
		}

		logger.info(". . . : : : D E F I N I E R E   U P D A T E - S E Q U E N Z : : : . . . ");
		UpdateSequence updateSequence = updatesOrderUtil.defineUpdateSequence(descriptorList, updateCheckFrequency);
		
		// The optimized list replaces the found one in the same sequence object, so the logging
		// and descriptor deletion below both work on the optimized order.
		updateSequence.setUpdateSequence(updateSequenceOptimizer.optimizeUpdateSequence(updateSequence));
		
		logger.info("--- O P T I M I E R T E    U P D A T E S E Q U E N Z : ---");

		logger.info(updateSequence.getUpdateSequenceAsString());
		
		// Descriptor files the utility judges irrelevant to this sequence are deleted from the
		// directory before the sequence is returned.
		updateSequenceUtils.deleteAllIrrelevantDescriptorFiles(updateSequence, descUpdateDir);

		return updateSequence;
	}
	


}
