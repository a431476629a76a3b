/*
 * Sets the Tierverzeichnis plausi status to OK and writes it to file when neither the Mutterkuh
 * nor the Mutterschaf container holds any animal; otherwise the status is left untouched.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency.TierverzeichnisPlausistatus;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterkuhContainer;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.domainObjects.MutterschafContainer;
import de.evvomex.invekos.gisap.init.Initializer;

import org.apache.log4j.Logger;

public class InitializerTierverzeichnisPlausistatusChangerForNoTiere implements Initializer {
	
	private TierverzeichnisPlausistatus tvzPlausistatus;
	private MutterkuhContainer kuhContainer;
	private MutterschafContainer schafContainer;
	private Logger logger = Logger.getLogger(InitializerTierverzeichnisPlausistatusChangerForNoTiere.class);
	
	@Inject
	public InitializerTierverzeichnisPlausistatusChangerForNoTiere(TierverzeichnisPlausistatus tvzPlausistatus, MutterkuhContainer kuhContainer, MutterschafContainer schafContainer) {
		this.tvzPlausistatus = tvzPlausistatus;
		this.kuhContainer = kuhContainer;
		this.schafContainer = schafContainer;
	}

	@Override
	public void initialize() throws Exception {
		// Only the two current containers are checked, not the Orig ones. If they have not been
		// filled yet when this runs, they count as empty and the status is set to true.
		boolean hasNoTiere = kuhContainer.isEmpty() && schafContainer.isEmpty();
		
		if(hasNoTiere) {
			logger.info("Antragsteller hat KEINE Tiere! --> TVZ-Plausistatus wird auf 'true' gesetzt!");
			tvzPlausistatus.setCurrentStatus(true);
			tvzPlausistatus.writeStatusToFile();
		}
		else {
			logger.info("Antragsteller hat Tiere --> TVZ-Plausistatus wird aus check-Datei eingelesen.");
		}
	}

}
