/* Stand-in for the uDig platform (not the real library): keys and values of the edit-tool preferences (EditPlugin store). */
package org.locationtech.udig.tools.edit.preferences;

public class PreferenceConstants {

	/** snapping radius in pixels */
	public static final String P_SNAP_RADIUS = "Fangeinstellungen"; //$NON-NLS-1$
	/** the name of the SnapBehaviour in force */
	public static final String P_SNAP_BEHAVIOUR = "P_SNAP_OPERATION"; //$NON-NLS-1$
	/** unit of the snapping radius the user entered */
	public static final String P_SNAP_UNIT = "Einrasteinheit"; //$NON-NLS-1$

	public static final String SNAP_UNIT_METER = "Meter"; //$NON-NLS-1$
	public static final String SNAP_UNIT_PIXEL = "Pixel"; //$NON-NLS-1$
}
