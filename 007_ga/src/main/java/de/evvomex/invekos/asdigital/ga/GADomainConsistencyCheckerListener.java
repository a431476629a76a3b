package de.evvomex.invekos.asdigital.ga;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.plausipruefung.GaPlausistatus;
import de.evvomex.invekos.gisap.consistency.DomainConsistencyCheckerListener;

/**
 * Diese Klasse ist fuer die GA-Anwendung vorgesehen und
 * uebernimmt mit {@link #consistencyStatusCalculated(boolean)}
 * den aktuellen Statuswert in {@link GaPlausistatus}
 * und schreibt diesen direkt in die Datei.
 */
public class GADomainConsistencyCheckerListener implements DomainConsistencyCheckerListener {

	private GaPlausistatus gaPlausistatus;
	
	@Inject
	public GADomainConsistencyCheckerListener(GaPlausistatus gaPlausistatus) {
		this.gaPlausistatus = gaPlausistatus;
	}
	
	@Override
	public void consistencyStatusCalculationStarting() throws Exception {
	}
	
	/**
	 * The status is set before it is written, so the file holds the result of this calculation.
	 * Every calculation rewrites the file, and true means errors.
	 */
	@Override
	public void consistencyStatusCalculated(boolean domainHasErrors) throws Exception {
		gaPlausistatus.setCurrentStatus(domainHasErrors);
		gaPlausistatus.writeStatusToFile();
	}

	
}
