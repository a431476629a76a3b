/*
 * Test client that asks for the raw @Antragsebene key, served by the raw provider method that
 * creates and caches the shared instance; the test compares dck by identity.
 */
package de.evvomex.invekos.gisap.consistency.init.test;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.consistency.DomainObjectCheckCategory;

/**
 * Test verschiedener Injektionsmöglichkeiten für die DomainObjectCheckCategory der Antragsebene.
 */
class AntragsebeneDomainCheckCategoryClientRaw {
	
	DomainObjectCheckCategory dck;

	@SuppressWarnings("unchecked")
	@Inject
	public AntragsebeneDomainCheckCategoryClientRaw(
			@Antragsebene DomainObjectCheckCategory dck) {
		this.dck = dck;
	}
	
}
