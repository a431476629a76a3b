/*
 * Applies the fixed ÖR2 thresholds to the figures of one shared area-sum calculator; each method
 * answers one rule and none changes state.
 */
package de.evvomex.invekos.asdigital.sl.oer2.calc;

public class Oer2RechnerFlaechensummenPruefer {
	
	/**
	 * The comparison is >=, so exactly five main crop types pass.
	 */
	private static final int MIN_HAUPTFRUCHTARTEN   = 5;
	private static final double HOECHSTANTEIL       = 30.0;
	private static final double LEGUMINOSEN_THRESHOLD  = 10.0;
	private static final double GETREIDE_THRESHOLD   = 66.0;
	
	private Oer2RechnerFlaechensummen oer2Flaechensummen;
	
	public Oer2RechnerFlaechensummenPruefer (Oer2RechnerFlaechensummen oer2Flaechensummen) {
		
		this.oer2Flaechensummen = oer2Flaechensummen;
		
	}
	
	public boolean numberOfHauptfruchtartenAboveThreshold () {
		
		if ( oer2Flaechensummen.getNumberOfHauptfruchtarten().intValue() >= MIN_HAUPTFRUCHTARTEN ) {
			
			return true;
			
		}
		
		return false;
		
	}
	
	public boolean areFruchtartenAllBelowDefinedHoechstanteil () {
		
	    for (Hauptfruchtart hauptfrucht : oer2Flaechensummen.getHauptfruchtarten()) {
			
			double anteil = hauptfrucht.getAnteil();
			
			// Only a strictly greater share fails, so a share of exactly 30.0 still passes.
			if ( anteil > HOECHSTANTEIL ) {
				
				return false;
				
			}
			
	    }
		
		return true;
		
	}

	public boolean mindestanteilLeguminosenAboveThreshold () {
		
		if ( oer2Flaechensummen.getLeguminosenAnteilAnHauptfruchtarten() >= LEGUMINOSEN_THRESHOLD ) {
			
			return true;
			
		}
		
		return false;
		
	}

	public boolean anteilGetreideBelowThreshold () {
		
		// Inclusive, so a cereal share of exactly 66.0 passes; the legume check is likewise
		// inclusive at 10.0.
		if ( oer2Flaechensummen.getGetreideAnteilAnHauptfruchtarten() <= GETREIDE_THRESHOLD ) {
			
			return true;
			
		}
		
		return false;
		
	}

	public boolean mindestanteileHauptfruchtartenErreicht () {
		
		double anteilBiggestThree = oer2Flaechensummen.getAnteilOfThreeBiggestHauptkulturarten();
		double anteilBiggestFour  = oer2Flaechensummen.getAnteilOfFourBiggestHauptkulturarten();
		
		// Both limits must hold, so 78.0 and 91.0 fails on the four-type sum; with under three or
		// four types the calculator returns 0.0 and this passes.
		if ( anteilBiggestThree <= 80.0
			
			&& anteilBiggestFour  <= 90.0
				
			) {
				
			return true;
				
		}
			
		return false;
		
	}
	
}
