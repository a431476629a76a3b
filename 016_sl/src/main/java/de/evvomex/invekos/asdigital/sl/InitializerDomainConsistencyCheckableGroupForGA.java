/*
 * An initializer that fills the checkable group qualified @GemeinsamerAntrag with the Stammdaten
 * and Tierverzeichnis consistency checkers. The Stammdaten and Tierverzeichnis groups each hold
 * the GA checker plus their own. This group holds no GA checker, only the two others.
 */
package de.evvomex.invekos.asdigital.sl;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.ga.GemeinsamerAntrag;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.util.Tierverzeichnis;
import de.evvomex.invekos.asdigital.stammdaten.Stammdaten;
import de.evvomex.invekos.gisap.consistency.DomainConsistencyCheckableGroup;
import de.evvomex.invekos.gisap.consistency.DomainConsistencyChecker;
import de.evvomex.invekos.gisap.init.Initializer;
import de.evvomex.invekos.ifkplugin.IFKConsistencyChecker;

public class InitializerDomainConsistencyCheckableGroupForGA implements Initializer {

	private DomainConsistencyCheckableGroup checkableGroup;
	private IFKConsistencyChecker consistencyCheckerSD;
	private DomainConsistencyChecker consistencyCheckerTVZ;

	@Inject
	public InitializerDomainConsistencyCheckableGroupForGA(
			@GemeinsamerAntrag DomainConsistencyCheckableGroup checkableGroup, 
			@Stammdaten IFKConsistencyChecker consistencyCheckerSD,
			@Tierverzeichnis DomainConsistencyChecker consistencyCheckerTVZ) {
		super();
		this.checkableGroup = checkableGroup;
		this.consistencyCheckerSD = consistencyCheckerSD;
		this.consistencyCheckerTVZ = consistencyCheckerTVZ;
	}

	@Override
	public void initialize() throws Exception {

		// The Stammdaten checker is an IFKConsistencyChecker and the Tierverzeichnis one is a
		// plain DomainConsistencyChecker, and add accepts both.
		checkableGroup.add(consistencyCheckerSD);
		checkableGroup.add(consistencyCheckerTVZ);
		
	}

}
