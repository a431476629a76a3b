/* Stand-in for the uDig platform (not the real library): tells an animation whether the edit handler is still busy (committing). */
package org.locationtech.udig.tools.edit.support;

import org.locationtech.udig.core.IProvider;
import org.locationtech.udig.tools.edit.EditState;
import org.locationtech.udig.tools.edit.EditToolHandler;

public class IsBusyStateProvider implements IProvider<Boolean> {

	private final EditToolHandler handler;

	public IsBusyStateProvider(EditToolHandler handler) {
		this.handler = handler;
	}

	@Override
	public Boolean get(Object... params) {
		EditState state = handler.getCurrentState();
		return state == EditState.BUSY || state == EditState.COMMITTING;
	}
}
