/*
 * Handles a fatal initialization error. It logs the error, shows an error dialog, notifies the
 * registered error listeners, and then asks the shared controller to close the application. If the
 * controller then reports no pending restart and a workbench instance exists, the workbench is
 * also closed directly.
 */
package de.evvomex.invekos.gisap.ui.util;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.init.GisapInitializationError;
import de.evvomex.invekos.gisap.init.listener.GisapInitializationErrorListeners;
import de.evvomex.invekos.gisap.util.ApplicationCloseRestartController;

import org.apache.log4j.Logger;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.internal.Workbench;

public class InitializationErrorHandler {

	private ApplicationCloseRestartController appController;
	private MessageBoxCreator mbox;
	private GisapInitializationErrorListeners gisapInitializationErrorListeners;
	private final Logger logger = Logger.getLogger(InitializationErrorHandler.class);
	@Inject
	private static InitializationErrorHandler instance;

	@Inject
	public InitializationErrorHandler(MessageBoxCreator mbox, ApplicationCloseRestartController appController,
			GisapInitializationErrorListeners gisapInitializationErrorListeners) {
		this.mbox = mbox;
		this.appController = appController;
		this.gisapInitializationErrorListeners = gisapInitializationErrorListeners;
	}

	public static InitializationErrorHandler getInstance() {
		return instance;
	}
	
	private static final String errorMsg = "Bei der Initialisierung der Anwendung "
			+ "ist ein schwerwiegender Fehler aufgetreten! Die Anwendung muss geschlossen werden. "
			+ "\n\nBei anhaltenden Problemen wenden Sie sich bitte an das Support-Team.";

	public void handleInitializationError(GisapInitializationError error) {
		logger.error("Während der Initialisierung ist ein Fehler aufgetreten! Die weitere Initialisierung wird abgebrochen und die Anwendung wird geschlossen!");
		// The dialog comes before the listeners and the close, so the user sees the message before
		// shutdown starts.
		mbox.showErrorDialog(errorMsg, "Schwerwiegender Fehler");
		gisapInitializationErrorListeners.notifyListeners(error);
		appController.closeApplication(true);
		// Workbench.getInstance guards the case where no workbench exists yet, because
		// PlatformUI.getWorkbench would throw then; when a restart is pending, the workbench is
		// left open.
		if (appController.isRestartNeeded() == false && Workbench.getInstance() != null) {
			PlatformUI.getWorkbench().close();
		}
	}

}
