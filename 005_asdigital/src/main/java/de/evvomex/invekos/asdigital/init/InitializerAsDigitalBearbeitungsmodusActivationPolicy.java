/*
 * Adds the year-versus-version edit-mode policy to the shared BearbeitungsmodusActivationPolicies
 * and evaluates it once right away. If it forbids activating the edit mode, the policy itself
 * informs the user.
 */
package de.evvomex.invekos.asdigital.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.login.YearMatchesVersionEditModeActivationPolicy;
import de.evvomex.invekos.gisap.appmanager.BearbeitungsmodusActivationPolicies;
import de.evvomex.invekos.gisap.init.Initializer;

/**
 * 
 * Policy zum Setzen des Bearbeitungsmodus wird in die Policy-Sammelklasse eingefügt
 * und angewendet.
 */
public class InitializerAsDigitalBearbeitungsmodusActivationPolicy implements Initializer {

	private BearbeitungsmodusActivationPolicies policies;
	private YearMatchesVersionEditModeActivationPolicy policy;

	@Inject
	public InitializerAsDigitalBearbeitungsmodusActivationPolicy(BearbeitungsmodusActivationPolicies policies,
			YearMatchesVersionEditModeActivationPolicy policy) {

		this.policies = policies;
		this.policy = policy;
	}

	@Override
	public void initialize() throws Exception {

		// The policy is registered whether or not activation is allowed at this moment, so the
		// collection holds it in both cases.
		policies.addPolicy(policy);
		
		if (!policy.isActivationAllowed()) {
			policy.informUserIfBearbeitungsmodusActivationIsDisallowed();
		}
	}

}
