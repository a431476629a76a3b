/*
 * Opens the consistency dialog for the Tierverzeichnis plausibility domain by passing the injected
 * @Tierverzeichnis-qualified DomainConsistencyChecker to the shared ConsistencyDialogFactory.
 * getInstance returns a static field that is meant to be filled by injection, so it holds null
 * until the injector has set it.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.sl.tierverzeichnis.util.Tierverzeichnis;
import de.evvomex.invekos.gisap.consistency.ConsistencyDialogFactory;
import de.evvomex.invekos.gisap.consistency.DomainConsistencyChecker;

public class TierverzeichnisConsistencyDialogFactory {

    @Inject
	private static TierverzeichnisConsistencyDialogFactory instance;
    private final ConsistencyDialogFactory consistencyDialogFactory;
    private final DomainConsistencyChecker   tvzDomainConsistencyChecker;
    
	
    public static TierverzeichnisConsistencyDialogFactory getInstance() 
	{
		return instance;
	}
	
    @Inject
	public TierverzeichnisConsistencyDialogFactory(ConsistencyDialogFactory consistencyDialogFactory,
			@Tierverzeichnis DomainConsistencyChecker tvzDomainConsistencyChecker)
    {
        this.consistencyDialogFactory = consistencyDialogFactory;
        this.tvzDomainConsistencyChecker  = tvzDomainConsistencyChecker;
    }
	
	
		
    public void showTVZConsistencyDialog() {
    	
    	// The dialog factory does the work, and this class only chooses which domain checker it
    	// shows.
    	consistencyDialogFactory.showConsistencyDialogForPlausiDomain(tvzDomainConsistencyChecker);
    }    
}
