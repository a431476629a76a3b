/*
 * Sets up the workbench for the application and runs its shutdown sequence. preShutdown first
 * archives the workspace .log and asks ApplicationManager whether edit mode may end; a return of 2
 * stops the shutdown. Otherwise it waits for consistency checks under a progress dialog, writes
 * the preferences and runs PreShutdownUtil. Only after the base class agrees does it remove layers
 * from the map and close editors. The startup hooks archive the log again, disable autosave and
 * remove the handler of the new-editor command.
 */
package de.evvomex.invekos.gisap;

import de.evvomex.invekos.gisap.appmanager.ApplicationManager;
import de.evvomex.invekos.gisap.consistency.FNNConsistencyChecker;
import de.evvomex.invekos.gisap.files.IvkGISFileManager;
import de.evvomex.invekos.gisap.layer.LayerManager;
import de.evvomex.invekos.gisap.ui.util.UncaughtInitializationErrorWorkbenchHandler;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchAdvisor;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.internal.Workbench;
import org.eclipse.ui.statushandlers.AbstractStatusHandler;
import org.locationtech.udig.project.ui.ApplicationGIS;
import org.locationtech.udig.ui.PlatformGIS;

/**
 *         <p>
 *         Diese Klasse steuert das Erzeugen des Workbench-Fensters.<br>
 *         <br>
 *         </p>
 * 
 */
public class ApplicationWorkbenchAdvisor extends WorkbenchAdvisor
{
	/**
	 * Perspective shown in the first window; it is passed in at construction and returned
	 * unchanged by getInitialWindowPerspectiveId.
	 */
	private final String perspectiveID;
	private static final Logger logger = Logger
			.getLogger(ApplicationWorkbenchAdvisor.class);

	public ApplicationWorkbenchAdvisor(final String perspectiveID) 
	{
		this.perspectiveID = perspectiveID;
	}
	

	@Override
	public WorkbenchWindowAdvisor createWorkbenchWindowAdvisor(
			IWorkbenchWindowConfigurer configurer)
	{
		return new ApplicationWorkbenchWindowAdvisor(configurer);
	}

	@Override
	public String getInitialWindowPerspectiveId()
	{
		return perspectiveID;
	}

	@Override
	public boolean preShutdown() {
		return doPreShutdownWork();
	}

	private boolean doPreShutdownWork() {
		// Log-File für Auswertungszwecke kopieren
		saveLogFromWorkspaceFolder();

		// Bearbeitungsmodus beim Schließen prüfen; 2 bricht das Schließen ab
		int ret;
		// Any exception leaves ret at -1, which is not 2, so a failing check never stops the
		// shutdown.
		try {
			ret = ApplicationManager.getInstance()
					.checkEndEditModeOnCloseApplication();
		} catch (Exception e) {
			ret = -1;
		}
		if (ret == 2)
			return false;

		try {
			// Runs synchronously on the display thread, so the dialog work below ends before
			// super.preShutdown is called.
			PlatformGIS.syncInDisplayThread(new Runnable() {
				@Override
				public void run() 
				{
					ProgressMonitorDialog pmd = new ProgressMonitorDialog(Display.getDefault().getActiveShell());
					try
					{
						// true forks the work into a background thread while the dialog stays
						// responsive; false makes the dialog non-cancelable.
						pmd.run(true, false, new IRunnableWithProgress() 
						{
							public void run(IProgressMonitor monitor) 
							{
								monitor.beginTask("Anwendung wird geschlossen... bitte warten!", IProgressMonitor.UNKNOWN);
								monitor.setTaskName("Anwendung wird geschlossen. Bitte warten...");
								
								logger.info("PreShutdown läuft...");
								
								// Blocks until the FNN checks finish, so the preferences and
								// shutdown steps below never run at the same time as a check.
								FNNConsistencyChecker.getInstance().waitUntilConsistencyChecksCompleted();
								
								PreShutdownUtil.getInstance().writePreferencesXmlFile();
								PreShutdownUtil.getInstance().preShutdown();
							}
						});
					}
					catch(Exception e)
					{
						logger.error("Fehler beim PreShutdown!", e);
					}
				}
			});
		} catch (Exception e) {
			logger.error("Fehler beim Durchführen der Consistency Checks!", e);
		}

		// The cleanup below runs only if the base class allows the shutdown; its result is
		// returned unchanged.
		boolean bResult = super.preShutdown();

		if (bResult) {
			LayerManager.getInstance().removeNotInitiallyLoadedLayersFromMap(
					ApplicationGIS.getActiveMap());

			try {
				// false closes the editors without saving or prompting, so unsaved editor changes
				// are discarded.
				PlatformUI.getWorkbench().getActiveWorkbenchWindow()
						.getActivePage().closeAllEditors(false);
			} catch (final Throwable t) {
				logger.error("Fehler in preShutdown (wird ignoriert): ", t);
			}
		}

		return bResult;
	}

	/**
	 * Called at startup and at shutdown, so each session archives the .log left in the workspace
	 * at both points. Any Throwable is logged and swallowed so that neither phase fails here.
	 */
	private void saveLogFromWorkspaceFolder() {
		try {
			final String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
					.format(new Date());

			final File workspaceDirectory = IvkGISFileManager.getInstance()
					.getWorkspaceDir();
			final File logFile = new File(
					workspaceDirectory.getAbsolutePath() + File.separator
							+ ".metadata" + File.separator + ".log");
			final String pathToLogsDirectory = IvkGISFileManager.getInstance()
					.getLogsDir();
			logger.info("Archiving " + logFile + " to "
					+ pathToLogsDirectory);
			// mkdir creates only the last directory level and its result is ignored; if it fails,
			// copyFileToDir is the step that fails.
			new File(pathToLogsDirectory).mkdir();
			// The 14-digit timestamp follows the user name with no separator, so user "u" gives a
			// name like u20240101120000.log.
			final String archivedLogFileName = System.getProperty("user.name")
					+ timeStamp + ".log";
			IvkGISFileManager.getInstance().copyFileToDir(logFile,
					archivedLogFileName, pathToLogsDirectory);
		} catch (Throwable t) {
			logger.error(
					"Problem archiving .log from workspace to logs directory",
					t);
		}
	}

	@Override
	public void postStartup()
	{
		super.postStartup();

		saveLogFromWorkspaceFolder();
                /* Disable the handler of the command "org.eclipse.ui.window.newEditor". */
                ICommandService commandService = PlatformUI
                                .getWorkbench().getActiveWorkbenchWindow()
                                .getService(ICommandService.class);
                // Needs an active workbench window, which is why it runs after super.postStartup.
                commandService.getCommand("org.eclipse.ui.window.newEditor")
                                .setHandler(null);
	}

	@Override
	public void preStartup() {
		super.preStartup();

		// The cast relies on the internal Workbench class, which offers setEnableAutoSave.
		final Workbench wb = (Workbench) PlatformUI.getWorkbench();
		wb.setEnableAutoSave(false);
		wb.getPreferenceStore().setValue("WORKBENCH_SAVE_INTERVAL", 0);
	}

	@Override
	public synchronized AbstractStatusHandler getWorkbenchErrorHandler() 
	{
		// Returns a new handler instance on every call.
		return new UncaughtInitializationErrorWorkbenchHandler();
	}
}
