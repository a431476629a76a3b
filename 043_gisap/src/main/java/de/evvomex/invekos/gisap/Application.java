/*
 * Eclipse RCP entry point that writes a start marker to the log, creates the SWT display and
 * bootstraps the Guice injector through MasterInitializationSequence. Startup is then guarded with
 * an application-wide lock file so that the application starts only when no other process holds
 * the lock. Once the lock is taken, startApplication runs the initializer categories PRELOGIN,
 * MIDLOGIN, CATEGORY_UPDATE and POSTLOGIN around a login dialog, and finally the workbench. After
 * each phase it checks ApplicationCloseRestartController to restart, close or launch the
 * software-update installer. The normal exits of startApplication go through closeApplication or
 * restartApplication, which release the lock files. Subclasses supply the login dialog and the
 * workbench advisor.
 */
package de.evvomex.invekos.gisap;

import com.google.inject.Injector;

import de.evvomex.invekos.gisap.boot.MasterInitializationSequence;
import de.evvomex.invekos.gisap.config.AppConfiguration;
import de.evvomex.invekos.gisap.forcedshutdown.ForcedShutdown;
import de.evvomex.invekos.gisap.forcedshutdown.ForcedShutdownCreator;
import de.evvomex.invekos.gisap.init.GisapInitializationError;
import de.evvomex.invekos.gisap.init.InitializationCategoryExecutor;
import de.evvomex.invekos.gisap.lock.AppStartedLockFile;
import de.evvomex.invekos.gisap.lock.UpdatesLockFile;
import de.evvomex.invekos.gisap.lock.UserSpecificLockFile;
import de.evvomex.invekos.gisap.login.SimpleLoginDialog;
import de.evvomex.invekos.gisap.ui.util.InitializationErrorHandler;
import de.evvomex.invekos.gisap.util.ApplicationCloseRestartController;
import de.evvomex.invekos.gisap.util.OSDetector;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProduct;
import org.eclipse.core.runtime.Platform;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.WorkbenchAdvisor;

public abstract class Application implements IApplication{

	/**
	 * Static so that code without an Application reference can set and read it through
	 * setApplicationExit and getApplicationExit.
	 */
	private static boolean applicationExit = false;
	protected static String PERSPECTIVE_ID;

	/**
	 * Assigned by openLoginDialog; the forced-shutdown lambda reads this field when it fires, not
	 * when it is created.
	 */
	private SimpleLoginDialog dialog;
	/**
	 * Parent shell of the login dialog, closed once the login has not been cancelled.
	 */
	protected Shell topLevelShell;
	protected Display display;
	/**
	 * Null until bootstrapGuice succeeds; startApplication and every helper it calls use it.
	 */
	protected Injector injector;
	/**
	 * Kept so that removeFileLock can close and delete the same AppStartedLockFile singleton.
	 */
	private AppStartedLockFile lockFile;


	private final Logger logger = Logger.getLogger(Application.class);


	/**
	 * Returns whatever startFileLocking returns, which is null when another instance holds the
	 * lock. Because startFileLocking catches its own exceptions, the catch below effectively
	 * handles failures of bootstrapGuice, which end with EXIT_OK.
	 */
	@Override
	public Object start(IApplicationContext context){

		logger.info("Starte Anwendung...");
		addMarkierungToLogfile("ANWENDUNGSSTART");
		addSoftwareInfoToLogfile();

		logger.info("Creating display");
		// The display must exist before startApplication runs, because the login shell, the forced
		// shutdown and the workbench all use it.
		display = PlatformUI.createDisplay();
		logger.info("Display created");

		logger.info("Getting instance of MasterInitializationSequence");
		MasterInitializationSequence masterInitSequence = MasterInitializationSequence.getInstance();

		masterInitSequence.redirectGeoToolsLoggingToLog4J();

		logger.info("Exception Handler was defined");

		Object returnCode;

		try{
			logger.info("Bootstrapping Guice");
			injector = masterInitSequence.bootstrapGuice();
			logger.info("Guice injector was created");
			returnCode = startFileLocking();
		} catch(Exception e){
			logger.error("Guice initialization failed", e);
			returnCode = EXIT_OK;
		}
		return returnCode;
	}


