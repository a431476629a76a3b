package de.evvomex.invekos.gisap.search;

import de.evvomex.invekos.gisap.features.FieldNameProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps search field IDs to attribute names of the Flurstück feature type. All four keys currently
 * map to identically named attributes; an unknown ID returns null.
 */
public class FlurstueckFieldNameProvider implements FieldNameProvider {

	
	/**
	 * Feldnummer der Gemarkung im Suchfeld für das Flurstück
	 */
	public static final String SEARCHFIELD_FLURSTUECK_GEMARKUNG = "GMR";

	/**
	 * Feldnummer der Nummer im Suchfeld für das Flurstück
	 */
	public static final String SEARCHFIELD_FLURSTUECK_NUMMER = "FLURNR";

	/**
	 * Feldnummer des Zählers im Suchfeld für das Flurstück
	 */
	public static final String SEARCHFIELD_FLURSTUECK_ZAEHLER = "ZAEHLER";

	/**
	 * Feldnummer des Nenners im Suchfeld für das Flurstück
	 */
	public static final String SEARCHFIELD_FLURSTUECK_NENNER = "NENNER";

	private final Map<String, String> fieldNameMap;
	
	/**
	 * Default Konstruktor
	 */
	public FlurstueckFieldNameProvider(){
		// To point a search field at a differently named attribute, change only the value here;
		// callers keep using the constants as keys.
		fieldNameMap = new HashMap<String, String>();
		fieldNameMap.put(SEARCHFIELD_FLURSTUECK_GEMARKUNG, "GMR");
		fieldNameMap.put(SEARCHFIELD_FLURSTUECK_NENNER, "NENNER");
		fieldNameMap.put(SEARCHFIELD_FLURSTUECK_NUMMER, "FLURNR");
		fieldNameMap.put(SEARCHFIELD_FLURSTUECK_ZAEHLER, "ZAEHLER");
	}

	/* (non-Javadoc)
	 * @see de.evvomex.invekos.gisap.features.FieldNameProvider#getFieldNameByID(java.lang.String)
	 */
	@Override
	public String getFieldNameByID(String pId) {
		return fieldNameMap.get(pId);
	}
}
