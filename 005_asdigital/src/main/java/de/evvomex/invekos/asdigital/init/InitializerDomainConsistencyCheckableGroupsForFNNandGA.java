/*
 * Wires consistency checkers into the check groups for FNN and GA. The FNN group receives the GA
 * checker, and the GA group receives both the FNN checker and the GA checker. Groups and checkers
 * are chosen by the @FNN and @GemeinsamerAntrag qualifiers, so the bindings for those qualifiers
 * decide which instances are joined here.
 */
package de.evvomex.invekos.asdigital.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.ga.GemeinsamerAntrag;
import de.evvomex.invekos.gisap.annotations.FNN;
import de.evvomex.invekos.gisap.consistency.DomainConsistencyCheckableGroup;
import de.evvomex.invekos.gisap.consistency.FNNConsistencyChecker;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.ifkplugin.IFKConsistencyChecker;

/**
 * 
 * Die Konsistenzprüfer für FNN und GA werden den Prüfgruppen für FNN und GA
 * hinzugefügt.
 */
public class InitializerDomainConsistencyCheckableGroupsForFNNandGA implements Initializer {

	private DomainConsistencyCheckableGroup checkerGroupFNN;
	private DomainConsistencyCheckableGroup checkerGroupGA;
	private FNNConsistencyChecker domainConsistencyCheckerFNN;
	private IFKConsistencyChecker domainConsistencyCheckerGA;
	
	@Inject
	public InitializerDomainConsistencyCheckableGroupsForFNNandGA(
			@FNN DomainConsistencyCheckableGroup checkerGroupFNN,
			@GemeinsamerAntrag DomainConsistencyCheckableGroup checkerGroupGA,
			FNNConsistencyChecker domainConsistencyCheckerFNN,
			@GemeinsamerAntrag IFKConsistencyChecker domainConsistencyCheckerGA) {
		
		this.checkerGroupFNN = checkerGroupFNN;
		this.checkerGroupGA = checkerGroupGA;
		this.domainConsistencyCheckerFNN = domainConsistencyCheckerFNN;
		this.domainConsistencyCheckerGA = domainConsistencyCheckerGA;
	}

	@Override
	public void initialize() throws Exception {

		// Only the GA checker, of type IFKConsistencyChecker, goes into the FNN group. This
		// initializer does not add the FNN checker to the FNN group.
		checkerGroupFNN.add(domainConsistencyCheckerGA);
		
		// The GA group receives the FNN checker first and then the GA checker.
		checkerGroupGA.add(domainConsistencyCheckerFNN);
		checkerGroupGA.add(domainConsistencyCheckerGA);	
	}
}
