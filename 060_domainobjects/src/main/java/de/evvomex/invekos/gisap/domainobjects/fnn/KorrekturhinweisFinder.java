/*
 * Finds correction notes in a map passed to the constructor, keyed by the SchlagID they reference.
 */
package de.evvomex.invekos.gisap.domainobjects.fnn;

import java.util.Map;

public class KorrekturhinweisFinder extends FeatureBasedDomainObjectFinder<Long, Korrekturhinweis> {

	public KorrekturhinweisFinder(Map<Long, Korrekturhinweis> searchMap) {
		super(searchMap);
	}

	public Korrekturhinweis findBySchlagID(Long schlagId) {
		return findForAttribute(Korrekturhinweis::getSchlagID, schlagId);
	}
}
