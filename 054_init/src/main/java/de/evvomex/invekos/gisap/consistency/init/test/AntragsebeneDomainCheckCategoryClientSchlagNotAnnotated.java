/*
 * Test client without a binding annotation: configure links the unannotated Schlag key to the
 * @Antragsebene Schlag key, so the test expects dck to be the shared instance.
 */
package de.evvomex.invekos.gisap.consistency.init.test;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.consistency.DomainObjectCheckCategory;
import de.evvomex.invekos.gisap.domainobjects.fnn.Schlag;

/**
 * Test verschiedener Injektionsmöglichkeiten für die DomainObjectCheckCategory der Antragsebene.
 */
class AntragsebeneDomainCheckCategoryClientSchlagNotAnnotated {
	
	DomainObjectCheckCategory<Schlag> dck;

	@Inject
	public AntragsebeneDomainCheckCategoryClientSchlagNotAnnotated(
			DomainObjectCheckCategory<Schlag> dck) {
		this.dck = dck;
	}
	
}
