/*
 * Test client for the @Antragsebene Schlag key; its dck is the reference instance against which
 * ConsistencyGuiceModuleTest compares every other client's field.
 */
package de.evvomex.invekos.gisap.consistency.init.test;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.consistency.DomainObjectCheckCategory;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;

/**
 * Test verschiedener Injektionsmöglichkeiten für die DomainObjectCheckCategory der Antragsebene.
 */
class AntragsebeneDomainCheckCategoryClientSchlag {
	
	DomainObjectCheckCategory<Schlag> dck;

	@Inject
	public AntragsebeneDomainCheckCategoryClientSchlag(
			@Antragsebene DomainObjectCheckCategory<Schlag> dck) {
		this.dck = dck;
	}
	
}
