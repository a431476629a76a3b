/*
 * The tool manager must implement this, because toggleEditmode casts it to refresh the modal tool.
 */
package de.evvomex.invekos.gisap.appmanager;

public interface IModalToolbarRefresher {
	void refreshModalToolEnabledStateForActiveMapLayer();
}
