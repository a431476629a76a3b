/*
 * Saves the Tierverzeichnis data through TierverzeichnisUtil whenever the application shuts down.
 * It always saves, with no initialization check, unlike the shutdown listener that reruns the
 * checks.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.util.TierverzeichnisUtil;
import de.evvomex.invekos.gisap.ApplicationShutdownListener;

import org.apache.log4j.Logger;

public class TierverzeichnisSpeichernOnApplicationShutdownExecutor implements ApplicationShutdownListener {

	private TierverzeichnisUtil tierverzeichnisUtil;
	private static Logger logger = Logger.getLogger(TierverzeichnisSpeichernOnApplicationShutdownExecutor.class);

	@Inject
	public TierverzeichnisSpeichernOnApplicationShutdownExecutor(TierverzeichnisUtil tvzUtil) {
		
		tierverzeichnisUtil = tvzUtil;	
	}
	
	
	@Override
	public void shutdownApplication() {
		
		logger.info("Anwendung wird beendet --> Speichere Tierverzeichnis-Daten...");
		// The save is logged first, so the log shows the shutdown step even if saving fails.
		tierverzeichnisUtil.saveTierverzeichnis();
	}
}
