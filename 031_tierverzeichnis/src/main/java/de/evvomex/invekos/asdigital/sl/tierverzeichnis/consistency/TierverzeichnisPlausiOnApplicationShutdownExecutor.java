/*
 * Runs the Tierverzeichnis plausibility checks as a shutdown hook, but only when
 * TierverzeichnisInitialization reports that initialization has happened. In every other case it
 * only logs that no recalculation is needed, so a session that never initialized the
 * Tierverzeichnis does no check work on exit.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.TierverzeichnisInitialization;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.util.Tierverzeichnis;
import de.evvomex.invekos.gisap.ApplicationShutdownListener;
import de.evvomex.invekos.gisap.consistency.DomainConsistencyCheckableGroup;

import org.apache.log4j.Logger;

public class TierverzeichnisPlausiOnApplicationShutdownExecutor implements ApplicationShutdownListener {

	private DomainConsistencyCheckableGroup checkableGroup;
	private static Logger logger = Logger.getLogger(TierverzeichnisPlausiOnApplicationShutdownExecutor.class);

	@Inject
	public TierverzeichnisPlausiOnApplicationShutdownExecutor(@Tierverzeichnis DomainConsistencyCheckableGroup checkableGroup) {
		
		this.checkableGroup = checkableGroup;
	}
	
	
	
	@Override
	public void shutdownApplication() {
		
		// Neuberechnung der Plausis, falls das 
		// Tierverzeichnis schon initialisiert wurde.
        if (TierverzeichnisInitialization.hasBeenInitialized()) 
        {
        	logger.info("Anwendung wird beendet --> Führe Tierverzeichnis-Plausis aus...");
    		// This executes the group injected under the @Tierverzeichnis qualifier, which
    		// recalculates the checks one last time before the application ends.
    		checkableGroup.execute();
        }
        else
        {
        	logger.info("Tierverzeichnis wurde nicht initialisiert --> keine Neuberechnung der TVZ-Plausis nötig!");
        }
	}
}
