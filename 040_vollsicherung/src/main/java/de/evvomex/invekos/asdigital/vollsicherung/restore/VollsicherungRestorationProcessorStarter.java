/*
 * Launches the restore in a separate JVM that runs vollsicherungRestorationProcessor.jar, then
 * closes the workbench so the application is down while that process works. The arguments are
 * positional: unzipped backup path, PI data root, Antragsdaten desktop dir, app root, Antragsjahr,
 * the comma-joined Antragsteller and a final hidden parameter. The processor must read them in the
 * same order. The child's stdout and stderr go to timestamped files under the logs directory. A
 * missing jar or JVM, or a failed start, shows a generic error dialog and leaves the application
 * open.
 */
package de.evvomex.invekos.asdigital.vollsicherung.restore;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.files.FileUtil;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;
import de.evvomex.invekos.gisap.util.OSDetector;
import de.evvomex.invekos.gisap.util.misc.DateTimeTool;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.apache.log4j.Logger;
import org.eclipse.ui.PlatformUI;
import org.locationtech.udig.ui.PlatformGIS;

public class VollsicherungRestorationProcessorStarter {

	private MessageBoxCreator mbox;
	private IvkGISFileManager ivkGisFileManager;
	private final OSDetector osDetector;
	private SessionInfoContainer sessionInfoContainer;
	private DateTimeTool dateTimeTool;
	private FileUtil fileUtil;
	
	private Logger logger = Logger.getLogger(VollsicherungRestorationProcessorStarter.class);

	@Inject
	public VollsicherungRestorationProcessorStarter(MessageBoxCreator mbox, IvkGISFileManager ivkGisFileManager,
			OSDetector osDetector, SessionInfoContainer sessionInfoContainer, DateTimeTool dateTimeTool,
			FileUtil fileUtil) {

		this.mbox = mbox;
		this.ivkGisFileManager = ivkGisFileManager;
		this.osDetector = osDetector;
		this.sessionInfoContainer = sessionInfoContainer;
		this.dateTimeTool = dateTimeTool;
		this.fileUtil = fileUtil;
		
	}

