/*
 * Policy that always allows activation, so the support button is always made visible.
 */
package de.evvomex.invekos.asdigital.versand;

public class SupportinfoSendenButtonActivationPolicy implements ComponentActivationPolicy {

	@Override
	public boolean activationAllowed() {
		return true;
	}
}
