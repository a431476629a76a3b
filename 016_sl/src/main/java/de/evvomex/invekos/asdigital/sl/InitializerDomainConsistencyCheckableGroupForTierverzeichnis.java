/*
 * An initializer that adds the GemeinsamerAntrag IFK checker and the Tierverzeichnis domain
 * checker to the checkable group qualified @Tierverzeichnis.
 */
package de.evvomex.invekos.asdigital.sl;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.ga.GemeinsamerAntrag;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.util.Tierverzeichnis;
import de.evvomex.invekos.gisap.consistency.DomainConsistencyCheckableGroup;
import de.evvomex.invekos.gisap.consistency.DomainConsistencyChecker;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.ifkplugin.IFKConsistencyChecker;

public class InitializerDomainConsistencyCheckableGroupForTierverzeichnis implements Initializer {
	
	private DomainConsistencyCheckableGroup checkableGroup;
	private IFKConsistencyChecker domainConsistencyCheckerGA;
	private DomainConsistencyChecker domainConsistencyCheckerTVZ;

	@Inject
	public InitializerDomainConsistencyCheckableGroupForTierverzeichnis(
			@Tierverzeichnis DomainConsistencyCheckableGroup checkableGroup, 
			@GemeinsamerAntrag IFKConsistencyChecker domainConsistencyCheckerGA,
			@Tierverzeichnis DomainConsistencyChecker domainConsistencyCheckerTVZ) {
		super();
		this.checkableGroup = checkableGroup;
		this.domainConsistencyCheckerGA = domainConsistencyCheckerGA;
		this.domainConsistencyCheckerTVZ = domainConsistencyCheckerTVZ;
	}

	@Override
	public void initialize() throws Exception {

		// The Tierverzeichnis checker added here comes from the same qualified binding that
		// InitializerDomainConsistencyCheckableGroupForGA adds to the GA group.
		checkableGroup.add(domainConsistencyCheckerGA);
		checkableGroup.add(domainConsistencyCheckerTVZ);
		
	}

}
