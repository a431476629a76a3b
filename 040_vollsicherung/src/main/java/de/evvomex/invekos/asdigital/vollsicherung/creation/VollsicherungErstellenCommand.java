/*
 * Eclipse command handler that creates a full backup while a progress dialog is shown, then tells
 * the user the outcome. The creation runs in a forked, non-cancelable runnable and stores its
 * result in the sicherung field. The handler reads that field after dialog.run returns and shows
 * either a success dialog with the archive name and location or an error dialog.
 */
package de.evvomex.invekos.asdigital.vollsicherung.creation;

import de.evvomex.invekos.asdigital.vollsicherung.Vollsicherung;
import de.evvomex.invekos.asdigital.vollsicherung.VollsicherungFactory;
import de.evvomex.invekos.gisap.ui.util.MessageBoxCreator;

import java.lang.reflect.InvocationTargetException;

import org.apache.log4j.Logger;
import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;

public class VollsicherungErstellenCommand extends AbstractHandler implements IHandler {

	private Logger logger = Logger.getLogger(VollsicherungErstellenCommand.class);
	
	/**
	 * Held in a field because the anonymous runnable cannot assign a local variable of execute; it
	 * is read only after dialog.run returns.
	 */
	private Vollsicherung sicherung;
	
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		
		ProgressMonitorDialog dialog = new ProgressMonitorDialog(Display.getDefault().getActiveShell());
		
		try{
			
			// The arguments fork the work off the UI thread and disable the cancel button; run
			// still blocks this handler until the runnable ends.
			dialog.run(true, false, new IRunnableWithProgress() {
				
				@Override
				public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
					
					monitor.beginTask("Vollsicherung wird erstellt. Dies kann einige Minuten dauern...", IProgressMonitor.UNKNOWN);
					
					logger.info("...::: Erstellung einer Vollsicherung wird gestartet :::...");

					// A creator is fetched from the factory on each execution.
					VollsicherungCreator creator = VollsicherungFactory.getInstance().getVollsicherungCreator();

					try {
						sicherung = creator.createVollsicherung();
					} catch (Exception e) {
						// An exception here skips the assignment, so the field is cleared to report
						// the failure.
						logger.error("Vollsicherung konnte nicht erstellt werden!", e);
						sicherung = null;
					}					
					monitor.done();
				}
			});
			
			// Null comes from the creator when the backup directory already exists, or from a
			// failed creation.
			if (sicherung != null){
				this.logger.info("Vollsicherung konnte erfolgreich erstellt werden.");
				String msg = "Die Sicherung Ihrer Daten wurde erfolgreich erstellt. \n\n"
						+ "Name: " +sicherung.getDateinameZipped()+"\n"
						+ "Speicherort: " + sicherung.getSpeicherort();
				
				MessageBoxCreator.getInstance().showOKDialog(msg, "Sicherung erfolgreich");
			}else{
				String msg = "Die Sicherung Ihrer Daten konnte nicht erstellt werden! \n\n"
						+ "Bitte wenden Sie sich an den Support.";
				MessageBoxCreator.getInstance().showErrorDialog(msg, "Sicherung fehlgeschlagen");
			}
			
		}catch(Exception e){
			logger.error("Fehler beim Erstellen einer Vollsicherung!", e);
		}
		
		// Always returns null; the outcome is shown to the user only through the dialogs.
		return null;
	}
}
