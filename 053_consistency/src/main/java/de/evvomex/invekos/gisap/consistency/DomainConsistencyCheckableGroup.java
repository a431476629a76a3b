package de.evvomex.invekos.gisap.consistency;

import java.util.ArrayList;
import java.util.List;

/**
 * Gruppiere mehrere Konsistenzprüfungen
 */
public class DomainConsistencyCheckableGroup {
	/** Liste mit Checkern. */
	private List<DomainConsistencyCheckable> domainConsistencyCheckableList;

	/**
	 * Konstruktor.
	 */
	public DomainConsistencyCheckableGroup() {
		super();
		this.domainConsistencyCheckableList = new ArrayList<>();
	}
	
	/**
	 * Füge eine Konsistenzprüfung hinzu.
	 * 
	 * @param checker Konsistenzprüfung
	 */
	public void add(DomainConsistencyCheckable checker) {
		this.domainConsistencyCheckableList.add(checker);
	}
	
	/**
	 * Führe alle Konsistenzprüfungen aus.
	 */
	public void execute() {
		// Checks run in insertion order. An exception from one check stops the remaining ones,
		// because nothing here catches it.
		for (DomainConsistencyCheckable domainConsistencyCheckable : this.domainConsistencyCheckableList) {
			domainConsistencyCheckable.check();
		}
	}
}
