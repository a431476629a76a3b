/*
 * Runs a map command that downloads area packages for the reference area behind a modal progress
 * dialog. The outer runnable runs on the SWT display thread, and the dialog then runs the actual
 * work in a worker thread. That worker hands the dialog's monitor to the shared progress-bar
 * handler, asks the area finder for the area features, and then takes one of two paths. Without
 * features, it tells the user the area is not available. With features, it first creates a backup
 * and then passes the features and handler to the area updater.
 */
package de.evvomex.invekos.asdigital.updates.commands;

import com.google.inject.Inject;
import com.google.inject.assistedinject.Assisted;

import de.evvomex.invekos.asdigital.backup.BackupCreator;
import de.evvomex.invekos.asdigital.updates.UpdateProgressBarHandler;
import de.evvomex.invekos.asdigital.updates.kulissen.KulissenUpdater;
import de.evvomex.invekos.asdigital.updates.util.UpdateReferenzGebietFinder;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.util.ArrayList;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.command.MapCommand;
import org.locationtech.udig.ui.PlatformGIS;
import org.opengis.feature.simple.SimpleFeature;

public class UpdateReferenzCommand extends AbstractCommand implements MapCommand {

	private final MessageBoxCreator mbox;
	private final BackupCreator backupCreator;
	private final UpdateReferenzGebietFinder referenzGebietFinder;
	private final UpdateProgressBarHandler updateProgressBarHandler;
	private KulissenUpdater kulissenUpdater;
	private final Logger logger = Logger.getLogger(UpdateReferenzCommand.class);
	
	@Inject
	public UpdateReferenzCommand(MessageBoxCreator mbox,
								 @Assisted UpdateReferenzGebietFinder referenzGebietFinder,
							 	 UpdateProgressBarHandler updateProgressBarHandler, 
							 	 BackupCreator backupCreator,
							 	 @Assisted KulissenUpdater kulissenUpdater) {
		this.mbox = mbox;
		this.backupCreator = backupCreator;
		this.referenzGebietFinder = referenzGebietFinder;
		this.updateProgressBarHandler = updateProgressBarHandler;
		this.kulissenUpdater = kulissenUpdater;
	}
	
	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		
		// The dialog and the active-shell lookup are SWT UI objects, so they must be created on
		// the display thread. syncInDisplayThread also waits until the runnable has finished.
		PlatformGIS.syncInDisplayThread( new Runnable() {
			
			@Override
			public void run() {
				
				final ProgressMonitorDialog dialog = new ProgressMonitorDialog( Display.getDefault().getActiveShell() );
				
				try {
					// With fork set to true, the work runs outside the UI thread so the dialog
					// keeps repainting. With cancelable set to false, the user has no cancel
					// button, so this work is never cancelled from the dialog.
					dialog.run(true, false, new IRunnableWithProgress() {
						
						@Override
						public void run(IProgressMonitor monitor)  {
							
							// The handler must receive this monitor before any progress value is
							// set, because it reports through the monitor it was given.
							updateProgressBarHandler.setProgressMonitor(monitor);
							// -1 is IProgressMonitor.UNKNOWN, which shows an indeterminate bar
							// because the number of packages is not known up front.
							monitor.beginTask("Gebietspakete werden heruntergeladen... bitte warten", -1);
							updateProgressBarHandler.setProgressBarValue(0);
							
							// The cast requires findGebiet to return an ArrayList, because any
							// other List implementation would fail here with a ClassCastException.
							@SuppressWarnings("unchecked") ArrayList<SimpleFeature> gebietsFeature = (ArrayList<SimpleFeature>) referenzGebietFinder.findGebiet();
							// A null result is taken to mean the location lies outside the state
							// border, and that is what the message tells the user. In that case
							// nothing is backed up or downloaded.
							if( gebietsFeature == null ) {
								
								String msg = "Die Gebietsupdates können nur innerhalb der Landesgrenze heruntergeladen werden!";
								logger.info(msg);
								mbox.showOKDialog(msg, "Nicht verfügbar!");
								
							} else {
								
								logger.info("Datensicherung erzeugen...");
								// The backup runs in the same worker thread and finishes before
								// the download begins, so the two steps never overlap.
								backupCreator.createDatensicherung();
								
								logger.info("Referenzpakete herunterladen...");
								kulissenUpdater.updateSelectedKulissen(gebietsFeature, updateProgressBarHandler);
								
							}
							
						}
					});
					
				} catch (Exception e) {
					// Failures raised by dialog.run are only logged, not rethrown, so the
					// command's run method still returns normally.
					logger.error("Fehler beim Ausführen des UpdateReferenzCommands!", e);
				}
			}
		
		});
	}
	
	public String getName(){
		return "UpdateReferenzCommand";
	}
}
