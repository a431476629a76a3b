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
}
