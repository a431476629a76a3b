/*
 * Runs the injected FNN-qualified group of consistency checks whenever the user leaves the
 * perspective with the FNN id, and ignores switches away from any other perspective.
 */
package de.evvomex.invekos.asdigital.consistency;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.perspectives.PerspectiveChangeListener;
import de.evvomex.invekos.gisap.annotations.FNN;
import de.evvomex.invekos.gisap.consistency.DomainConsistencyCheckableGroup;

import org.apache.log4j.Logger;

public class FNNPlausiOnPerspectiveChangeExecutor implements PerspectiveChangeListener {
	private static final Logger logger = Logger.getLogger(FNNPlausiOnPerspectiveChangeExecutor.class);
	
	private DomainConsistencyCheckableGroup checkableGroup;
	
	@Inject
	public FNNPlausiOnPerspectiveChangeExecutor(@FNN DomainConsistencyCheckableGroup checkableGroup) {
		this.checkableGroup = checkableGroup;
	}

	@Override
	public void changingFromPerspective(String idOfPerspectiveBeforeSwitch) {
		// The literal comes first so that a null perspective id yields false instead of throwing,
		// and the comparison is exact and case-sensitive.
		if ("de.evvomex.invekos.gisap.perspectives.FNN".equals(idOfPerspectiveBeforeSwitch)) {
			logger.info("changingFromPerspective '" + idOfPerspectiveBeforeSwitch + "'...");
			checkableGroup.execute();
		}
	}
}