	public void startVollsicherungRestorationProcess(String vollsicherungUnzippedAbsolutePath,
			List<String> chosenAntragstellerForRestoration) {

		// The list becomes one argument, so ["A", "B"] is passed as "A,B".
		String chosenASasString = String.join(",", chosenAntragstellerForRestoration);
		
		/*
		 * Create process builder for launching the Vollsicherung restoration process
		 */

		// inform user that the application is shut down to restore the Vollsicherung
		String restartMsg = "Die Anwendung wird nun automatisch geschlossen, damit die ausgewählte Vollsicherung eingespielt werden kann. Nach erfolgreichem Verarbeiten der Vollsicherung wird sich die Anwendung wieder automatisch starten.";
			
		// Shown before the jar and JVM are checked, so the user may see this notice and then the
		// error dialog if the launch fails.
		mbox.showOKDialog(restartMsg, "Neustart erforderlich");

		/*
		 * Always check spelling!
		 * If changed here you must also change in vollsicherungRestorationProcessor!
		 */
		String vollsicherungUnzipped = vollsicherungUnzippedAbsolutePath;
		String pidatenDir = sessionInfoContainer.getPiDataRootDir();
		String antraegeDir = sessionInfoContainer.getAntragsdatenDesktopDir();
		String rootDir = sessionInfoContainer.getAppRootDir();
		String antragsjahr = String.valueOf(sessionInfoContainer.getAntragsJahr());
		String hiddenParam = "HIDDEN_PARAM_PLACEHOLDER";
		
		File vollsicherungRestorationProcessorJar = getVollsicherungRestorationProcessorJar(rootDir);
		
		// The executable path is the JRE home plus "bin" plus the OS-specific name from
		// OSDetector, and it is only checked for existence below.
		String javaExecutablePath = ivkGisFileManager.getJreHomeDir() + File.separator + "bin" + File.separator + osDetector.nameOfJavaWExecutable();

		logger.info("Nutze JVM " + javaExecutablePath);
		
		boolean jvmExists = fileUtil.exists(javaExecutablePath);
		
		logger.info("Existiert JVM? " + jvmExists);
		
		// Both conditions are needed to launch. Otherwise only the error dialog appears and the
		// workbench stays open.
		if (vollsicherungRestorationProcessorJar != null && jvmExists) {
			
			// The argument order here is the contract with the processor and must not change on
			// one side only.
			ProcessBuilder pb = new ProcessBuilder(
					javaExecutablePath,
					"-jar",
					vollsicherungRestorationProcessorJar.getAbsolutePath(),
					vollsicherungUnzipped,
					pidatenDir,
					antraegeDir,
					rootDir,
					antragsjahr,
					chosenASasString,
					hiddenParam											
					);

			// the hidden parameter (last argument) is not logged
			logger.info("ProcessBuilder command: " + pb.command().subList(0, pb.command().size() - 1));
			
			// No separator is inserted before "logs", so the app root dir value is expected to end
			// with one.
			String logDir = ivkGisFileManager.getAppRootDir() + "logs";
			String currentTimestamp = dateTimeTool.getTimestampForDocuments();
			
			// The output and error files share one timestamp, which pairs them per launch.
			pb.redirectOutput(new File(logDir + File.separator + "vollsicherungRestorationProcessor_output_" + currentTimestamp + ".txt"));
			pb.redirectError(new File(logDir + File.separator + "vollsicherungRestorationProcessor_error_" + currentTimestamp + ".txt"));

			logger.info("ProcessBuilder erzeugt...");
			
			/*
			 * Start the new process
			 */
			try {
				
				logger.info("Starte neuen Prozess...");	
				
				// The child is not waited on and keeps running after this JVM exits.
				pb.start();
				
				// The workbench close is queued on the display thread and happens only after
				// start() returned without throwing.
				PlatformGIS.asyncInDisplayThread(new Runnable(){
			        public void run(){
			        	PlatformUI.getWorkbench().close();
			        }
				}, false);
				
			}
			catch (Exception ee) {
			  	
				logger.error("Prozess konnte nicht gestartet werden!", ee);
			    
				// inform user about the error
		        showUnexpectedErrorMessage();     
			    
			}
			
		} else {
			
			showUnexpectedErrorMessage();     
			
		}
	}


	/**
	 * Method which shows an unexpected error message dialog to the user
	 */
	private void showUnexpectedErrorMessage() {
		
		String errorMsg = "Beim Start des Prozesses, der die gewählte Vollsicherung verarbeiten soll, ist ein unerwarteter Fehler aufgetreten! Bitte wenden Sie sich bei anhaltenden Problem an das Support-Team!";
		
		mbox.showErrorDialog(errorMsg, "Fehler!");
		
	}


	/**
	 * FileUtils.listFiles with a null directory filter does not descend into subdirectories, so
	 * only files directly in rootDir are matched. The pattern has no wildcards and matches that
	 * exact name. The loop keeps the last match, and null means none was found.
	 */
	private File getVollsicherungRestorationProcessorJar(String rootDir) {

		Collection<File> vollsicherungRestorationProcessorJar = FileUtils.listFiles(new File(rootDir), new WildcardFileFilter("vollsicherungRestorationProcessor.jar"), null);

		Iterator<File> iter = vollsicherungRestorationProcessorJar.iterator();
		File vollsicherungRestorationProcessor = null;
		
		while (iter.hasNext()) {
			vollsicherungRestorationProcessor = iter.next();
		}
		
		if (vollsicherungRestorationProcessor == null) {
			logger.info("Keine vollsicherungRestorationProcessor.jar-Datei gefunden!");
		}
		
		return vollsicherungRestorationProcessor;
		
	}

}
