/* Stand-in for the uDig platform (not the real library): rolls back the map's edit transaction. */
package org.locationtech.udig.project.internal.commands.edit;

import org.eclipse.core.runtime.IProgressMonitor;
import org.locationtech.udig.project.command.MapCommand;

public class RollbackCommand extends AbstractEditCommand implements MapCommand {

	@Override
	public void run(IProgressMonitor monitor) throws Exception {
		getEditManager().rollbackTransaction();
		getMap().getCommandStack().clear();
	}

	@Override
	public String getName() {
		return "Rollback"; //$NON-NLS-1$
	}
}
