/*
 * In the Aenderungsphase, adds one error checker to the Kuh checks of the Tierverzeichnis
 * consistency factory; that checker comes from checkAenderungsgrundIfNichtBeantragt of the
 * Mutterkuh factory.
 */
package de.evvomex.invekos.asdigital.sl.aenderungsphase.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency.MutterkuhConsistencyCheckFactory;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency.TierverzeichnisConsistencyFactory;

public class InitializerAddMutterkuhAenderungsgrundPlausiChecker extends AbstractAenderungsphaseInitializer {

	private final TierverzeichnisConsistencyFactory tierConsistencyFactory;
	private final MutterkuhConsistencyCheckFactory mutterkuhConsistencyCheckFactory;

	@Inject
	public InitializerAddMutterkuhAenderungsgrundPlausiChecker(Antragsphasen antragsPhasen,
			TierverzeichnisConsistencyFactory tierConsistencyFactory,
			MutterkuhConsistencyCheckFactory mutterkuhConsistencyCheckFactory) {
		super(antragsPhasen);
		this.tierConsistencyFactory = tierConsistencyFactory;
		this.mutterkuhConsistencyCheckFactory = mutterkuhConsistencyCheckFactory;
	}

	@Override
	protected void performInitialization() throws Exception {
		// This runs only when the phase flag is set, so in other phases the Kuh checks get no
		// Aenderungsgrund rule from here.
		tierConsistencyFactory.getKuhChecks()
				.addErrorChecker(
						mutterkuhConsistencyCheckFactory.checkAenderungsgrundIfNichtBeantragt());

	}

}
