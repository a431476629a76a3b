/*
 * In the Aenderungsphase, turns off the SL cross plausis through a static setter, so the switch
 * applies to every user of PlausifileExtensionEntryProviderSL rather than to one instance.
 */
package de.evvomex.invekos.asdigital.sl.aenderungsphase.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.antragsphasen.Antragsphasen;
import de.evvomex.invekos.asdigital.sl.querplausis.PlausifileExtensionEntryProviderSL;

public class InitializerDeactivateGaQuerplausis extends AbstractAenderungsphaseInitializer {
	
	@Inject
	public InitializerDeactivateGaQuerplausis(Antragsphasen antragsPhasen) {
		super(antragsPhasen);
	}
	
	@Override
	protected void performInitialization() throws Exception {
		PlausifileExtensionEntryProviderSL.setDeactivateQuerplausis(true);
	}

}
