package de.evvomex.invekos.asdigital.versand;

import de.evvomex.invekos.gisap.ActivationPolicy;

/**
 * Interface for ComponentActivationPolicies. These policies check
 * if a component for sending data should be activated or deactivated.
 *
 */
public interface ComponentActivationPolicy extends ActivationPolicy {

}
