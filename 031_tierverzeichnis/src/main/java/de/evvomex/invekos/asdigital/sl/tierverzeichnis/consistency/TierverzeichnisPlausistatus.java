/*
 * Holds the Tierverzeichnis plausibility status on top of Plausistatus and writes it under the
 * TVZCHECKRESULT keyword of the shared check file. The status can be forced to stay OK, and once
 * forced, every later read and set reports true. It is a singleton that is also reachable through
 * the statically injected getInstance.
 */
package de.evvomex.invekos.asdigital.sl.tierverzeichnis.consistency;

import com.google.inject.Inject;
import com.google.inject.Singleton;

import de.evvomex.invekos.asdigital.plausipruefung.Plausistatus;
import de.evvomex.invekos.asdigital.plausipruefung.PlausistatusCheckfile;

import org.apache.log4j.Logger;

@Singleton
public class TierverzeichnisPlausistatus extends Plausistatus {

	private Logger logger = Logger.getLogger(TierverzeichnisPlausistatus.class);

	@Inject
	private static TierverzeichnisPlausistatus instance;
	/**
	 * Once forceStatusAlwaysOK sets this flag, no code here resets it.
	 */
	private boolean isCurrentStatusAlwaysOk;
	
	@Inject
	public TierverzeichnisPlausistatus(PlausistatusCheckfile plausiCheckFile) {
	
		super(plausiCheckFile);
	}
	
	
    public static TierverzeichnisPlausistatus getInstance() {
    	
        return instance;
    }
    
    
	public void writeStatusToFile() {

		logger.info("Schreibe Tierverzeichnis-Plausisstatus '" + getCurrentStatus() + "' in Plausidatei...");
		// The value written is the overridden getCurrentStatus, so a forced status is written as
		// true.
		plausistatusFile.setValueForKeyword(PlausistatusCheckfile.TVZCHECKRESULT, String.valueOf(getCurrentStatus()));
	}
    
	
	@Override
	public void setCurrentStatus(boolean status)
	{
		// While the status is forced, any requested status is replaced by true, so the stored base
		// value also stays true.
		if (isCurrentStatusAlwaysOk)
		{
			super.setCurrentStatus(true);
		} else {
			super.setCurrentStatus(status);
		}
	}
	
	@Override
	public boolean getCurrentStatus()
	{
	    // This returns true if either the status is forced or the base status is true.
	    if (isCurrentStatusAlwaysOk || super.getCurrentStatus())
	    	return true;
	    else
	    	return false;
	}
	
	public void forceStatusAlwaysOK()
	{
		isCurrentStatusAlwaysOk = true;
	}
}
