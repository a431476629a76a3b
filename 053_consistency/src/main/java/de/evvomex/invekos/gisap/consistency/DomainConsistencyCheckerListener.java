package de.evvomex.invekos.gisap.consistency;

/**
 * Listener für die Konsistenzprüfungen von dem {@link DomainConsistencyChecker}.
 */
public interface DomainConsistencyCheckerListener {

	/**
	 * Es wird nun mit der Berechnung des finalen Consistenz-Status begonnen.
	 * 
	 * @throws Exception bei Fehlern im Listener
	 */
	void consistencyStatusCalculationStarting() throws Exception;

	/**
	 * @param fnnHasErrors Wurde ein Fehlerstatus gefunden.
	 * @throws Exception bei Fehlern im Listener
	 */
	void consistencyStatusCalculated(boolean fnnHasErrors) throws Exception;
}
