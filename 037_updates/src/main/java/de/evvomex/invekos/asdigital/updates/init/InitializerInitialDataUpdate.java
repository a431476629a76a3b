package de.evvomex.invekos.asdigital.updates.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.updates.UpdateProgressBarHandler;
import de.evvomex.invekos.asdigital.updates.UpdatesFactory;
import de.evvomex.invekos.asdigital.updates.initdata.InitialDataDownloadPermissionChecker;
import de.evvomex.invekos.asdigital.updates.initdata.InitialDataUpdateHandler;
import de.evvomex.invekos.asdigital.updates.log.LogFileFactory;
import de.evvomex.invekos.asdigital.updates.log.UpdateLog;
import de.evvomex.invekos.gisap.domainobjects.Antragsteller;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.gisap.lock.UserSpecificLockFileHandler;
import de.evvomex.invekos.gisap.util.ApplicationCloseRestartController;

import java.lang.reflect.InvocationTargetException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;

/**
 * Initialisierungsklasse, welche bei Bedarf das initiale Datenpaket des Antragstellers herunterlädt
 * und verarbeitet.
 *
 */
public class InitializerInitialDataUpdate implements Initializer {

	/**
	 * Container welcher den Landwirt kapselt und einzigartig identifizierbar macht.
	 */
	private final Antragsteller antragsteller;
	
	/** Fabrik für diverse Update-Klassenobjekte. */
	private final UpdatesFactory updatesFactory;

	/**
	 * Verweis auf das Update-Logfile der Applikation.
	 */
	private UpdateLog updateLogfile;
	
	/**
	 * Handler für die Erstellung eines UpdateLogs.
	 */
	private final LogFileFactory logFileFactory;
	
	/**
	 * Handler für die Updates der Progressbar.
	 */
	private final UpdateProgressBarHandler updateProgressBarHandler;
	
	/**
	 * Handler der Lockdatei zum Sperren des Benutzers.
	 */
	private final UserSpecificLockFileHandler lockFileHandler;
	
	/**
	 * Utility zum Schließen der Applikation.
	 */
	private ApplicationCloseRestartController applicationController;
	
	/**
	 * Prüft die anorderbarkeit von initialen Datenpaketen.
	 */
	private InitialDataDownloadPermissionChecker initDataPermissionChecker;
	
	/**
	 * Loggerinstanz für diese Klasse.
	 */
	private final Logger logger = Logger.getLogger(InitializerInitialDataUpdate.class);
	
	/**
	 * Konstruktor für ein InitializerInitialDataUpdate-Objekt.
	 * @param updatesFactory Fabrik für diverse Update-Klassenobjekte.
	 * @param logFileFactory Handler für die Erstellung eines UpdateLogs.
	 * @param updateProgressBarHandler Handler für die Updates der Progressbar.
	 * @param lockFileHandler Handler der Lockdatei zum Sperren des Benutzers.
	 * @param applicationController Utility zum Schließen der Applikation.
	 * @param antragsteller Container welcher den Landwirt kapselt und einzigartig identifizierbar macht.
	 * @param initDataPermissionChecker Prüft die anorderbarkeit von initialen Datenpaketen.
	 */
	@Inject
	public InitializerInitialDataUpdate(UpdatesFactory updatesFactory, LogFileFactory logFileFactory, UpdateProgressBarHandler updateProgressBarHandler, 
			UserSpecificLockFileHandler lockFileHandler, ApplicationCloseRestartController applicationController, Antragsteller antragsteller, InitialDataDownloadPermissionChecker initDataPermissionChecker) {
		this.updatesFactory = updatesFactory;
		this.logFileFactory = logFileFactory;
		this.updateProgressBarHandler = updateProgressBarHandler;
		this.lockFileHandler = lockFileHandler;
		this.applicationController = applicationController;
		this.antragsteller = antragsteller;
		this.initDataPermissionChecker = initDataPermissionChecker;
	}
	
