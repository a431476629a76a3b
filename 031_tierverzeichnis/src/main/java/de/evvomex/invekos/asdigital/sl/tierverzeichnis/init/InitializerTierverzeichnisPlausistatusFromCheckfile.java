/*
 * Sets the Tierverzeichnis plausi status from the stored check file when the Tierverzeichnis may
 * be activated, and forces it to OK when it may not. With activation allowed but no encrypted
 * check file present, the status is not touched, so whatever it held before stays.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.plausipruefung.PlausistatusCheckfile;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.TierverzeichnisActivationUtil;
import de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency.TierverzeichnisPlausistatus;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerTierverzeichnisPlausistatusFromCheckfile implements Initializer {
	
	private final TierverzeichnisPlausistatus tierverzeichnisPlausistatus;
	private final PlausistatusCheckfile plausistatusCheckfile;
	private final TierverzeichnisActivationUtil tvzActivationUtil;
	
	@Inject
	public InitializerTierverzeichnisPlausistatusFromCheckfile(TierverzeichnisPlausistatus tierverzeichnisPlausistatus, 
			PlausistatusCheckfile plausistatusCheckfile, TierverzeichnisActivationUtil tvzActivationUtil) {
		this.tierverzeichnisPlausistatus = tierverzeichnisPlausistatus;
		this.plausistatusCheckfile = plausistatusCheckfile;
		this.tvzActivationUtil = tvzActivationUtil;
	}
	
	@Override
	public void initialize() throws Exception {
		if( tvzActivationUtil.isTierverzeichnisActivationAllowed() ) {
			if( plausistatusCheckfile.doesEncrpytedFileExist() ) {
				// The check file's entry under the key TVZ gives the status and overrides the
				// current value, whether true or false.
				boolean tvzPlausiStatusFromFile = plausistatusCheckfile.getPlausicheckResult("TVZ");
				tierverzeichnisPlausistatus.setCurrentStatus(tvzPlausiStatusFromFile);
			}			
		}
		else {
			// Tierverzeichnis-Perspektive nicht freigeschaltet --> Plausistatus ist immer true
			// unabhängig von einem ggf. dennoch vorliegenen TVZ-Plausistatus aus einer Checkdatei
			tierverzeichnisPlausistatus.forceStatusAlwaysOK();
			tierverzeichnisPlausistatus.setCurrentStatus(true);
		}
	}

}
