/*
 * One veto rule, checked before edit mode is switched on.
 */
package de.evvomex.invekos.gisap.appmanager;

public interface BearbeitungsmodusActivationPolicy {
	boolean isActivationAllowed();
	String getActivationVetoMessage();
}