	@Override
	public void initialize() throws Exception
	{
		// Nothing happens unless the applicant needs the initial data package.
		if(antragsteller.isInitialDataUpdateNeeded())
		{
			// The lock keeps two users from fetching the same applicant's initial data at once. If
			// another user holds it, the application is closed instead.
			if(!isUserAlreadyBlocked()){
				ProgressMonitorDialog dialog = new ProgressMonitorDialog(Display.getDefault().getActiveShell());
				try
				{
					// fork=true runs the download in a worker thread while the dialog stays
					// responsive. cancelable=false removes the cancel option.
					dialog.run(true, false, new IRunnableWithProgress(){
	
						@Override
						public void run(IProgressMonitor monitor)
						{
							// The handler gets the monitor first, so later setText and
							// setProgressBarValue calls reach this dialog.
							updateProgressBarHandler.setProgressMonitor(monitor);
							// The task has 100 work units, so progress values act as percentages.
							// The refusal path below sets 100 to fill the bar.
							monitor.beginTask("Starte Abrufen und Verarbeiten der initialen Daten...", 100);
							try
							{
								InitialDataUpdateHandler initialDataUpdateHandler = updatesFactory.getInitialDataUpdateHandler();
								if(initDataPermissionChecker.checkIfInitialDataPackageDownloadIsAllowed())
								{
									updateLogfile = logFileFactory.getUpdateLog();
									// Old update log entries for this applicant are removed before
									// the fetch, so the log reflects only the new initial package.
									updateLogfile.removeAllEntriesForAsID(antragsteller.getCryptedBenutzernummerForInitialUpdate());
									updateProgressBarHandler.setText("Initiale Daten werden angefordert...");
									logger.info("Initiales Datenpaket wird benötigt für AS '" + antragsteller.getCryptedBenutzernummerForInitialUpdate() + "'!");
									initialDataUpdateHandler.getInitialDataUpdate(antragsteller.getBenutzernummerForInitialUpdate(), antragsteller.getInitialPasswordHash(), antragsteller.getJahrForInitialUpdate());									
								}
								else
								{
									logger.info("Download des initialen Datenpakets darf nicht durchgeführt werden!");
									updateProgressBarHandler.setText("Download der initialen Daten nicht möglich!");
									updateProgressBarHandler.setProgressBarValue(100);
									// Without permission the application is closed after the
									// message, so it never starts without its initial data.
									applicationController.closeApplication(true);
								}
							}
							catch (Exception e)
							{
								// Download errors are logged and the application is closed,
								// so it never starts without its initial data.
								logger.error("Fehler beim Herunterladen der initialen Daten für Benutzer ' " + antragsteller.getBenutzernummerForInitialUpdate() + 
										"' für das Jahr '" + antragsteller.getJahrForInitialUpdate() + "'!", e);
								applicationController.closeApplication(true);
							}
						}
					});
				}
				catch (InvocationTargetException e)
				{
					// These catch failures of the dialog run itself. Errors inside the runnable
					// are already handled there.
					logger.error("Fehler beim Durchführen der automatischen Updateprüfung!", e);
				}
				catch (InterruptedException e)
				{
					logger.error("Fehler beim Durchführen der automatischen Updateprüfung!", e);
				}
			}
			else
			{
				lockFileHandler.showAsIdIsAlreadyLockedMessage(true, "\nDas Herunterladen der initialen Daten wurde bereits durch einen anderen Benutzer gestartet!");
				applicationController.closeApplication(true);
			}
		}
	}
	
	/**
	 * Prüft ob bereits ein anderer Benutzer den Dienst nutzt.
	 * 
	 * @return true, wenn bereits ein anderer Benutzer den Dienst nutzt, ansonsten false.
	 */
	private boolean isUserAlreadyBlocked() {
		
		// The lock file is initialized once, on first use, before its state is queried.
		if(!lockFileHandler.isAlreadyInitialized())
		{
			lockFileHandler.initializeLockFile();
		}
		
		// This returns true only when another user holds the lock. A lock held by this user does
		// not block.
		return lockFileHandler.isAsidLockedByOtherUser();
	}
}
