/*
 * Runs the automatic update check inside a modal JFace progress dialog. The runnable hands the
 * dialog's monitor to the shared progress bar handler, looks for needed descriptor files through
 * UpdateCheckerUtil and handles any that are found, then stops the bar. The results are shown only
 * after the dialog's run has returned.
 */
package de.evvomex.invekos.asdigital.updates;

import com.google.inject.Inject;

import java.util.HashMap;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;

public class UpdateChecker {
	private final Logger logger; 
	private final UpdateCheckerUtil updateCheckerUtil;
	private final UpdateProgressBarHandler progressBarHandler;

	@Inject
	public UpdateChecker(UpdateCheckerUtil updateCheckerUtil,
			UpdateProgressBarHandler progressBarHandler) {
		super();
		this.logger = Logger.getLogger(UpdateChecker.class);
		this.updateCheckerUtil = updateCheckerUtil;
		this.progressBarHandler = progressBarHandler;
	}

	public void automaticUpdateCheck() throws Exception{
		logger.info("AUTOMATISCHE PRÜFUNG AUF UPDATES...");
		ProgressMonitorDialog dialog = new ProgressMonitorDialog(Display.getDefault().getActiveShell());
		// fork is true, so the check runs off the UI thread, and cancelable is false, so the user
		// cannot abort it.
		dialog.run(true, false, new IRunnableWithProgress() {
			
			@Override
			public void run(IProgressMonitor monitor) {
				progressBarHandler.setProgressMonitor(monitor);
				// Declares 100 work units in total, which the progress handler reports against.
				monitor.beginTask("Automatische Updateprüfung. " +
						"Dieser Vorgang kann einige Zeit in Anspruch nehmen!", 100);
				startAutomaticUpdateCheck();
				progressBarHandler.setText("Updateprüfung beendet");
				progressBarHandler.stopUpdateProgressBar();
			}
		});
		updateCheckerUtil.showUpdateCheckResults();
	}

	
	/**
	 * When the returned map is empty, nothing is handled.
	 */
	public void startAutomaticUpdateCheck(){
		HashMap<String, String> neededDescriptorFiles = updateCheckerUtil.checkForRelevantDescriptorFiles();
		if (!neededDescriptorFiles.isEmpty())
			updateCheckerUtil.handleAvailableDescriptorFiles(neededDescriptorFiles, false);
	}


}
