package de.evvomex.invekos.asdigital.ifk.commands;

import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;
import org.locationtech.udig.ui.PlatformGIS;

/**
 * klaert ab, ob Editing erlaubt ist und
 * fuehrt bei erlaubtem Editing
 * das Speichern der Daten im GA oder in der SD durch.
 * 
 *
 */
public class SaveIFKCommand extends IfkCommand {
	
	private Logger logger = Logger.getLogger(SaveIFKCommand.class);
	
	/**
	 * startet den Dialog, mit dem ein ProgessMonitor gezeigt wird,
	 * waehrend das zeitintensive Speichern ausgefuehrt wird.
	 */
	public void run( IProgressMonitor monitor ) throws Exception {
		if (editingAllowed()) {
			// Runs the dialog code on the display thread, where SWT dialogs must be created.
			PlatformGIS.syncInDisplayThread(new Runnable() {
				@Override
				public void run() {
					ProgressMonitorDialog dialog = new ProgressMonitorDialog(Display.getDefault().getActiveShell());
					try {
						// fork=true runs the save outside the UI thread; cancelable=false means
						// the user cannot interrupt the save.
						dialog.run(true, false, new IRunnableWithProgress() {
				            public void run( IProgressMonitor monitor ) {
				            	monitor.beginTask("Speichere GA-Daten... bitte warten", IProgressMonitor.UNKNOWN);
				                logger.debug("schreibeZwischenstand");
								getIfk().schreibeZwischenstand();
				            }
				        });
					} catch (Exception e) {
						// Errors from the save are logged and shown to the user.
						logger.error("Fehler im SaveIFKCommand", e);
						MessageBoxCreator.getInstance().showInfoDialog("Fehler beim Speichern! Die Daten wurden nicht gespeichert.");
					}
				}
			});
		}
		else {
			logger.info("Speichern nicht möglich, da durch EditingPolicyContainer-Einträge geblockt!");
			MessageBoxCreator.getInstance().showInfoDialog("Diese Funktion steht Ihnen außerhalb der Antragsphase nicht zur Verfügung!");
		}
	}	

	private boolean editingAllowed() {
		// With no container set, as in SaveSDHandler, saving is always allowed.
		if (getEditingPolicyContainer() == null)
			return true;
		else
			return getEditingPolicyContainer().editingAllowed(false);
	}

	@Override
	public String getName() {
		return "SaveIFKCommand";
	}

}
