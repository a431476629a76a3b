/*
 * Runs as an Initializer and seeds the Antragsebene Schlag ID generator with the domain IDs
 * already used by the Schlag objects from eigeneSchlaege() of the Antragsebene SchlagEbene. The
 * generator therefore knows the occupied IDs before it hands out new ones.
 */
package de.evvomex.invekos.gisap.domainobjects.fnn;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.annotations.Antragsebene;
import de.evvomex.invekos.gisap.domainobjects.geotools.DomainIDGenerator;
import de.evvomex.invekos.gisap.init.Initializer;

import java.util.Collection;

public class InitializerAntragsschlagDomainIDGenerator implements Initializer {

	private final SchlagEbene<Schlag> antragsschlagEbene;
	private final DomainIDGenerator schlagIDGenerator;

	@Inject
	public InitializerAntragsschlagDomainIDGenerator(@Antragsebene SchlagEbene<Schlag> antragsschlagEbene,
										@Antragsebene DomainIDGenerator schlagIDGenerator) {
		super();
		this.antragsschlagEbene = antragsschlagEbene;
		this.schlagIDGenerator = schlagIDGenerator;
	}


	public void initialize() throws Exception {
			// extractDomainIDs keeps the iteration order and adds a null entry for every Schlag
			// that has no ID yet.
			initializeAntragsschlagDomainIDGenerator(FeatureBasedDomainObject.extractDomainIDs(antragsschlagEbene.eigeneSchlaege()));
	}

	/**
	 * Initialisiert Antragsschlag-ID-Generator-Instanz
	 * @param domainObjectIDs vor dem Initialisieren einzulesende bereits belegte
	 *                        Domain-IDs
	 */
	public void initializeAntragsschlagDomainIDGenerator(Collection<Long> domainObjectIDs) {
		// The whole collection goes to the generator unchanged; deriving the base value from it is
		// left to DomainIDGenerator.
		schlagIDGenerator.setDomainIDBaseValue(domainObjectIDs);
	}


}
