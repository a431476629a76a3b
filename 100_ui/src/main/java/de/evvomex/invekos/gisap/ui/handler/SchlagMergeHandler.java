/*
 * Merge handler that serves both as a command handler and as an object action delegate. Each path
 * builds a SchlagMergeCommand from EditCommandFactory and sends it asynchronously to the active
 * map.
 */
package de.evvomex.invekos.gisap.ui.handler;

import de.evvomex.invekos.gisap.commands.edit.EditCommandFactory;
import de.evvomex.invekos.gisap.commands.edit.SchlagMergeCommand;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.IHandler;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;
import org.locationtech.udig.project.ui.ApplicationGIS;

public class SchlagMergeHandler extends AbstractFnnIHandler implements IHandler, IObjectActionDelegate {

	@Override
	protected void executeInternal(ExecutionEvent event) {
		SchlagMergeCommand schlagMergeCommand = EditCommandFactory.getInstance().createSchlagMergeCommand();
		ApplicationGIS.getActiveMap().sendCommandASync(schlagMergeCommand);
	}

	@Override
	public void run(IAction action) {
		// The action path does not go through execute. It therefore checks the same isEnabled
		// strategy itself and runs on the caller's thread rather than through syncExec.
		if (isEnabled()) {
			SchlagMergeCommand schlagMergeCommand = EditCommandFactory.getInstance().createSchlagMergeCommand();
			ApplicationGIS.getActiveMap().sendCommandASync(schlagMergeCommand);
		}
	}

	/**
	 * Changes to the selection and to the active part are ignored.
	 */
	@Override
	public void selectionChanged(IAction action, ISelection selection) {}

	@Override
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {}
}
