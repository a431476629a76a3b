/* Stand-in for the uDig platform (not the real library): while the tool is active, a change of the snap preferences redraws the map display. */
package org.locationtech.udig.tools.edit.activator;

import org.eclipse.jface.util.IPropertyChangeListener;
import org.locationtech.udig.tools.edit.Activator;
import org.locationtech.udig.tools.edit.EditPlugin;
import org.locationtech.udig.tools.edit.EditToolHandler;
import org.locationtech.udig.tools.edit.preferences.PreferenceConstants;

public class SetSnapBehaviourCommandHandlerActivator implements Activator {

	private IPropertyChangeListener listener;

	@Override
	public void activate(final EditToolHandler handler) {
		deactivate(handler);
		listener = event -> {
			if (PreferenceConstants.P_SNAP_BEHAVIOUR.equals(event.getProperty())
					|| PreferenceConstants.P_SNAP_RADIUS.equals(event.getProperty()))
				handler.repaint();
		};
		EditPlugin.getDefault().getPreferenceStore().addPropertyChangeListener(listener);
	}

	@Override
	public void deactivate(EditToolHandler handler) {
		if (listener != null) {
			EditPlugin.getDefault().getPreferenceStore().removePropertyChangeListener(listener);
			listener = null;
		}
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
