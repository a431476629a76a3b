/*
 * Restarts the Eclipse workbench, either after showing the shared controller's message when it
 * reports that a restart is needed, or asynchronously on the display thread. The deferred variant
 * only marks the controller as needing a restart, which restartApplication later checks.
 */
package de.evvomex.invekos.gisap.ui.util;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.util.ApplicationCloseRestartController;
import de.evvomex.invekos.gisap.util.ApplicationRestarter;

import org.apache.log4j.Logger;
import org.eclipse.ui.PlatformUI;
import org.locationtech.udig.ui.PlatformGIS;

public class ApplicationRestarterImpl implements ApplicationRestarter {

	private MessageBoxCreator mbox;
	private ApplicationCloseRestartController applicationController;
	private Logger logger = Logger.getLogger(ApplicationRestarterImpl.class);
	@Inject
	private static ApplicationRestarterImpl instance;

	@Inject
	public ApplicationRestarterImpl(MessageBoxCreator mbox,
			ApplicationCloseRestartController applicationController) {
		this.mbox = mbox;
		this.applicationController = applicationController;
	}

	public static ApplicationRestarterImpl getInstance() {
		return instance;
	}

	public void restartApplication() {
		// When no restart is needed, nothing happens beyond a log line.
		if (applicationController.isRestartNeeded()) {
			String msg = applicationController.getRestartMessage();
			// The dialog comes before the restart so the user sees the controller's message first.
			mbox.showOKDialog(msg, "Neustart notwendig");
			logger.info("Neustart benötigt...starte jetzt neu.");
			restart();
		} else {
			logger.info("Kein Neustart benötigt. Mache weiter...");
		}
	}

	@Override
	public void restartAsync() {
		// The restart is handed to the display thread, so the caller does not run it itself.
		PlatformGIS.asyncInDisplayThread(new Runnable() {
			
			@Override
			public void run() {
				restart();
			}
		}, false);
	}
	
	public void restart() {
		logger.info("Neustart der Anwendung...");
		PlatformUI.getWorkbench().restart();  
	}

	@Override
	public void restartForUpdateDeletionFileExecution() {
		logger.info("Neustart der Anwendung...");
		// Only sets the flag; the restart itself happens when restartApplication later finds it
		// set.
		applicationController.setRestartNeeded(true);
	}

}
