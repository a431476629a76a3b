/*
 * A per-object checker that reports any object with a positive ID that is not marked for payout,
 * with a message built from the configured type names.
 */
package de.evvomex.invekos.gisap.consistency;

import de.evvomex.invekos.gisap.domainobjects.DomainObject;
import de.evvomex.invekos.gisap.domainobjects.fnn.DomainObjectWithAuszahlung;

public class DomainObjectWithAuszahlungChecker<T extends DomainObjectWithAuszahlung> extends AbstractConsistencyChecker<T> implements ConsistencyChecker<T> {
	private final String auszahlungsObjectType;
	private final String auszahlungsObjectTypeWithPronoun;

	/**
	 * The second argument is inserted after "Dadurch ziehen Sie" in the message, so it must
	 * already carry its pronoun.
	 */
	public DomainObjectWithAuszahlungChecker(String auszahlungsObjectType, String auszahlungsObjectTypeWithPronomen) {
		this.auszahlungsObjectType = auszahlungsObjectType;
		this.auszahlungsObjectTypeWithPronoun = auszahlungsObjectTypeWithPronomen;
	}

	@Override
	protected void executeCheck(T auszahlungsObject) {
		// Objects with an ID of 0 or below are never reported. ID 5 with isAuszahlung false gives
		// "<type> mit ID 5 ist nicht zur Auszahlung markiert...".
		if (auszahlungsObject.getID() > 0 && !auszahlungsObject.isAuszahlung()) {
			addCheckResult((DomainObject) auszahlungsObject,
					new StringBuilder(String.valueOf(auszahlungsObjectType)).
						append(" mit ID ").append(auszahlungsObject.getID()).
						append(" ist nicht zur Auszahlung markiert. Dadurch ziehen Sie ").
						append(auszahlungsObjectTypeWithPronoun).
						append(" aus ihrer Verpflichtung zurück.").toString());
		}
	}
}
