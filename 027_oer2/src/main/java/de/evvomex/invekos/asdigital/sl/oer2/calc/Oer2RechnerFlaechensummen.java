/*
 * Turns per-divcode main crop areas from a query into Hauptfruchtart entries with percentage
 * shares, and derives legume, cereal and top-three and top-four shares from them.
 * calculateAllFlaechensummenAndAnteile must run first: it fills the list and the total area that
 * every other method reads, and calling them before throws a NullPointerException on the list.
 * Shares are percentages of the total, rounded to two decimals by AreaRounder.
 */
package de.evvomex.invekos.asdigital.sl.oer2.calc;

import com.google.inject.Inject;

import de.evvomex.invekos.gisap.domainobjects.KulturartenDiversitaet;
import de.evvomex.invekos.gisap.domainobjects.KulturartenDiversitaetenList;
import de.evvomex.invekos.gisap.domainobjects.fnn.AreaRounder;
import de.evvomex.invekos.gisap.sl.domainlogic.FnnQueriesSL;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class Oer2RechnerFlaechensummen {
	
    private FnnQueriesSL fnnQueries;
    private AreaRounder areaRounder;
    private ArrayList<Hauptfruchtart> hauptfruchtarten;
    private double hauptfruchtartenGesamtflaeche;
    private KulturartenDiversitaetenList ktaDiversitaetenList;
    
    @Inject
    public Oer2RechnerFlaechensummen (	
		FnnQueriesSL fnnQueries,
		AreaRounder areaRounder,
		KulturartenDiversitaetenList ktaDiversitaetenList
		) {
	
	this.fnnQueries             = fnnQueries;
	this.areaRounder            = areaRounder;
	this.ktaDiversitaetenList   = ktaDiversitaetenList;
	
    }

    public void calculateAllFlaechensummenAndAnteile () {
	
	// Rebuilds the list on each call, so a recalculation replaces earlier results instead of
	// appending to them.
	hauptfruchtarten = new ArrayList();
		
	// The cast fails with a ClassCastException if the query returns another Map type;
	// LinkedHashMap keeps the query's entry order, which the top-three and top-four methods depend
	// on.
	LinkedHashMap<String, Double> hauptfruchtartenHashMap = (LinkedHashMap<String, Double>)fnnQueries.computeFlaechensummenForHauptfruchtarten();	
	
	setGesamtflaecheHauptfruchtarten(hauptfruchtartenHashMap);
	
	// This local shadows the field, holding the same value that was just stored.
	double hauptfruchtartenGesamtflaeche = getGesamtflaecheHauptfruchtarten();
		
	for (String divcode : hauptfruchtartenHashMap.keySet() ) {
	    
	    double flaeche = hauptfruchtartenHashMap.get(divcode).doubleValue();
	    double anteil  = 0.0;

	    // Example: 12.5 of a 50.0 total gives 12.5 / 50.0 * 100 = 25.0 percent.
	    anteil = areaRounder.roundTo((flaeche / hauptfruchtartenGesamtflaeche) * 100.0, 2);
    
	    String        divBez = ktaDiversitaetenList.getBezeichnungForCode(divcode);
	    Hauptfruchtart hfa   = new Hauptfruchtart();

	    hfa.setDivcode(divcode);
	    hfa.setBezeichnung(divBez);
	    hfa.setFlaechensumme(flaeche);
	    hfa.setAnteil(anteil);
	    
	    hauptfruchtarten.add(hfa);
	    
	}
	
    }
    
    public Integer getNumberOfHauptfruchtarten() {
    	
	return hauptfruchtarten.size();
	
    }
        
    public double getLeguminosenFlaeche() {
	
	double leguminosenFlaeche = 0.0;
	
	for (Hauptfruchtart hauptfruchtart : hauptfruchtarten ) {
	    
	    // Each divcode must resolve to an entry here, because the result is used without a null
	    // check.
	    KulturartenDiversitaet ktaDiv = ktaDiversitaetenList.getEntryForDivcode(hauptfruchtart.getDivcode());
	    
	    if ( ktaDiv.isOer2Leg() ) {
		
		leguminosenFlaeche += hauptfruchtart.getFlaechensumme();
		
	    }
	    
	}
	
	return leguminosenFlaeche;
	
    }

    public double getLeguminosenAnteilAnHauptfruchtarten () {
		
	// Sums the legume-flagged areas and divides by the total; for example, 6.0 of 50.0 gives 12.0.
	return areaRounder.roundTo((getLeguminosenFlaeche() / getGesamtflaecheHauptfruchtarten()) * 100.0, 2);
    	
    }
    
    public double getGetreideFlaeche() {
	
	double getreideFlaeche = 0.0;
	
	for (Hauptfruchtart hauptfruchtart : hauptfruchtarten ) {
	    
	    KulturartenDiversitaet ktaDiv = ktaDiversitaetenList.getEntryForDivcode( hauptfruchtart.getDivcode() );
	    
	    if ( ktaDiv.isOer2Getreide() ) {
		
		getreideFlaeche += hauptfruchtart.getFlaechensumme();
		
	    }
	    
	}
	
	return getreideFlaeche;
    	
    }
    
    public double getGetreideAnteilAnHauptfruchtarten () {
		
	return areaRounder.roundTo((getGetreideFlaeche() / getGesamtflaecheHauptfruchtarten()) * 100.0, 2);
    	
    }
    
    /**
     * Sums all map values into the field; with an empty map the total is 0.0, and every later
     * share divides by zero.
     */
    private void setGesamtflaecheHauptfruchtarten( LinkedHashMap<String, Double> hauptfruchtartenHashMap ) {
	
	double flaeche = 0.0;
	
	for ( String divcode : hauptfruchtartenHashMap.keySet() ) {
	    
	    flaeche += hauptfruchtartenHashMap.get(divcode).doubleValue();
	    
	}
	
	hauptfruchtartenGesamtflaeche = flaeche;
	
    }
    
    private double getGesamtflaecheHauptfruchtarten () {
	
	return hauptfruchtartenGesamtflaeche;
	
    }
    
    public List<Hauptfruchtart> getHauptfruchtarten  () {
	    	    
	    return hauptfruchtarten;
    	
    }
    
    /**
     * Takes the first three list entries, in query order, as the three biggest. With fewer than
     * three types it returns 0.0, which passes the 80 percent limit, so the minimum-count check is
     * what rejects such cases.
     */
    public double getAnteilOfThreeBiggestHauptkulturarten () {
		
    	double sumOfThreeBiggest = 0.0;
		
    	if ( getNumberOfHauptfruchtarten().intValue() >= 3 ) {
    		
    		sumOfThreeBiggest += hauptfruchtarten.get(0).getFlaechensumme()
    	    			  	   + hauptfruchtarten.get(1).getFlaechensumme()
    	    			  	   + hauptfruchtarten.get(2).getFlaechensumme();
    	    			  	    		
    	    return areaRounder.roundTo((sumOfThreeBiggest / getGesamtflaecheHauptfruchtarten()) * 100.0, 2);
    	    		
    	}
   
    	return 0.0;
    
    }

    /**
     * Same as above with four entries, falling back to 0.0 below four types.
     */
    public double getAnteilOfFourBiggestHauptkulturarten () {
		
    	double sumOfFourBiggest = 0.0;
		
    	if ( getNumberOfHauptfruchtarten().intValue() >= 4 ) {
    				
	    	sumOfFourBiggest += hauptfruchtarten.get(0).getFlaechensumme()
	    			  	   	+ hauptfruchtarten.get(1).getFlaechensumme()
	    			  	   	+ hauptfruchtarten.get(2).getFlaechensumme()
	    			  	   	+ hauptfruchtarten.get(3).getFlaechensumme();
	    			  	    		
	    	return areaRounder.roundTo((sumOfFourBiggest / getGesamtflaecheHauptfruchtarten()) * 100.0, 2);
	    		
    	}
   
    	return 0.0;
    
    }

}
