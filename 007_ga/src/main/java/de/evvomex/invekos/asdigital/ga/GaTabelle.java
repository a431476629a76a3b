package de.evvomex.invekos.asdigital.ga;

import java.util.ArrayList;

/**
 * Allgemeine Struktur fuer die GA-Tabellenbearbeitung
 * 
 *
 * @param <T> Ein Untertyp von {@link GaTabellenEntry}
 */
public class GaTabelle <T extends GaTabellenEntry> {

	/**
	 * The list is public and can be replaced through setAllEntries, even with null. addEntry then
	 * creates a new list, but getAllEntries returns the field as it stands. It is the live list,
	 * not a copy.
	 */
	public ArrayList<T> tabellenEntries = new ArrayList<>();
	
	public ArrayList<T> getAllEntries() {
		return tabellenEntries;
	}
	
	public void setAllEntries(ArrayList<T> entries) {
		this.tabellenEntries = entries;
	}
	
	public void addEntry(T entry) {
		if (tabellenEntries == null)
			tabellenEntries = new ArrayList<T>();
		tabellenEntries.add(entry);
	}
	
}
