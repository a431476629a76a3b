package de.evvomex.invekos.gisap.features;

/**
 * This interface has one method, so a lambda can implement it.
 */
public interface ViewFieldNameProvider {

	/**
	 * Used to translate a feature attribute (which is typically the table field
	 * name in a DB) to the corresponding view field name, typically the column
	 * heading in a table view.
	 */
	String getViewFieldNameForFeatureAttribute(String fieldName);

}
