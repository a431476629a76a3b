/*
 * Runs the Stammdaten consistency-checkable group when the application shuts down, unless
 * PreShutdownUtil reports that the Stammdaten were reset. Guice supplies both collaborators
 * through the constructor, and shutdownApplication either executes the group or only logs,
 * depending on that flag.
 */
package de.evvomex.invekos.asdigital.stammdaten;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.ApplicationShutdownListener;
import de.evvomex.invekos.gisap.PreShutdownUtil;
import de.evvomex.invekos.gisap.consistency.DomainConsistencyCheckableGroup;

import org.apache.log4j.Logger;

/**
 * Implementierung der ApplicationShutdownListener-Klasse, um beim Beenden der
 * Hauptanwendung die Plausipruefung der Stammdaten auszufuehren, sofern die
 * Stammdaten nicht zurueckgesetzt wurden.
 */
public class StammdatenSpeichernOnApplicationShutdown implements ApplicationShutdownListener {

	private Logger logger = Logger.getLogger(StammdatenSpeichernOnApplicationShutdown.class);
	private PreShutdownUtil preShutdownUtil;
	private DomainConsistencyCheckableGroup checkableGroup;

	@Inject
	public StammdatenSpeichernOnApplicationShutdown(PreShutdownUtil preShutdownUtil,
			@Stammdaten DomainConsistencyCheckableGroup checkableGroup) {
		this.preShutdownUtil = preShutdownUtil;
		this.checkableGroup = checkableGroup;

	}

	@Override
	public void shutdownApplication() {
		// The reset flag is read at shutdown rather than at construction, so a reset made during
		// the session still skips the check.
		if (!preShutdownUtil.isResetStammdaten()) {
			logger.info("Kein Reset Stammdaten. Führe Plausiprüfung + Anpassung Plausistatus durch...");
			checkableGroup.execute();
		} else {
			logger.info("Reset Stammdaten. Daher keine Plausiausführung für Anwendungsbereich SD!");
		}
	}
}
