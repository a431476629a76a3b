/*
 * Code-list entry that adds a short text and a list of integer values, both plain mutable
 * properties.
 */
package de.evvomex.invekos.gisap.domainobjects;

import java.util.ArrayList;

public class Saatgut extends CodelisteObject {
	private String kurztext;
	private ArrayList<Integer> kulturartenListe;
	
	public String getKurztext() {
		return kurztext;
	}
	public void setKurztext(String kurztext) {
		this.kurztext = kurztext;
	}	
	/**
	 * Returns the stored list itself, not a copy, so changes made by callers affect this object;
	 * it is null until set.
	 */
	public ArrayList<Integer> getKulturartenListe() {
      return kulturartenListe;
  }
	public void setKulturartenListe(ArrayList<Integer> kulturartenListe) {
    this.kulturartenListe = kulturartenListe;
}
}
