/*
 * Holds one main crop type's diversity code, name, summed area and percentage share, as filled in
 * by the area-sum calculator.
 */
package de.evvomex.invekos.asdigital.sl.oer2.calc;

public class Hauptfruchtart {
    
    private String divcode;
    private Double flaechensumme;
    private Double anteil;
    private String bezeichnung;
    
    public void setDivcode (String divcode) {
	
	this.divcode = divcode;
	
    }
    
    public String getDivcode () {
	
	return divcode;
	
    }

    public void setBezeichnung (String bezeichnung) {

	this.bezeichnung = bezeichnung;
	
    }
    
    public String getBezeichnung () {

	return bezeichnung;
	
    }
    
    public void setFlaechensumme (double flaeche) {
	
	flaechensumme = flaeche;
	
    }
    
    /**
     * Unboxes the Double field, so calling this before the setter throws a NullPointerException;
     * the same holds for getAnteil.
     */
    public double getFlaechensumme () {
	
	return flaechensumme;
	
    }

    public void setAnteil (double anteil) {
	
	this.anteil = anteil;
	
    }
    
    public double getAnteil () {
	
	return anteil;
	
    }
    
}
