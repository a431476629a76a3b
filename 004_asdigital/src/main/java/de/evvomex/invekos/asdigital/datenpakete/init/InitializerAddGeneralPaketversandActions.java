/*
 * Registers the TAN input action into the general container bound with @DefaultInstance, as an
 * action run before the send without sync. The Antrag-specific actions go into the separate
 * @Antrag container instead.
 */
package de.evvomex.invekos.asdigital.datenpakete.init;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.datenpakete.actions.TanEingabeAction;
import de.evvomex.invekos.asdigital.versand.AdditionalPaketVersandActionContainer;
import de.evvomex.invekos.gisap.annotations.DefaultInstance;
import de.evvomex.invekos.gisap.init.Initializer;

public class InitializerAddGeneralPaketversandActions implements Initializer {

	private AdditionalPaketVersandActionContainer generalVersandActions;
	private TanEingabeAction tanEingabeAction;

    @Inject
    public InitializerAddGeneralPaketversandActions(@DefaultInstance AdditionalPaketVersandActionContainer generalVersandActionsParm, 
    	TanEingabeAction tanEingabeActionParm) {
    	
    	this.generalVersandActions = generalVersandActionsParm;
    	this.tanEingabeAction = tanEingabeActionParm;
     }

    @Override
    public void initialize() throws Exception {
		
    	// This is the only action registered in the general container here; the constructor only
    	// stores the injected objects.
    	generalVersandActions.addAdditionalActionsBeforeVersandWithoutSync(tanEingabeAction);
    	
    }
}
