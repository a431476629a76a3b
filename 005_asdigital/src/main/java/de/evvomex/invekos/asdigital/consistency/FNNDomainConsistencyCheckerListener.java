/*
 * Passes each finished domain consistency calculation on to an injected FnnPlausistatus, while the
 * starting notification does nothing.
 */
package de.evvomex.invekos.asdigital.consistency;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.plausipruefung.FnnPlausistatus;
import de.evvomex.invekos.gisap.consistency.DomainConsistencyCheckerListener;

public class FNNDomainConsistencyCheckerListener  implements
		DomainConsistencyCheckerListener {
	private FnnPlausistatus fnnPlausistatus;
	
	@Inject
	public FNNDomainConsistencyCheckerListener(FnnPlausistatus fnnPlausistatus) {
		this.fnnPlausistatus = fnnPlausistatus;
	}
	
	@Override
	public void consistencyStatusCalculated(boolean domainHasErrors) throws Exception {
			// Stores the inverse of the error flag, so a domain with errors sets the current
			// status to false and an error-free domain sets it to true.
			fnnPlausistatus.setCurrentStatus(domainHasErrors == false);
	}

	@Override
	public void consistencyStatusCalculationStarting() throws Exception {
		
	}

}
