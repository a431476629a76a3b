/*
 * During initialization, points the session's shapefile directories at the PI data directories:
 * ShpDir takes the value of PiDataDir and OrigShpDir the value of PiOrigDataDir. Activator
 * registers it for the MIDLOGIN phase.
 */
package de.evvomex.invekos.gisap.sl;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.container.SessionInfoContainer;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerSessionInfoContainerSL implements Initializer {
	private final SessionInfoContainer sessionInfoContainer;

	@Inject
	public InitializerSessionInfoContainerSL(SessionInfoContainer sessionInfoContainer) {
		this.sessionInfoContainer = sessionInfoContainer;
	}
	
	@Override
	public void initialize() throws Exception {
		// Werte für das Programm SL setzen
		sessionInfoContainer.setShpDir(sessionInfoContainer.getPiDataDir());
		sessionInfoContainer.setOrigShpDir(sessionInfoContainer.getPiOrigDataDir());
		
	}
}
