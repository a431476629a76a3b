/*
 * A common checker that counts the objects in one container whose payout information is still
 * uninitialized. If the count is above zero, it adds a single result message that names the tab,
 * the count and the plural object name.
 */
package de.evvomex.invekos.gisap.consistency;

import de.evvomex.invekos.gisap.domainobjects.DomainObjectContainer;
import de.evvomex.invekos.gisap.domainobjects.fnn.DomainObjectWithAuszahlung;

import java.util.Iterator;

public class DomainObjectHasNonNullAuszahlungsAttribute extends AbstractCommonConsistencyChecker {
	private final String auszahlungsObjectType;
	private final String auszahlungsObjectTypePlural;
	private final DomainObjectContainer<? extends DomainObjectWithAuszahlung, Long> domainObjectContainer;

	public DomainObjectHasNonNullAuszahlungsAttribute(String auszahlungsObjectType, String auszahlungsObjectTypePlural,
													  DomainObjectContainer<? extends DomainObjectWithAuszahlung, Long> domainObjectContainer) {
		this.auszahlungsObjectType = auszahlungsObjectType;
		this.auszahlungsObjectTypePlural = auszahlungsObjectTypePlural;
		this.domainObjectContainer = domainObjectContainer;
	}

	@Override
	protected void executeCheck() {
		int numberOfUninitializedObjectsInContainer = retrieveNumberOfUninitializedObjectsInContainer();
		
		// A count of zero adds nothing. Three uninitialized objects give one message ending
		// "...Auszahlung von 3 <plural>. Bitte vervollständigen Sie Ihren Antrag.".
		if (numberOfUninitializedObjectsInContainer > 0) {
			addCheckResult(new StringBuilder().append("Im Reiter ").append(auszahlungsObjectType).append(" (FNN) fehlen Angaben über die Beantragung der Auszahlung von ").
					append(numberOfUninitializedObjectsInContainer).append(" ").append(auszahlungsObjectTypePlural).append(". Bitte vervollständigen Sie Ihren Antrag.").
					toString());
		}
	}

	/**
	 * Walks the whole container on every run, so the count reflects the container's contents at
	 * check time.
	 */
	private int retrieveNumberOfUninitializedObjectsInContainer() {
		int result = 0;
		
		for (Iterator<? extends DomainObjectWithAuszahlung> iterator = domainObjectContainer.iterator(); iterator.hasNext();) {
			DomainObjectWithAuszahlung domainObject = iterator.next();
			if (domainObject.isAuszahlungUninitialized()) {
				result++;
			}
		}
		
		return result;
	}
}
