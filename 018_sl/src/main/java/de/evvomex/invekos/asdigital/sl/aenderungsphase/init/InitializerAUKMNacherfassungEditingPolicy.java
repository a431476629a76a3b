/*
 * In the Aenderungsphase, installs the AUKM table setup with the Nacherfassung subcode editing
 * policy; in any other phase the table setup is left as it was.
 */
package de.evvomex.invekos.asdigital.sl.aenderungsphase.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.asdigital.sl.ui.schlagerfassung.SchlagSubcodeEditingPolicyFactory;
import de.evvomex.invekos.asdigital.sl.ui.schlagerfassung.SchlagTabellensetupFactory;

public class InitializerAUKMNacherfassungEditingPolicy extends AbstractAenderungsphaseInitializer {

	private final SchlagTabellensetupFactory schlagTabellenSetupFactory;
	private final SchlagSubcodeEditingPolicyFactory subcodeEditingPolicyFactory;


	@Inject
	public InitializerAUKMNacherfassungEditingPolicy(Antragsphasen antragsPhasen, SchlagTabellensetupFactory schlagTabellenSetupFactory,
			SchlagSubcodeEditingPolicyFactory subcodeEditingPolicyFactory) {
		super(antragsPhasen);
		this.schlagTabellenSetupFactory = schlagTabellenSetupFactory;
		this.subcodeEditingPolicyFactory = subcodeEditingPolicyFactory;
	}

	@Override
	protected void performInitialization() throws Exception {
		// The method reference is not called at this line; setupAUKMTabellenSetup receives it as a
		// factory and decides when a policy is created from it.
		schlagTabellenSetupFactory.setupAUKMTabellenSetup(subcodeEditingPolicyFactory::createAUKMNacherfassungPolicy);
	}

}
