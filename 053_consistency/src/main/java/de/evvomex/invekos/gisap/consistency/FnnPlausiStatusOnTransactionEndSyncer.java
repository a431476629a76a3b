/*
 * An edit-manager listener that opens a modal progress dialog on the display thread for each
 * event. It runs the FNN consistency checks in that dialog on post-rollback and pre-commit events.
 * After the pre-commit check, it calls every registered post-commit action in registration order.
 * Other event types open the dialog but run nothing.
 */
package de.evvomex.invekos.gisap.consistency;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.locationtech.udig.project.EditManagerEvent;
import org.locationtech.udig.project.IEditManagerListener;
import org.locationtech.udig.ui.PlatformGIS;

/**
 * Führt nach einem Rollback oder Commit die FNN-Plausiprüfung aus und
 * benachrichtigt nach einem Commit die registrierten Listener.
 */
@Singleton
public class FnnPlausiStatusOnTransactionEndSyncer implements IEditManagerListener {
	private final Logger logger = Logger.getLogger(FnnPlausiStatusOnTransactionEndSyncer.class);
	private final FNNConsistencyChecker fnnConsistencyChecker;
	/**
	 * Actions are called from the dialog's worker thread, not the display thread, so any action
	 * that touches widgets must switch threads itself.
	 */
	private final List<PostCommitFnnPlausistatusAction> listeners = new ArrayList<>();
	
	@Inject
	public FnnPlausiStatusOnTransactionEndSyncer(FNNConsistencyChecker fnnConsistencyChecker) {
		this.fnnConsistencyChecker = fnnConsistencyChecker;
	}

	@Override
    public void changed(final EditManagerEvent event) {
		// The progress dialog needs the SWT display thread, so the whole block is handed to it.
		PlatformGIS.syncInDisplayThread(new Runnable() {
			
			@Override
			public void run() {
				ProgressMonitorDialog dialog = new ProgressMonitorDialog(Display.getDefault().getActiveShell());
				
				try {
					// Fork true runs the runnable in a separate thread while the dialog stays
					// responsive; cancelable false means the user cannot abort the check.
					dialog.run(true, false, new IRunnableWithProgress() {
						
						@Override
						public void run(IProgressMonitor monitor) {
							// IProgressMonitor.UNKNOWN gives an indeterminate progress
							// bar.
							monitor.beginTask("Plausiprüfung wird ausgeführt... bitte warten!", IProgressMonitor.UNKNOWN);
							monitor.setTaskName("Plausiprüfung wird ausgeführt... bitte warten!");

							logger.info("Plausiprüfung wird ausgeführt... bitte warten!");
							
							// Only these two event types trigger a check; every other type falls
							// through to default.
							switch (event.getType()) {
							case EditManagerEvent.POST_ROLLBACK: // Rollback
								performConsistencyCheck("Rollback");
								break;
							case EditManagerEvent.PRE_COMMIT: // Commit
								performConsistencyCheck("Commit");
								// Listeners run only on commit and only after executeChecks has
								// returned, so they see the status it just computed.
								notifyListeners();
								break;
							default:
								break;
							}
						}
					});
					
				} catch (Exception e) {
					// Failures from dialog.run are logged and swallowed, so they never reach the
					// edit manager that fired the event.
					logger.error("Fehler beim Ausführen der Plausiprüfung bei POST_ROLLBACK oder PRE_COMMIT!", e);
				}
			}
		});
	}
	
	private void performConsistencyCheck(String transactionEndOperation) {
		// Runs synchronously in the worker thread; the success message is logged only if
		// executeChecks returns normally.
		fnnConsistencyChecker.executeChecks();
		logger.info(new StringBuilder().append("Plausiprüfung FNN nach ").append(transactionEndOperation).append(" erfolgreich durchgeführt!").toString());
	}
	
	private void notifyListeners() {
		listeners.forEach(PostCommitFnnPlausistatusAction::performActions);
	}
	
	public void addListener(PostCommitFnnPlausistatusAction listener) {
		listeners.add(listener);
	}
}
