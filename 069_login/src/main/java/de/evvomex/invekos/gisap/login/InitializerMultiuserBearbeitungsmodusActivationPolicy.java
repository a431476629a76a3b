/*
 * Adds the multiuser edit-mode policy to the shared policy collection during application
 * initialisation. If that policy already refuses activation at this point, the user is told right
 * away. The policy is added before its check, so it stays registered even when activation is
 * refused.
 */
package de.evvomex.invekos.gisap.login;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.appmanager.BearbeitungsmodusActivationPolicies;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerMultiuserBearbeitungsmodusActivationPolicy implements Initializer {

	private BearbeitungsmodusActivationPolicies policies;

	private MultiuserEditModeActivationPolicy multiuserPolicy;

	@Inject
	public InitializerMultiuserBearbeitungsmodusActivationPolicy(
			BearbeitungsmodusActivationPolicies policies,
			MultiuserEditModeActivationPolicy multiuserPolicy) {
		this.policies = policies;
		this.multiuserPolicy = multiuserPolicy;
	}

	@Override
	public void initialize() throws Exception {
		policies.addPolicy(multiuserPolicy);

		if (!multiuserPolicy.isActivationAllowed()) {
			multiuserPolicy.informUserThatActivationIsDisallowed();
		}
	}

}
