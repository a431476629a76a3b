/*
 * Reacts to leaving the GA perspective by first saving data locally through the IFK proxy and then
 * running the consistency checks of the group qualified by GemeinsamerAntrag, while other
 * perspective ids do nothing.
 */
package de.evvomex.invekos.asdigital.consistency;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.ga.GemeinsamerAntrag;
import de.evvomex.invekos.asdigital.perspectives.PerspectiveChangeListener;
import de.evvomex.invekos.gisap.consistency.DomainConsistencyCheckableGroup;
import de.evvomex.invekos.ifkplugin.IFKProxy;

import org.apache.log4j.Logger;

public class GAPlausiOnPerspectiveChangeExecutor implements PerspectiveChangeListener {
	private DomainConsistencyCheckableGroup checkableGroup;
	private IFKProxy ifkProxy;
	private static Logger logger = Logger.getLogger(GAPlausiOnPerspectiveChangeExecutor.class);
	
	@Inject
	public GAPlausiOnPerspectiveChangeExecutor(
			@GemeinsamerAntrag DomainConsistencyCheckableGroup checkableGroup,
			IFKProxy ifkProxy) {
		this.checkableGroup = checkableGroup;
		this.ifkProxy = ifkProxy;
	}
	
	@Override
	public void changingFromPerspective(String idOfPerspectiveBeforeSwitch) {
		if ("de.evvomex.invekos.asdigital.perspectives.GA".equals(idOfPerspectiveBeforeSwitch)) {
			logger.info("changingFromPerspective '" + idOfPerspectiveBeforeSwitch + "'...");
			// The local save is issued before execute(), so the checks start only after this call
			// has returned.
			ifkProxy.lokalZwischenspeichern();
			checkableGroup.execute();
		}
	}

}
