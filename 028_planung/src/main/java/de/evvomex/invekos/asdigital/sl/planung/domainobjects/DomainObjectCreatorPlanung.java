/*
 * Creates the two kinds of Planungsschlag, regular and non-promoting, each backed by the given
 * feature-based domain object store.
 */
package de.evvomex.invekos.asdigital.sl.planung.domainobjects;

import de.evvomex.invekos.gisap.domainobjects.geotools.FeatureBasedDomainObjectStore;

public interface DomainObjectCreatorPlanung {

	public Planungsschlag createPlanungsschlag(FeatureBasedDomainObjectStore featureStore);

	public PlanungsschlagNonPromoting createNonPromotingPlanungsschlag(FeatureBasedDomainObjectStore featureStore);
}
