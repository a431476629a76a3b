/*
 * An initializer that adds the GemeinsamerAntrag and Stammdaten IFK consistency checkers to the
 * checkable group qualified @Stammdaten.
 */
package de.evvomex.invekos.asdigital.sl;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.ga.GemeinsamerAntrag;
import de.evvomex.invekos.asdigital.stammdaten.Stammdaten;
import de.evvomex.invekos.gisap.consistency.DomainConsistencyCheckableGroup;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.ifkplugin.IFKConsistencyChecker;

public class InitializerDomainConsistencyCheckableGroupForStammdaten implements Initializer {
	
	private DomainConsistencyCheckableGroup consistencyCheckableGroup;
	private IFKConsistencyChecker ifkConsistencyCheckerSD;
	private IFKConsistencyChecker ifkConsistencyCheckerGA;

	@Inject
	public InitializerDomainConsistencyCheckableGroupForStammdaten(
			@Stammdaten DomainConsistencyCheckableGroup consistencyCheckableGroup, 
			@Stammdaten IFKConsistencyChecker ifkConsistencyCheckerSD,
			@GemeinsamerAntrag IFKConsistencyChecker ifkConsistencyCheckerGA) {
		super();
		this.consistencyCheckableGroup = consistencyCheckableGroup;
		this.ifkConsistencyCheckerGA = ifkConsistencyCheckerGA;
		this.ifkConsistencyCheckerSD = ifkConsistencyCheckerSD;
	}

	@Override
	public void initialize() throws Exception {
		
		// GA is added before Stammdaten, which is the reverse of the constructor's parameter
		// order.
		consistencyCheckableGroup.add(ifkConsistencyCheckerGA);
		consistencyCheckableGroup.add(ifkConsistencyCheckerSD);
		
	}

}
