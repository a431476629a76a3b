/*
 * Declares a single yes/no check of whether activation is currently permitted.
 */
package de.evvomex.invekos.gisap;

public interface ActivationPolicy{

	boolean activationAllowed();

}
