/* Stand-in for the uDig platform (not the real library): how new and moved vertices snap; the name is stored under the preference P_SNAP_OPERATION. */
package org.locationtech.udig.tools.edit.support;

public enum SnapBehaviour {
	/** snap to the nearest vertex or edge of the blackboard and of the snap layers */
	LINE,
	/** no snapping */
	OFF
}
