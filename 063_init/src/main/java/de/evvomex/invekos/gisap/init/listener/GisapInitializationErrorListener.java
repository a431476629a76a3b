/*
 * Callback that receives the GisapInitializationError that aborted startup.
 */
package de.evvomex.invekos.gisap.init.listener;

import de.evvomex.invekos.gisap.init.GisapInitializationError;

public interface GisapInitializationErrorListener {

	void performAction(GisapInitializationError error);
}
