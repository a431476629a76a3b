/*
 * Combines the registered policies: edit mode may start only if every policy allows it.
 * canActivateBearbeitungsmodus clears the veto message and keeps the message of the first policy
 * that vetoes. getActivationVetoMessage returns that message, so call it afterwards.
 */
package de.evvomex.invekos.gisap.appmanager;

import com.google.inject.Singleton;

import java.util.ArrayList;
import java.util.List;

@Singleton
public class BearbeitungsmodusActivationPolicies {

	private final List<BearbeitungsmodusActivationPolicy> policies = new ArrayList<>();
	private String activationVetoMessage;

	public boolean canActivateBearbeitungsmodus() {
		boolean canActivate = true;
		activationVetoMessage = "";
		for (BearbeitungsmodusActivationPolicy policy : policies) {
			if(!policy.isActivationAllowed()) {
				canActivate = false;
				activationVetoMessage = policy.getActivationVetoMessage();
				break;
			}
		}
		return canActivate;
	}

	public String getActivationVetoMessage() {
		return activationVetoMessage;
	}

	public void addPolicy(BearbeitungsmodusActivationPolicy policy) {
		policies.add(policy);
	}
}
