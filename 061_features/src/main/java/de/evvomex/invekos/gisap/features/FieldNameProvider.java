package de.evvomex.invekos.gisap.features;

/**
 * Translates a logical field ID (e.g. "id", "flik") into the attribute name of a feature type.
 */
public interface FieldNameProvider {

	/**
	 * @return the attribute name for the ID, or null if the ID is unknown
	 */
	String getFieldNameByID(String id);

}
