/* Stand-in for the uDig platform (not the real library): hears commit, rollback and edit-feature changes. */
package org.locationtech.udig.project;

public interface IEditManagerListener {

	void changed(EditManagerEvent event);
}
