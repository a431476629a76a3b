/*
 * Starts the external software-update installer as a separate Java process after an update package
 * has been unzipped. Callers first hand over the unzipped update and its content text through the
 * setters, then call startSoftwareupdateInstaller, which tells the user the application will close
 * and deletes the update's descriptor file. It then locates the installer jar in the application
 * root, builds the command line and launches it with its output and errors sent to timestamped log
 * files. If preparing or starting the process throws, the user sees an error message and the
 * update is recorded as 'failed' in the update log.
 */
package de.evvomex.invekos.asdigital.updates.softwareupdate;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.updates.log.LogFileFactory;
import de.evvomex.invekos.asdigital.updates.log.UpdateLog;
import de.evvomex.invekos.asdigital.updates.updatepackage.UpdateFileUnzipped;
import de.evvomex.invekos.asdigital.updates.util.UpdateMessagesManager;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.util.OSDetector;
import de.evvomex.invekos.gisap.util.misc.DateTimeTool;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.apache.log4j.Logger;

@Singleton
public class SoftwareupdateInstallerStarter {

	 /**
	  * Filled by Guice static injection, so getInstance returns null until that injection has run.
	  */
	 @Inject static SoftwareupdateInstallerStarter instance;
	private final IvkGISFileManager ivkGisFileManager;
	private UpdateFileUnzipped updateFileUnzipped;
	private final UpdateMessagesManager updateMessagesManager;
	private UpdateLog updateLog;
	private final OSDetector osDetector;
	/**
	 * Only stored here for callers to query whether the coming restart is caused by a software
	 * update.
	 */
	private boolean swUpdateWillBeInstalled;
	private String updateContent;
	private final LogFileFactory logFileFactory;
	private DateTimeTool dateTimeTool;

	private final Logger logger = Logger.getLogger(SoftwareupdateInstallerStarter.class);

	@Inject
	public SoftwareupdateInstallerStarter(IvkGISFileManager ivkGisFileManager, UpdateMessagesManager updateMessagesManager,
			LogFileFactory logFileFactory, OSDetector osDetector, DateTimeTool dateTimeTool) {
		this.ivkGisFileManager = ivkGisFileManager;
		this.updateMessagesManager = updateMessagesManager;
		this.osDetector = osDetector;
		this.logFileFactory = logFileFactory;
		this.dateTimeTool = dateTimeTool;
	}
	
	public static final SoftwareupdateInstallerStarter getInstance() {
		return instance;
	}

