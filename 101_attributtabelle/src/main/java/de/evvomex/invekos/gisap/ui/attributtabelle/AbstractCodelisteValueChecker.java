package de.evvomex.invekos.gisap.ui.attributtabelle;

/**
 * Diese Implementation implementiert den {@link CodelisteValueChecker} so, dass alle
 * Werte in die Codeliste übernommen werden. Entsprechend muss eine Implementation, welche
 * nur bestimmte Werte übernehmen möchte, diese Klasse erweitern und die entsprechende
 * Methode überschreiben.
 *
 */
public class AbstractCodelisteValueChecker implements CodelisteValueChecker {

	/**
	 * Always true, so every value is accepted; subclasses override this to restrict values.
	 */
	@Override
	public boolean isValueValid(TableContentRow<?> object, String value) {
		return true;
	}
}
