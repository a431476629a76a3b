/*
 * Map-based container with Long IDs whose queries scan all objects, stopping at the first match,
 * to tell whether any is a payout area and whether its ID is positive or negative. An ID of zero
 * counts as neither positive nor negative.
 */
package de.evvomex.invekos.gisap.domainobjects;

import de.evvomex.invekos.gisap.domainobjects.fnn.DomainObjectWithAuszahlung;

public class MapBasedDomainObjectContainerWithAuszahlung<T extends DomainObjectWithAuszahlung>
		extends MapBasedDomainObjectContainer<T, Long> implements FeatureBasedDomainObjectContainer<T> {

	public boolean hasVorgetrageneAuszahlungsflaechen() {
		// getID() > 0 unboxes the Long, so an object with a null ID makes this throw a
		// NullPointerException.
		return getDomainObjects().stream().anyMatch(e -> e.isAuszahlung() && (e.getID() > 0));
	}

	public boolean hasAuszahlungsflaechen() {
		return getDomainObjects().stream().anyMatch(e -> e.isAuszahlung());
	}

	public boolean hasVorgetrageneFlaechen() {
		return getDomainObjects().stream().anyMatch(e -> e.getID() > 0);
	}

	public boolean hasNichtVorgetrageneAuszahlungsFlaechen() {
		return getDomainObjects().stream().anyMatch(e -> e.isAuszahlung() && (e.getID() < 0));
	}
}
