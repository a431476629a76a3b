/* Stand-in for the uDig platform (not the real library): when an edit tool is activated, nothing is being edited yet: no current shape, state NONE, empty blackboards. */
package org.locationtech.udig.tools.edit.activator;

import org.locationtech.udig.tools.edit.Activator;
import org.locationtech.udig.tools.edit.EditBlackboardUtil;
import org.locationtech.udig.tools.edit.EditPlugin;
import org.locationtech.udig.tools.edit.EditState;
import org.locationtech.udig.tools.edit.EditToolHandler;

public class ResetAllStateActivator implements Activator {

	@Override
	public void activate(EditToolHandler handler) {
		if (handler.getContext() == null || handler.getContext().getMap() == null)
			return;
		handler.setCurrentShape(null);
		handler.setCurrentState(EditState.NONE);
		EditBlackboardUtil.resetBlackboards(handler.getContext().getMap());
	}

	@Override
	public void deactivate(EditToolHandler handler) {
	}

	@Override
	public void handleActivateError(EditToolHandler handler, Throwable error) {
		EditPlugin.log("", error); //$NON-NLS-1$
	}

	@Override
	public void handleDeactivateError(EditToolHandler handler, Throwable error) {
		EditPlugin.log("", error); //$NON-NLS-1$
	}
}