	/**
	 * Logs the version of the bundle that defines the running product, framed by separator lines.
	 */
	private void addSoftwareInfoToLogfile(){

		IProduct product = Platform.getProduct();
		logger.info("##");
		logger.info("############################################################");
		logger.info("AKTUELL VERWENDETE SOFTWAREVERSION: " + product.getDefiningBundle().getVersion());
		logger.info("############################################################");
		logger.info("##");
	}


	private void addMarkierungToLogfile(String markierung){

		// Formats as day.month.year, hour:minute:second with a trailing space before the marker
		// text is logged.
		SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy, HH:mm:ss ");
		Date currentTime = new Date();
		logger.info("##");
		logger.info("############################################################");
		logger.info(markierung + ": " + formatter.format(currentTime));
		logger.info("############################################################");
		logger.info("##");
	}


	@SuppressWarnings("Duplicates")
	private Object startFileLocking(){

		lockFile = AppStartedLockFile.getInstance();
		logger.info("Checking lock file");
		Object finished = null;

		try{
			if(!lockFile.doesExist()){
				logger.info("Lock-Datei '" + lockFile.getFilename()
				            + "' ist noch nicht vorhanden. Erzeuge Lock-Datei (mit FileChannel-Lock) und starte Anwendung...");
				lockFile.createLockFile();
				finished = startApplication();
			} else{
				logger.info("Lock-Datei '" + lockFile.getFilename()
				            + "' ist bereits vorhanden. Ist diese auch gelockt?");
				lockFile.initLockFile();
				boolean fileIsLocked = lockFile.isFileLocked();
				if(!fileIsLocked){
					logger.info("Lock-Datei '" + lockFile.getFilename()
					            + "' ist noch nicht gelockt --> STARTE DIE ANWENDUNG");

					lockFile.startFileLocking();
					finished = startApplication();

					logger.info("Anwendungsstop Code: " + finished);
				} else{
					logger.info("Lock-Datei '"
					            + lockFile.getFilename()
					            + "' ist gelockt --> STARTE DIE ANWENDUNG NICHT!");
				}
			}
		} catch(Exception e){
			logger.error("Fehler beim Erstellen des Locks auf Lock-Datei'"
			             + lockFile.getAbsolutePath() + "'!", e);
		}
		return finished;
	}


	/**
	 * Releases the app-start lock first, then the user-specific and updates lock files if they
	 * exist. The user-specific channel is closed only when it is locked, but the updates channel
	 * is closed whenever its file exists. The first exception skips all remaining steps and is
	 * only logged.
	 */
	private void removeFileLock(){
		try{
			logger.info("Schließe FileChannel...");
			lockFile.closeFileChannel();
			logger.info("Lösche lock-Datei...");
			lockFile.deleteLockableFile();

			logger.info("Handle benutzerspezifische lock-File!");
			UserSpecificLockFile userSpecificLockFile = UserSpecificLockFile.getInstance();
			if(userSpecificLockFile.doesExist()){
				if(userSpecificLockFile.isFileLocked()){
					logger.info("Schließe FileChannel...");
					userSpecificLockFile.closeFileChannel();
				}
				logger.info("Lösche lock-Datei...");
				userSpecificLockFile.deleteLockableFile();
			}

			logger.info("Handle updates-Lock-File!");
			UpdatesLockFile updatesLockFile = UpdatesLockFile.getInstance();
			if(updatesLockFile.doesExist()){
				logger.info("Schließe FileChannel...");
				updatesLockFile.closeFileChannel();
				logger.info("Lösche lock-Datei...");
				updatesLockFile.deleteLockableFile();
			}
		} catch(Exception e){
			logger.error(
					"Fehler beim Schließen des FileChannels oder beim Löschen der Lock-Datei!",
					e);
		}
	}


	/**
	 * Unlike restartApplication, this writes the end marker before releasing the locks.
	 */
	private Object closeApplication(){
		logger.info("Schließen der Anwendung...");
		addMarkierungToLogfile("ANWENDUNGSENDE");
		removeFileLock();
		return EXIT_OK;
	}


	/**
	 * EXIT_RESTART tells the Equinox launcher to relaunch the application rather than exit.
	 */
	private Object restartApplication(){
		logger.info("Neustart der Anwendung...");
		removeFileLock();
		return EXIT_RESTART;
	}


