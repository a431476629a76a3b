/*
 * Property test that reports the application manager's edit-mode flag, ignoring target and value.
 */
package de.evvomex.invekos.gisap.ui.tools;

import de.evvomex.invekos.gisap.appmanager.ApplicationManager;

import org.locationtech.udig.ui.operations.AbstractPropertyValue;
import org.locationtech.udig.ui.operations.PropertyValue;

/***
 * Prüft, ob die Anwendung im Bearbeitungsmodus aktiv ist.
 */
public class EditModeProperty extends AbstractPropertyValue implements PropertyValue {

	@Override
	public boolean isTrue(Object target, String value) {

		if (ApplicationManager.getInstance().isBearbeitungsmodusAktiv())
			return true;
		else
			return false;
	}

	@Override
	public boolean canCacheResult() {
		return false;
    }

	@Override
    public boolean isBlocking() {
		return false;
    }

}
