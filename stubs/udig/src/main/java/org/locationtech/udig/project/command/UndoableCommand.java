/* Stand-in for the uDig platform (not the real library): a command that can be rolled back. */
package org.locationtech.udig.project.command;

import org.eclipse.core.runtime.IProgressMonitor;

public interface UndoableCommand extends Command {

	void rollback(IProgressMonitor monitor) throws Exception;
}
