/* Stand-in for the uDig platform (not the real library): a unit of work run by a map or project. */
package org.locationtech.udig.project.command;

import org.eclipse.core.runtime.IProgressMonitor;

public interface Command {

	void run(IProgressMonitor monitor) throws Exception;

	String getName();

	/** A new command that does the same again, or null if it cannot be copied. */
	Command copy();
}
