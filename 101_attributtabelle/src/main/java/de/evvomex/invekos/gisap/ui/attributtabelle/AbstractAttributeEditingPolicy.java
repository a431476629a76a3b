/*
 * Editing policy base that allows an edit only when both the application manager and the subclass
 * check agree.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import de.evvomex.invekos.gisap.appmanager.ApplicationManager;

public abstract class AbstractAttributeEditingPolicy implements AttributeEditingPolicy {

	private final ApplicationManager applicationManager;

	public AbstractAttributeEditingPolicy(ApplicationManager applicationManager) {
		this.applicationManager = applicationManager;
	}

	@Override
	public final boolean canEdit(Object object, String attributeName) {
		// The && short-circuits, so isEditable is not called when the application manager refuses.
		if (applicationManager.isEditable(object) && isEditable(object, attributeName)) {
			return true;
		}
		return false;
	}

	protected abstract boolean isEditable(Object object, String attributeName);
}
