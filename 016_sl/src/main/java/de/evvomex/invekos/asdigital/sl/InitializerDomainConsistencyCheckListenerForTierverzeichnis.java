/*
 * An initializer that subscribes the Tierverzeichnis listener to the DomainConsistencyChecker
 * bound with @Tierverzeichnis. The Activator registers it under COMMON next to the Stammdaten
 * counterpart, which uses an IFKConsistencyChecker instead.
 */
package de.evvomex.invekos.asdigital.sl;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency.TierverzeichnisDomainConsistencyCheckerListener;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.util.Tierverzeichnis;
import de.evvomex.invekos.gisap.consistency.DomainConsistencyChecker;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerDomainConsistencyCheckListenerForTierverzeichnis implements Initializer {
	
	private DomainConsistencyChecker consistencyChecker;
	private TierverzeichnisDomainConsistencyCheckerListener tvzConsistencyCheckerListener;

	/**
	 * Only the checker is qualified; the listener comes from its unqualified binding.
	 */
	@Inject
	public InitializerDomainConsistencyCheckListenerForTierverzeichnis(
			@Tierverzeichnis DomainConsistencyChecker consistencyChecker, 
			TierverzeichnisDomainConsistencyCheckerListener tvzConsistencyCheckerListener) {
		super();
		this.consistencyChecker = consistencyChecker;
		this.tvzConsistencyCheckerListener = tvzConsistencyCheckerListener;
	}

	@Override
	public void initialize() throws Exception {

		// Nothing in this class removes the listener again.
		consistencyChecker.addListener(tvzConsistencyCheckerListener);
		
	}

}
