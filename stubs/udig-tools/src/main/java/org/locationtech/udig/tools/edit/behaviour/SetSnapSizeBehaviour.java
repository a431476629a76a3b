/* Stand-in for the uDig platform (not the real library): Ctrl + mouse wheel makes the snapping radius larger or smaller (at most the configured maximum). */
package org.locationtech.udig.tools.edit.behaviour;

import org.eclipse.jface.preference.IPreferenceStore;
import org.locationtech.jts.geom.Coordinate;
import org.locationtech.udig.project.command.UndoableMapCommand;
import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseEvent;
import org.locationtech.udig.project.ui.render.displayAdapter.MapMouseWheelEvent;
import org.locationtech.udig.tools.edit.EditPlugin;
import org.locationtech.udig.tools.edit.EditToolHandler;
import org.locationtech.udig.tools.edit.EventBehaviour;
import org.locationtech.udig.tools.edit.EventType;
import org.locationtech.udig.tools.edit.preferences.PreferenceConstants;
import org.locationtech.udig.tools.edit.preferences.PreferenceUtil;

public class SetSnapSizeBehaviour implements EventBehaviour {

	@Override
	public boolean isValid(EditToolHandler handler, MapMouseEvent e, EventType eventType) {
		return eventType == EventType.WHEEL && e instanceof MapMouseWheelEvent && e.isControlDown();
	}

	@Override
	public UndoableMapCommand getCommand(EditToolHandler handler, MapMouseEvent e, EventType eventType) {
		int clicks = ((MapMouseWheelEvent) e).clickCount;
		int radius = PreferenceUtil.instance().getSnappingRadius() + Integer.signum(clicks);
		Coordinate pixelSize = handler.getContext().getViewportModel().getPixelSize();
		Double max = PreferenceUtil.instance().getMaxSnappingRadius();
		if (max != null && pixelSize != null && pixelSize.x > 0)
			radius = Math.min(radius, (int) Math.round(max / pixelSize.x));
		radius = Math.max(1, radius);
		IPreferenceStore store = EditPlugin.getDefault().getPreferenceStore();
		store.setValue(PreferenceConstants.P_SNAP_RADIUS, radius);
		if (PreferenceConstants.SNAP_UNIT_METER.equals(store.getString(PreferenceConstants.P_SNAP_UNIT)) && pixelSize != null)
			store.setValue("Einrastradius", Math.round(radius * pixelSize.x)); //$NON-NLS-1$
		else
			store.setValue("Einrastradius", radius); //$NON-NLS-1$
		handler.repaint();
		return null;
	}

	@Override
	public void handleError(EditToolHandler handler, Throwable error, UndoableMapCommand command) {
		EditPlugin.log("", error); //$NON-NLS-1$
	}
}
