/* Stand-in for the uDig platform (not the real library): reads the edit-tool preferences: vertex and snapping radius, snap behaviour, message delay. */
package org.locationtech.udig.tools.edit.preferences;

import org.eclipse.jface.preference.IPreferenceStore;
import org.locationtech.udig.tools.edit.EditPlugin;
import org.locationtech.udig.tools.edit.support.SnapBehaviour;

public class PreferenceUtil {

	private static final PreferenceUtil INSTANCE = new PreferenceUtil();

	private static final int VERTEX_RADIUS = 4;
	private static final int DEFAULT_SNAP_RADIUS = 10;
	private static final short MESSAGE_DISPLAY_DELAY = 3000;

	private Double maxSnappingRadius;

	public static PreferenceUtil instance() {
		return INSTANCE;
	}

	private IPreferenceStore store() {
		return EditPlugin.getDefault().getPreferenceStore();
	}

	/** pixels within which a click hits a vertex */
	public int getVertexRadius() {
		return VERTEX_RADIUS;
	}

	/** how long message bubbles stay, in milliseconds */
	public short getMessageDisplayDelay() {
		return MESSAGE_DISPLAY_DELAY;
	}

	/** the largest snapping radius allowed, in metres (null: no limit) */
	public void setMaxSnappingRadius(Double maxSnappingRadius) {
		this.maxSnappingRadius = maxSnappingRadius;
	}

	public Double getMaxSnappingRadius() {
		return maxSnappingRadius;
	}

	/** the snapping radius in pixels */
	public int getSnappingRadius() {
		IPreferenceStore store = store();
		if (!store.contains(PreferenceConstants.P_SNAP_RADIUS))
			return DEFAULT_SNAP_RADIUS;
		return Math.max(0, store.getInt(PreferenceConstants.P_SNAP_RADIUS));
	}

	public SnapBehaviour getSnapBehaviour() {
		String name = store().getString(PreferenceConstants.P_SNAP_BEHAVIOUR);
		try {
			return name == null || name.isEmpty() ? SnapBehaviour.OFF : SnapBehaviour.valueOf(name);
		} catch (IllegalArgumentException e) {
			return SnapBehaviour.OFF;
		}
	}
}
