package de.evvomex.invekos.asdigital.stammdaten;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.plausipruefung.StammdatenPlausistatus;
import de.evvomex.invekos.gisap.consistency.DomainConsistencyCheckerListener;

/**
 * Listener, welcher aufgerufen wird, wenn die Plausibilitaetspruefungen der
 * Stammdaten-Domaene beendet wurden. So kann auf das Ergebnis reagiert und der
 * Plausistatus angepasst werden.
 * 
 */
public class StammdatenDomainConsistencyCheckerListener implements DomainConsistencyCheckerListener {

	private StammdatenPlausistatus stammdatenPlausistatus;

	@Inject
	public StammdatenDomainConsistencyCheckerListener(StammdatenPlausistatus stammdatenPlausistatus) {
		this.stammdatenPlausistatus = stammdatenPlausistatus;
	}

	@Override
	public void consistencyStatusCalculationStarting() throws Exception {
		// NICHTS TUN!
	}

	/**
	 * Wenn der Konsistenzstatus fuer die Stammdaten ermittelt wurde, dann:
	 * 
	 * 1) Status setzen 2) Status in Datei schreiben
	 */
	@Override
	public void consistencyStatusCalculated(boolean domainHasErrors) throws Exception {
		// The flag is passed on unchanged, and true marks the Stammdaten as faulty. The status is
		// written after it is set, so the file holds the result of this run.
		stammdatenPlausistatus.setCurrentStatus(domainHasErrors);
		stammdatenPlausistatus.writeStatusToFile();
	}
}