	/**
	 * Precondition: setUnzippedUpdatefile must have been called, since the update's path, name and
	 * type are read before the try block.
	 */
	public void startSoftwareupdateInstaller() {

		updateMessagesManager.showOkDialog(
				"Die Anwendung wird nun automatisch geschlossen, damit das vorhandene Softwareupdate eingespielt werden kann."
				+ "\n Nach erfolgreicher Installation wird sich die Anwendung wieder automatisch starten.");

		logger.info("SoftwareUpdateInstaller wird gestartet...");

		UpdateFileUnzipped updateFileUnzipped = getUnzippedUpdatefile();
		String updateDir = updateFileUnzipped.getAbsolutePath();
		String updateName = updateFileUnzipped.getName();
		String updateTyp = updateFileUnzipped.getUpdateType();

		String pluginsDir = ivkGisFileManager.getAppRootDir();
		String hiddenParam = "<HIDDEN_PARAM>";
		// Reads the value passed to setUpdateContent; it stays null if that setter was never
		// called.
		String updateContent = getUpdateContent();

		// The descriptor is named after the full update name plus ".txt", so an update "pkg"
		// removes descriptorDir/pkg.txt.
		File descFile = new File(ivkGisFileManager.getDescriptorDir()+File.separator+updateFileUnzipped.getName()+".txt");
		if(descFile.exists()) descFile.delete();
		
		try {
		    
		    String rootDir = ivkGisFileManager.getAppRootDir();
	        // A null directory filter makes FileUtils search only the root directory itself,
	        // without subdirectories.
	        Collection<File> softwareUpdateInstallerJar = FileUtils.listFiles(new File(rootDir), new WildcardFileFilter(
	       	        "softwareUpdateInstaller.jar"), null );
	        Iterator<File> iter = softwareUpdateInstallerJar.iterator();
	        File softwareUpdateInstaller = null;
	        // If several files match, the last one returned by the iterator is used.
	        while( iter.hasNext() ) {
	            softwareUpdateInstaller = iter.next();   
	        }
	        
	        if( softwareUpdateInstaller == null ) {
	            logger.error("keine softwareupdateinstaller-jar gefunden!");
	        } else {
	            logger.info("gefundene softwareupdateinstaller-jar: "+softwareUpdateInstaller.getAbsolutePath());
	        }
		    
			
			String javaExecutable = ivkGisFileManager.getJreHomeDir()+File.separator+"bin"+File.separator+osDetector.nameOfJavaWExecutable();
	
			logger.info("Nutze JVM "+javaExecutable);
			logger.info("Existiert JVM? "+new File(javaExecutable).exists());
			
			
			// The installer receives its arguments by position: update directory, application
			// root, update name, update type, update content and the fixed extra parameter, so
			// this order must match what the installer expects.
			ProcessBuilder pb = new ProcessBuilder(javaExecutable,"-jar", softwareUpdateInstaller.getAbsolutePath(), updateDir, pluginsDir, updateName,
					updateTyp, updateContent, hiddenParam);
			
			logger.info("ProcessBuilder command: "+pb.command());
			
			
			// "logs" is appended without a separator, so the application root path is expected to
			// end with one.
			String logDir = ivkGisFileManager.getAppRootDir()+"logs";
			String currentTimestamp = dateTimeTool.getTimestampForDocuments();
			// Both files share one timestamp, so the output and error logs of a single run can be
			// matched.
			pb.redirectOutput(new File(logDir+File.separator+"updateInstaller_output_"+currentTimestamp+".txt"));
			pb.redirectError(new File(logDir+File.separator+"updateInstaller_error_"+currentTimestamp+".txt"));

			logger.info("ProcessBuilder erzeugt...");
			
			// A start failure is logged here and passed on to the outer catch, which writes the
			// 'failed' entry.
			try {
				logger.info("Starte neuen Prozess...");
				// The process is started without waiting for it, so this method returns while the
				// installer is still running.
				pb.start();
			} catch (Exception ee) {
				logger.error("Porzess konnte nicht gestartet werden!", ee);
				throw ee;
			}
			
		} catch (Exception e) {
			updateMessagesManager
					.showErrorMessage("Problem beim Starten des Softwareupdate-Installers! Das Softwareupdate konnte nicht verarbeitet werden!");
			logger.info("Problem beim Starten des SoftwareupdateInstallers!", e);
			logger.info("Vermerkte Update '" + updateName + "' mit Status 'failed' in der update-log-Datei");

			// The failure entry uses the name and type read before the try block, which are
			// therefore available even when the jar lookup or process start failed.
			updateLog = logFileFactory.getUpdateLog();
			updateLog.addToLogFile(updateName, "failed", updateTyp);
		}
	}

	public void setUnzippedUpdatefile(UpdateFileUnzipped updateFileUnzipped) {
		this.updateFileUnzipped = updateFileUnzipped;
	}
	
	private UpdateFileUnzipped getUnzippedUpdatefile() {
		return updateFileUnzipped;
	}
	
	public void setRestartDueToSoftwareUpdate(boolean b) {
		this.swUpdateWillBeInstalled = b;
	}
	
	public boolean getRestartDueToSoftwareUpdate() {
		return swUpdateWillBeInstalled;
	}
	
	public void setUpdateContent(String updateContent) {
		this.updateContent = updateContent;
	}
	
	private String getUpdateContent() {
		return updateContent;
	}

}
