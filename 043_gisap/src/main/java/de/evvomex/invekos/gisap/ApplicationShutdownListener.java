/*
 * Callback that ApplicationShutdownListeners invokes when it notifies its listeners.
 */
package de.evvomex.invekos.gisap;

public interface ApplicationShutdownListener{

	void shutdownApplication();

}
