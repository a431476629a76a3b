/*
 * Base entry of a GA table, holding a schlag and a sorte string. By default every field counts as
 * a text field, no field counts as a checkbox, and the field list is null.
 */
package de.evvomex.invekos.asdigital.ga;

import java.util.ArrayList;

/**
 * Allgemeine Struktur fuer die GA-Tabellenbearbeitung
 * 
 * 
 */
public class GaTabellenEntry {

	private String schlag;
	
	private String sorte;
	
	public void setSchlag(String schlag) {
		this.schlag = schlag;
	}
	
	public String getSchlag() {
		return this.schlag;
	}
	
	public void setSorte(String sorte) {
		this.sorte = sorte;
	}
	
	public String getSorte() {
		return this.sorte;
	}
	
	
	public boolean isTextfeld(String feldname) {
		return true;
	}
	
	public boolean isCheckbox(String feldname) {
		return false;
	}
	
	/**
	 * Returns null rather than an empty list, so callers of the base class must handle null.
	 */
	public ArrayList<String> getAllFieldsForThisEntry() {
		return null;
	}
	
}
