/*
 * Builds compound view ids of the form primary_secondary from a static counter that is shared by
 * all instances.
 */
package de.evvomex.invekos.gisap.ui.util;

public class ViewPartID {

	private static Integer secondaryViewID = 0;

	private static final String SECONDARY_ID_DELIMITER = "_";

	public String createUniqueCompoundViewID(String primaryViewID) {
		// The counter is incremented before use, so it starts at 1; for example, two calls with
		// "x" give "x_1" and then "x_2", after which getCurrentCompoundViewID("x") returns "x_2".
		secondaryViewID++;
		return calculateCompoundViewID(primaryViewID, secondaryViewID.toString());
	}

	public String getCurrentCompoundViewID(String primaryViewID) {
		return calculateCompoundViewID(primaryViewID, secondaryViewID.toString());
	}

	public String calculateCompoundViewID(String primaryViewID, String secondaryViewID) {
		return secondaryViewID == null ? primaryViewID : primaryViewID + SECONDARY_ID_DELIMITER + secondaryViewID;
	}

	public String extractSecondaryViewID(String viewId) {
		// Splitting at the first underscore only means "a_b_3" yields "b_3", and an id without an
		// underscore is returned whole.
		String[] idParts = viewId.split(SECONDARY_ID_DELIMITER, 2);
		return idParts[idParts.length - 1];
	}
	
}
