/*
 * Runs the initializers of one category, or of every category in an execution group in order,
 * inside a modal progress dialog with an indeterminate bar.
 */
package de.evvomex.invekos.gisap.ui.util;

import de.evvomex.invekos.gisap.init.GisapInitializationError;
import de.evvomex.invekos.gisap.init.InitializationDirector;
import de.evvomex.invekos.gisap.init.InitializerExecutionGroup;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;

public class InitializationProgressMonitorDialog {

	private final Logger logger = Logger.getLogger(InitializationProgressMonitorDialog.class);

	public void run(String category) {
		ProgressMonitorDialog dialog = new ProgressMonitorDialog(Display.getDefault().getActiveShell());
		try {
			// With fork set to true the work runs off the UI thread, and cancelable set to false
			// gives the user no way to stop it.
			dialog.run(true, false, new IRunnableWithProgress() {
				public void run(IProgressMonitor monitor) {
					monitor.beginTask("Initialisiere " + category + ". " + "Dieser Vorgang kann einige Zeit in Anspruch nehmen!",
							IProgressMonitor.UNKNOWN);
					InitializationDirector.getInstance().executeInitializers(category);
					monitor.setTaskName("Initialisierung vollständig.");
					monitor.done();
				}
			});
		} catch (Exception e) {
			logger.error("Fehler bei der Ausführung der Initializer aus Kategorie " + category + "!", e);
			// The dialog wraps thrown errors, so the cause is inspected: only a
			// GisapInitializationError is rethrown, and any other failure is just logged before
			// run returns normally.
			if(e.getCause() instanceof GisapInitializationError) {
				throw (GisapInitializationError) e.getCause();
			}
		}
	}

	public void run(InitializerExecutionGroup executionGroup) {
		// Categories run one after another, and a rethrown GisapInitializationError skips the
		// remaining ones.
		executionGroup.getInitializerExecutionGroups().forEach(this::run);
	}
}
