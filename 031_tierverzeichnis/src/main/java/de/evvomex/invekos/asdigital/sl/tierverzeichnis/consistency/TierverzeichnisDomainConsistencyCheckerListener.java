/*
 * Copies each finished consistency calculation into TierverzeichnisPlausistatus. The error flag is
 * inverted, so a status of true means no errors, and the status is written to the check file at
 * once.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.consistency.DomainConsistencyCheckerListener;

public class TierverzeichnisDomainConsistencyCheckerListener implements DomainConsistencyCheckerListener {

	private TierverzeichnisPlausistatus tvzPlausistatus;
	
	@Inject
	public TierverzeichnisDomainConsistencyCheckerListener(TierverzeichnisPlausistatus tvzPlausistatus) {
		
		this.tvzPlausistatus = tvzPlausistatus;
	}
	

	/**
	 * Nothing needs to happen when a calculation starts.
	 */
	@Override
	public void consistencyStatusCalculationStarting() throws Exception {

	}

	@Override
	public void consistencyStatusCalculated(boolean domainHasErrors) throws Exception {
	
			tvzPlausistatus.setCurrentStatus(!domainHasErrors);
			tvzPlausistatus.writeStatusToFile();		
	}
}
