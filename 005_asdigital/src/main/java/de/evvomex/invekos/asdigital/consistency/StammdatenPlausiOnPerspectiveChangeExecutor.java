/*
 * Reacts to leaving the perspective with the SD id by storing data locally through the IFKSLProxy
 * and then running the consistency checks of the Stammdaten-qualified group, while other ids are
 * ignored.
 */
package de.evvomex.invekos.asdigital.consistency;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.perspectives.PerspectiveChangeListener;
import de.evvomex.invekos.asdigital.stammdaten.Stammdaten;
import de.evvomex.invekos.gisap.consistency.DomainConsistencyCheckableGroup;
import de.evvomex.invekos.stammdaten.IFKSLProxy;

import org.apache.log4j.Logger;

public class StammdatenPlausiOnPerspectiveChangeExecutor implements PerspectiveChangeListener {
	private DomainConsistencyCheckableGroup domainConsistencyCheckableGroup;
	private IFKSLProxy ifkProxy;
	private static Logger logger = Logger.getLogger(StammdatenPlausiOnPerspectiveChangeExecutor.class);
	
	@Inject
	public StammdatenPlausiOnPerspectiveChangeExecutor(
			@Stammdaten DomainConsistencyCheckableGroup domainConsistencyCheckableGroup,
			IFKSLProxy ifkProxy) {
		this.domainConsistencyCheckableGroup = domainConsistencyCheckableGroup;
		this.ifkProxy = ifkProxy;
	}
	
	@Override
	public void changingFromPerspective(String idOfPerspectiveBeforeSwitch) {
		// The comparison is exact and null-safe, so a null or different id skips both the local
		// save and the checks.
		if ("de.evvomex.invekos.asdigital.perspectives.SD".equals(idOfPerspectiveBeforeSwitch)) {
			logger.info("changingFromPerspective '" + idOfPerspectiveBeforeSwitch + "'...");
			// Runs before execute, so the checks start only after the local save call returns.
			ifkProxy.lokalZwischenspeichern();
			domainConsistencyCheckableGroup.execute();
		}
	}

}
