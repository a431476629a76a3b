package de.evvomex.invekos.gisap.consistency;

/**
 * Gruppierung der Konsistenzprüfungen.
 */
public interface DomainConsistencyCheckable {
	/**
	 * Fahre die Domain-Konsistenzprüfungen hoch.
	 */
	void check();
	/**
	 * @return Wurden Fehler gefunden?
	 */
	boolean hasFoundErrors();
	/**
	 * Meldet einen Listener für die Ergebnisse der Prüfungen an.
	 */
	void addListener(DomainConsistencyCheckerListener listener);
}