	/**
	 * After the login and after each of MIDLOGIN, CATEGORY_UPDATE and POSTLOGIN, the controller is
	 * checked in the order restart, close, software update, so a pending restart wins over
	 * closing. Only GisapInitializationError is caught here. The finally block disposes the
	 * display on every exit, including the early returns, after their closeApplication or
	 * restartApplication call has already run.
	 */
	private Object startApplication(){

		try{

			InitializationCategoryExecutor initializer =
					injector.getInstance(InitializationCategoryExecutor.class);
			initializer.executeInitializers("PRELOGIN");

			ApplicationCloseRestartController applicationCloseRestartController =
					injector.getInstance(ApplicationCloseRestartController.class);
			// A close request pending after PRELOGIN ends startup before any login dialog is
			// shown.
			if(applicationCloseRestartController.mustApplicationBeClosed()){
				return closeApplication();
			}

			// The forced shutdown is activated before the dialog opens so that it is already
			// running while the dialog is shown; its callback cancels the dialog through
			// closeCancel().
			ForcedShutdown forcedShutdownLoginDialog = activateForcedShutdownOfLoginDialog();
			openLoginDialog();

			if(dialog.getReturnCode() == Window.CANCEL){
				logger.info("Login wurde abgebrochen, Anwendung wird nicht gestartet!");
				return closeApplication();
			}

			logger.info("Anwendung wird gestartet...");


			// Null when multi-user mode is off, because no forced shutdown was created.
			if(forcedShutdownLoginDialog != null){
				forcedShutdownLoginDialog.abort();
			}

			topLevelShell.close();

			if(applicationCloseRestartController.isRestartNeeded()){
				return restartApplication();
			}

			if(applicationCloseRestartController.mustApplicationBeClosed()){
				return closeApplication();
			}

			// The installer is started before closeApplication releases the lock files.
			if(applicationCloseRestartController.isRestartNeededToInstallSoftwareUpdate()){
				logger.info(
						"Anwendung wird geschlossen, da ein Softwareupdate verarbeitet werden muss...");
				SoftwareupdateInstallerUtil swInstallerUtil =
						injector.getInstance(SoftwareupdateInstallerUtil.class);
				swInstallerUtil.startSoftwareupdateInstaller();
				return closeApplication();
			}

			initializer.executeInitializers("MIDLOGIN");

			if(applicationCloseRestartController.isRestartNeeded()){
				logger.info(
						"Neustart der Anwendung nach Ausfï¿½hrung der Initializer MIDLOGIN...");
				return restartApplication();
			}

			if(applicationCloseRestartController.mustApplicationBeClosed()){
				return closeApplication();
			}

			if(applicationCloseRestartController.isRestartNeededToInstallSoftwareUpdate()){
				logger.info(
						"Anwendung wird geschlossen, da ein Softwareupdate verarbeitet werden muss...");
				SoftwareupdateInstallerUtil swInstallerUtil =
						injector.getInstance(SoftwareupdateInstallerUtil.class);
				swInstallerUtil.startSoftwareupdateInstaller();
				return closeApplication();
			}

			// The same three checks follow every category, so a request raised during one phase
			// stops all later phases.
			initializer.executeInitializers("CATEGORY_UPDATE");

			if(applicationCloseRestartController.isRestartNeeded()){
				logger.info(
						"Neustart der Anwendung nach Ausfï¿½hrung der Initializer UPDATE...");
				return restartApplication();
			}

			if(applicationCloseRestartController.mustApplicationBeClosed()){
				return closeApplication();
			}

			if(applicationCloseRestartController.isRestartNeededToInstallSoftwareUpdate()){
				logger.info(
						"Anwendung wird geschlossen, da ein Softwareupdate verarbeitet werden muss...");
				SoftwareupdateInstallerUtil swInstallerUtil =
						injector.getInstance(SoftwareupdateInstallerUtil.class);
				swInstallerUtil.startSoftwareupdateInstaller();
				return closeApplication();
			}

			initializer.executeInitializers("POSTLOGIN");

			if(applicationCloseRestartController.isRestartNeeded()){
				logger.info(
						"Neustart der Anwendung nach Ausfï¿½hrung der Initializer POSTLOGIN...");
				return restartApplication();
			}

			if(applicationCloseRestartController.mustApplicationBeClosed()){
				return closeApplication();
			}

			if(applicationCloseRestartController.isRestartNeededToInstallSoftwareUpdate()){
				logger.info(
						"Anwendung wird geschlossen, da ein Softwareupdate verarbeitet werden muss...");
				SoftwareupdateInstallerUtil swInstallerUtil =
						injector.getInstance(SoftwareupdateInstallerUtil.class);
				swInstallerUtil.startSoftwareupdateInstaller();
				return closeApplication();
			}

			// Runs the workbench event loop until the workbench closes, and returns a code such as
			// RETURN_OK or RETURN_RESTART.
			int returnCode =
					PlatformUI.createAndRunWorkbench(display, createWorkbenchAdvisor());

			if(applicationCloseRestartController.mustApplicationBeClosed()){
				return closeApplication();
			}

			if(applicationCloseRestartController.isRestartNeededToInstallSoftwareUpdate()){
				logger.info(
						"Anwendung wird geschlossen, da ein Softwareupdate verarbeitet werden muss...");
				SoftwareupdateInstallerUtil swInstallerUtil =
						injector.getInstance(SoftwareupdateInstallerUtil.class);
				swInstallerUtil.startSoftwareupdateInstaller();
				return closeApplication();
			}

			// Any other return code falls through past the try block to closeApplication.
			if(returnCode == PlatformUI.RETURN_RESTART){
				return restartApplication();
			}
		} catch(GisapInitializationError e){
			logger.error("Fehler während der Initialisierung!", e);
			InitializationErrorHandler.getInstance().handleInitializationError(e);
		} finally{
			display.dispose();
		}
		return closeApplication();
	}


