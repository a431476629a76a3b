/*
 * Treats a cell as editable only when the row's attribute is a non-empty String: null and "" are
 * not editable, "x" is.
 */
package de.evvomex.invekos.gisap.ui.attributtabelle;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.appmanager.ApplicationManager;

public class NonEmptyAttributeValueEditingPolicy extends AbstractAttributeEditingPolicy {

	@Inject
	public NonEmptyAttributeValueEditingPolicy(ApplicationManager applicationManager) {
		super(applicationManager);
	}

	@Override
	protected boolean isEditable(Object object, String attributeName) {
		TableContentRow<?> tableContentRow = (TableContentRow<?>)object;
		// The cast throws ClassCastException for attributes that are not Strings.
		String currentValue = (String)tableContentRow.getAttribute(attributeName);
		boolean hasEditableValue = currentValue != null && !currentValue.isEmpty();
		return hasEditableValue;
	}

}
