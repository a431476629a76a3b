/*
 * Acts on perspective switches and reacts only when the perspective being left is the
 * Tierverzeichnis one. It then saves the Tierverzeichnis data through TierverzeichnisUtil and runs
 * the checkable group, in that order, so the checks run after the save has been done. Switches
 * away from any other perspective are ignored.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.perspectives.PerspectiveChangeListener;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.util.Tierverzeichnis;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.util.TierverzeichnisUtil;
import de.evvomex.invekos.gisap.consistency.DomainConsistencyCheckableGroup;

import org.apache.log4j.Logger;

public class TierverzeichnisPlausiOnPerspectiveChangeExecutor implements PerspectiveChangeListener {

	private DomainConsistencyCheckableGroup checkableGroup;
    private TierverzeichnisUtil tierverzeichnisUtil;
    private static Logger logger = Logger.getLogger(TierverzeichnisPlausiOnPerspectiveChangeExecutor.class);

	@Inject
	public TierverzeichnisPlausiOnPerspectiveChangeExecutor(@Tierverzeichnis DomainConsistencyCheckableGroup checkableGroup,
														    TierverzeichnisUtil tierverzeichnisUtil) {
		
		this.checkableGroup 	 = checkableGroup;
		this.tierverzeichnisUtil = tierverzeichnisUtil;
	}
	
	
	@Override
	public void changingFromPerspective(String idOfPerspectiveBeforeSwitch) {
		
		// Calling equals on the literal means a null perspective id simply gives false instead of
		// throwing.
		if ("de.evvomex.invekos.asdigital.sl.tierverzeichnis.perspectiveTierverzeichnis".equals(idOfPerspectiveBeforeSwitch))
		{
			logger.info("changingFromPerspective '" + idOfPerspectiveBeforeSwitch + "'...");
            // The save comes before execute, and swapping the two would run the checks before the
            // data is saved.
            tierverzeichnisUtil.saveTierverzeichnis();
        	checkableGroup.execute();
		}
	}	
}
