/*
 * Decides whether the ÖR2 rules are met by chaining five checks of a shared area-sum checker, and
 * keeps the outcome as a flag and a German message text. The checks read sums that must already
 * have been calculated.
 */
package de.evvomex.invekos.asdigital.sl.oer2.calc;

import de.evvomex.invekos.asdigital.sl.querplausis.GAInfoSL;

public class Oer2Rechner {
    
    private boolean erfuellt;
    private String  ergebnis;

    private GAInfoSL gaInfo;
    private Oer2RechnerFlaechensummenPruefer oer2RechnerFlaechensummenPruefer;
    
    public Oer2Rechner (
			    GAInfoSL gaInfo, 
			    Oer2RechnerFlaechensummenPruefer oer2RechnerFlaechensummenPruefer
			   ) {
	
	this.gaInfo = gaInfo;
	this.oer2RechnerFlaechensummenPruefer = oer2RechnerFlaechensummenPruefer;
	
    }
    
    /**
     * Resets the result first, so a repeated call never keeps an earlier pass; the && chain stops
     * at the first failing check.
     */
    public boolean istOer2Erfuellt () {
	
	erfuellt  = false;
	ergebnis  = "Die Vorgaben bzgl. ÖR2 wurden nicht eingehalten!";
	
	if (oer2RechnerFlaechensummenPruefer.numberOfHauptfruchtartenAboveThreshold()
		
	    && oer2RechnerFlaechensummenPruefer.areFruchtartenAllBelowDefinedHoechstanteil()

	    && oer2RechnerFlaechensummenPruefer.anteilGetreideBelowThreshold()
	    
	    && oer2RechnerFlaechensummenPruefer.mindestanteilLeguminosenAboveThreshold()
	    
	    && oer2RechnerFlaechensummenPruefer.mindestanteileHauptfruchtartenErreicht()
		
	    ) {
		
	    erfuellt  = true;
	    ergebnis  = "Die Vorgaben bzgl. ÖR2 wurden eingehalten.";
	    
	    
	}
	
	return erfuellt;
	
    }
    
    public boolean sindOer2FelderAngekreuzt () {
	
	return gaInfo.sindOer2FelderAngekreuzt();
    	
    }
    
    /**
     * Returns null until istOer2Erfuellt has run.
     */
    public String getEndergebnis () {
	
	return ergebnis;
	
    }
    
}
