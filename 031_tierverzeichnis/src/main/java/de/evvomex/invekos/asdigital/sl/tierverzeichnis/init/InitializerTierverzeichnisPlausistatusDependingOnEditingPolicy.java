/*
 * Forces the Tierverzeichnis plausi status to OK when the editing policy forbids editing; when
 * editing is allowed, the status is left as it is.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.PerspectiveTVZEditingPolicy;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency.TierverzeichnisPlausistatus;
import de.evvomex.invekos.gisap.init.Initializer;

import org.apache.log4j.Logger;

public class InitializerTierverzeichnisPlausistatusDependingOnEditingPolicy implements Initializer {
	
	private PerspectiveTVZEditingPolicy tvzEditingPolicy;
	private TierverzeichnisPlausistatus tvzPlausistatus;
	private Logger logger = Logger.getLogger(InitializerTierverzeichnisPlausistatusDependingOnEditingPolicy.class);
	
	@Inject
	public InitializerTierverzeichnisPlausistatusDependingOnEditingPolicy(PerspectiveTVZEditingPolicy tvzEditingPolicy,
			TierverzeichnisPlausistatus tvzPlausistatus) {
		this.tvzEditingPolicy = tvzEditingPolicy;
		this.tvzPlausistatus = tvzPlausistatus;
	}

	@Override
	public void initialize() throws Exception {
		// The policy is asked with the argument false. forceStatusAlwaysOK is called before
		// setCurrentStatus(true), the same pair of calls the check-file initializer uses when
		// activation is not allowed.
		if( !tvzEditingPolicy.editingAllowed(false) ) {
			logger.info("Bearbeitung des Tierverzeichnisses ist nicht erlaubt --> setze TVZ-Plausistatus auf 'true'");
			tvzPlausistatus.forceStatusAlwaysOK();
			tvzPlausistatus.setCurrentStatus(true);
		}
	}

}
