/* Stand-in for the uDig platform (not the real library): base of commands that edit a layer's features through the edit transaction. */
package org.locationtech.udig.project.internal.commands.edit;

import org.locationtech.udig.project.command.AbstractCommand;
import org.locationtech.udig.project.internal.EditManager;

public abstract class AbstractEditCommand extends AbstractCommand {

	protected EditManager getEditManager() {
		return getMap().getEditManagerInternal();
	}
}
