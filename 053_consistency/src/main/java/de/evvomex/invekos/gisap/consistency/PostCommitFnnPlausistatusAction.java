/*
 * A callback invoked after the FNN check triggered by a pre-commit event.
 */
package de.evvomex.invekos.gisap.consistency;

public interface PostCommitFnnPlausistatusAction {
	void performActions();
}
