/*
 * Acts as a shutdown listener: when the application ends, it runs the GA checkable group unless
 * PreShutdownUtil reports that the GA is to be reset.
 */
package de.evvomex.invekos.asdigital.ga;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.ApplicationShutdownListener;
import de.evvomex.invekos.gisap.PreShutdownUtil;
import de.evvomex.invekos.gisap.consistency.DomainConsistencyCheckableGroup;

import org.apache.log4j.Logger;

/**
 * Ein ApplicationShutdown-Listener, welcher beim Beenden der Anwendung
 * das GA schreibt, sofern es nicht zurueckgesetzt werden soll.
 * 
 */
public class GaSpeichernOnApplicationShutdown implements ApplicationShutdownListener {

	private PreShutdownUtil preShutdownUtil;
	private DomainConsistencyCheckableGroup checkableGroup;
	private Logger logger = Logger.getLogger(GaSpeichernOnApplicationShutdown.class);
	
	@Inject
	public GaSpeichernOnApplicationShutdown(PreShutdownUtil preShutdownUtil,
			@GemeinsamerAntrag DomainConsistencyCheckableGroup checkableGroup) {
		
		this.preShutdownUtil = preShutdownUtil;
		this.checkableGroup = checkableGroup;
		
	}
	
	@Override
	public void shutdownApplication() {
		
		// When a reset is requested, nothing is executed and nothing is logged.
		if ( !preShutdownUtil.isResetGA() ) {
			logger.info("'schreibeFormular()' f\u00fcr den Anwendungsbereich GA wird ausgef\u00fchrt!");
			// This is the @GemeinsamerAntrag singleton group provided by GaGuiceModule.
			checkableGroup.execute();
		}
		
	}

}
