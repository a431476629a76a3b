/*
 * Single-method callback whose implementers run follow-up actions when notified.
 */
package de.evvomex.invekos.asdigital.updates;

public interface PrecheckDigestionListener {
	
	public void performPostDigestionActions();
}
