/*
 * Test client that receives the @Antragsebene category through the ISchlag key. That key has its
 * own provider method, which returns the module's cached instance, and the test reads the
 * package-private dck.
 */
package de.evvomex.invekos.gisap.consistency.init.test;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.consistency.DomainObjectCheckCategory;
import de.evvomex.invekos.gisap.domainobjects.fnn.ISchlag;

/**
 * Test verschiedener Injektionsmöglichkeiten für die DomainObjectCheckCategory der Antragsebene.
 */
class AntragsebeneDomainCheckCategoryClientISchlag {
	
	DomainObjectCheckCategory<ISchlag> dck;

	@Inject
	public AntragsebeneDomainCheckCategoryClientISchlag(
			@Antragsebene DomainObjectCheckCategory<ISchlag> dck) {
		this.dck = dck;
	}
	
}
