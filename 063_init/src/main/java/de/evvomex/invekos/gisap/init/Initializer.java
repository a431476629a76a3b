/*
 * A single startup step; any exception it throws aborts its category's run.
 */
package de.evvomex.invekos.gisap.init;

public interface Initializer {

	void initialize() throws Exception;

}
