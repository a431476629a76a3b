/*
 * Both listener callbacks are no-ops, so a subclass overrides only the one it needs.
 */
package de.evvomex.invekos.gisap.consistency;

/**
 * Leere Standardimplementierung des {@link DomainConsistencyCheckerListener}.
 */
public class DomainConsistencyCheckerListenerAdapter implements DomainConsistencyCheckerListener {

	@Override
	public void consistencyStatusCalculationStarting() throws Exception {}

	@Override
	public void consistencyStatusCalculated(boolean fnnHasErrors) throws Exception {}
}
