/*
 * Runs a pending update sequence, if one was recorded, inside a modal progress dialog.
 * verarbeiteUpdateSequence first asks the sequence file whether it exists, then gives the dialog's
 * monitor to the shared progress-bar handler before starting digestion in "automatic" mode. It
 * returns true only when the dialog run finished without throwing, and false when no sequence file
 * exists.
 */
package de.evvomex.invekos.asdigital.updates;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.asdigital.updates.sequence.UpdateSequenceFile;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;

public class UpdateInstaller {
	private UpdateDigester updateDigester;
	private UpdateSequenceFile updateSequenceFile;
	private UpdateProgressBarHandler updateProgressBarHandler;
	private Logger logger = Logger.getLogger(UpdateInstaller.class);

	
	@Inject
	public UpdateInstaller(@Assisted UpdateDigester updateDigester, UpdateSequenceFile updateSequenceFile, UpdateProgressBarHandler updateProgressBarHandler) {
		this.updateDigester = updateDigester;
		this.updateSequenceFile = updateSequenceFile;
		this.updateProgressBarHandler = updateProgressBarHandler;
	}
	
	
	public boolean verarbeiteUpdateSequence() {
		logger.info("Prüfe ob eine updateSequenz zum Verarbeiten vorliegt...");
		
			boolean success = false;		

		if(doesSequenceFileExist()){
		
				ProgressMonitorDialog dialog = new ProgressMonitorDialog(Display.getDefault().getActiveShell());
				
				try {
					// With fork true the runnable runs outside the UI thread. With cancelable
					// false the dialog offers no cancel.
					dialog.run(true, false, new IRunnableWithProgress() {
						public void run(IProgressMonitor monitor){
							// The handler must receive this monitor before setText, so that the
							// text appears in this dialog.
							updateProgressBarHandler.setProgressMonitor(monitor);
							
							monitor.beginTask("Verarbeite Updates. Dieser Vorgang kann einige Zeit in Anspruch nehmen!", 100);
							
							logger.info("Es existiert eine updateSequence-Datei! Updates werden installiert...");

							updateProgressBarHandler.setText("Verarbeite Updatesequenz...");

							updateDigester.startDigestionOfUpdateSequence("automatic"); 
							
						}
					});
					
					// This is reached only if run returns normally. Any exception from the
					// runnable or the dialog goes to the catch, so success stays false.
					success = true;
				}
				catch (Exception e) {
					logger.error("Fehler beim Verarbeiten der Updatesequenz nach dem Neustart der Anwendung!", e);
				}
			}
		else{
			logger.info("Es existiert keine updateSequence-Datei! Es ist also keine Installation von Updates erforderlich");
		}
		
		return success;
	}
	

	
	public boolean doesSequenceFileExist() {
		return updateSequenceFile.doesSequenceFileExist();
	}

	

}
