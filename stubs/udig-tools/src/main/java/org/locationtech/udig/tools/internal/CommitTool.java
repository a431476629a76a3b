/* Stand-in for the uDig platform (not the real library): action tool that commits the edits of the map; disable() turns it off for good (e.g. when another user holds the data). */
package org.locationtech.udig.tools.internal;

import org.locationtech.udig.project.command.factory.EditCommandFactory;
import org.locationtech.udig.project.ui.tool.AbstractActionTool;

public class CommitTool extends AbstractActionTool {

	private static volatile boolean disabled;

	public static void disable() {
		disabled = true;
	}

	@Override
	public boolean isEnabled() {
		return !disabled && super.isEnabled();
	}

	@Override
	public void run() {
		if (!isEnabled() || getContext() == null)
			return;
		getContext().sendASyncCommand(EditCommandFactory.getInstance().createCommitCommand());
	}
}