	/**
	 * A ForcedShutdown is created, through the assisted-inject factory, and activated only in
	 * multi-user mode; otherwise the method returns null.
	 */
	private ForcedShutdown activateForcedShutdownOfLoginDialog(){

		ForcedShutdown forcedShutdownLoginDialog = null;

		AppConfiguration appConfig = injector.getInstance(AppConfiguration.class);
		if(appConfig.isMultiuserModeActive()){
			forcedShutdownLoginDialog = injector.getInstance(ForcedShutdownCreator.class)
			                                    .createInstance(() -> dialog.closeCancel(),
			                                                    display);

			forcedShutdownLoginDialog.activate();
		}

		return forcedShutdownLoginDialog;
	}


	private void openLoginDialog(){

		OSDetector osDetector = injector.getInstance(OSDetector.class);

		// On Linux the shell gets no style bits and is packed; on other systems SWT.ON_TOP keeps
		// it above other windows.
		topLevelShell = new Shell(display, osDetector.isLinux() ?
		                                   SWT.NONE : SWT.ON_TOP);
		topLevelShell.forceActive();
		topLevelShell.forceFocus();
		if(osDetector.isLinux()){
			topLevelShell.pack();
		}
		dialog = createLoginDialog();
		dialog.create();
		// Resizes the dialog shell to its contents after create() has built the widgets and before
		// open().
		dialog.getShell().pack(true);
		dialog.open();
	}


	/**
	 * Closes the workbench on its UI thread through syncExec, and only while the display is not
	 * disposed. The local display shadows the field and comes from the workbench.
	 */
	@Override
	public void stop(){

		final IWorkbench workbench = PlatformUI.getWorkbench();
		final Display display = workbench.getDisplay();
		display.syncExec(new Runnable(){

			@Override
			public void run(){

				if(!display.isDisposed()){
					workbench.close();
				}
			}
		});

	}


	public static boolean getApplicationExit(){

		return applicationExit;
	}


	public static void setApplicationExit(boolean exitNeeded){

		applicationExit = exitNeeded;
	}


	/**
	 * openLoginDialog calls create() on the returned dialog, packs its shell, opens it and then
	 * reads getReturnCode().
	 */
	protected abstract SimpleLoginDialog createLoginDialog();


	/**
	 * The returned advisor is passed to PlatformUI.createAndRunWorkbench after the POSTLOGIN
	 * phase.
	 */
	protected abstract WorkbenchAdvisor createWorkbenchAdvisor();
}
