package de.evvomex.invekos.asdigital.domainlogic;

/**
 * finishedSetSchlagbestaetigung is called even when confirming throws.
 */
public interface SchlagbestaetigungCalculatorListener {

	/**
	 * Wird beim Beginn der Schlagbestaetigung aufgerufen.
	 */
	void startedSetSchlagbestaetigung();

	/**
	 * Wird wenn die Schlagbestaetigung abgeschlossen wurde aufgerufen.
	 */
	void finishedSetSchlagbestaetigung();

}
