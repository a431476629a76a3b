/*
 * Container of feature-based domain objects keyed by Long IDs; lookup by feature ID throws unless
 * an implementing class overrides it.
 */
package de.evvomex.invekos.gisap.domainobjects;

import de.evvomex.invekos.gisap.domainobjects.fnn.IFeatureBasedDomainObject;

public interface FeatureBasedDomainObjectContainer<T extends IFeatureBasedDomainObject> extends
		DomainObjectContainer<T, Long> {

	default T getFlaecheForFeatureID(String featureID) {
		throw new UnsupportedOperationException();
	}
}
