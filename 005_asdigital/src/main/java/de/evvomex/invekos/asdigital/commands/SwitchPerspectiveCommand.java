/*
 * Base Eclipse command handler that switches the workbench to another perspective behind a
 * progress dialog. execute reads the active perspective id from the evaluation context and does
 * nothing if it already equals the target. Otherwise a forked, non-cancelable
 * ProgressMonitorDialog notifies PerspectiveChangeListeners that the current perspective is being
 * left and then runs performPerspectiveSwitch. openPerspective is called only after that dialog
 * returns. Subclasses supply the target id and both switching steps.
 */
package de.evvomex.invekos.asdigital.commands;

import de.evvomex.invekos.asdigital.perspectives.PerspectiveChangeListeners;

import java.util.Objects;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.expressions.IEvaluationContext;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.swt.widgets.Display;

public abstract class SwitchPerspectiveCommand extends AbstractHandler implements IHandler {

	protected String idOfPerspectiveToSwitchTo;
	
	protected String perspectiveName;

	public SwitchPerspectiveCommand(String perspectiveName) {
		this.perspectiveName = perspectiveName;
	}

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		String idOfCurrentPerspective = extractIdOfCurrentPerspective(event);

		// Objects.equals tolerates null ids; two nulls count as equal and skip the switch.
		if (!Objects.equals(idOfCurrentPerspective, getIdOfPerspectiveToSwitchTo())) {
				
			ProgressMonitorDialog progressDialog = new ProgressMonitorDialog(Display.getDefault().getActiveShell());
			try {
				progressDialog.run(true, false, new IRunnableWithProgress() {							  
					
					public void run(IProgressMonitor monitor) {
					
						monitor.beginTask("Lade " + perspectiveName + ". Bitte warten...", IProgressMonitor.UNKNOWN);
						monitor.setTaskName("Öffne " + perspectiveName + "...");						

						PerspectiveChangeListeners.getInstance().notifyChangingFromPerspectiveListeners(
								idOfCurrentPerspective);
		
						// Runs in the dialog's worker thread, so SWT widget access here must go
						// through the Display.
						performPerspectiveSwitch();

						monitor.done();

					}
				});
			} catch (Exception e) {
				// Any failure in the worker ends execute here, so openPerspective is not reached.
				throw new RuntimeException("Fehler beim Laden " + perspectiveName + "!", e);
			}
			openPerspective();
		}
		return null;
	}

	protected String extractIdOfCurrentPerspective(ExecutionEvent event) {
		IEvaluationContext appContext = (IEvaluationContext) event.getApplicationContext();
		IEvaluationContext parent = appContext.getParent();
		return (String) parent.getVariable("activeWorkbenchWindow.activePerspective");
	}

	protected abstract String getIdOfPerspectiveToSwitchTo();

	protected abstract void performPerspectiveSwitch();

	protected abstract void openPerspective();

}
