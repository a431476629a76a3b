/*
 * Schaf counterpart of the Mutterkuh initializer: in the Aenderungsphase it adds the Mutterschaf
 * Aenderungsgrund checker to the Schaf checks of the Tierverzeichnis consistency factory.
 */
package de.evvomex.invekos.asdigital.sl.aenderungsphase.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency.MutterschafConsistencyCheckFactory;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency.TierverzeichnisConsistencyFactory;

public class InitializerAddMutterschafAenderungsgrundPlausiChecker extends AbstractAenderungsphaseInitializer {

	private final TierverzeichnisConsistencyFactory tierConsistencyFactory;
	private final MutterschafConsistencyCheckFactory mutterschafConsistencyCheckFactory;

	/**
	 * The parameters come in a different order than in the Mutterkuh initializer; Guice matches
	 * them by type, so the order does not affect injection.
	 */
	@Inject
	public InitializerAddMutterschafAenderungsgrundPlausiChecker(Antragsphasen antragsPhasen,
			MutterschafConsistencyCheckFactory mutterschafConsistencyCheckFactory,
			TierverzeichnisConsistencyFactory tierConsistencyFactory) {
		super(antragsPhasen);
		this.mutterschafConsistencyCheckFactory = mutterschafConsistencyCheckFactory;
		this.tierConsistencyFactory = tierConsistencyFactory;
	}

	@Override
	protected void performInitialization() throws Exception {
		tierConsistencyFactory.getSchafChecks()
				.addErrorChecker(
						mutterschafConsistencyCheckFactory.checkAenderungsgrundIfNichtBeantragt());
	}

}
