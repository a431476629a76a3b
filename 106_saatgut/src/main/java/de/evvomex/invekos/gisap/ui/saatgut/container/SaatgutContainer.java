/*
 * Ordered list of Saatgut entries for one Schlag, with lookup by ID and export of the IDs as a
 * string array.
 */
package de.evvomex.invekos.gisap.ui.saatgut.container;

import de.evvomex.invekos.gisap.ui.saatgut.SaatgutEntry;

import java.util.ArrayList;
import java.util.List;

public class SaatgutContainer
{
	
	public ArrayList<SaatgutEntry> saatgutEntries = new ArrayList<SaatgutEntry>();
	
	public void addSaatgutEntry(SaatgutEntry saatgut)
	{
		this.saatgutEntries.add(saatgut);
	}
		
	/**
	 * Returns the live list, not a copy; SaatgutContainerUtil edits it in place through this
	 * getter.
	 */
	public List<SaatgutEntry> getSaatgutEntries()
	{
		return this.saatgutEntries;
	}
	
	/**
	 * Returns the first entry whose ID equals the argument, or null.
	 */
	public SaatgutEntry getSaatgutEntryWithID(String saatgutID)
	{
		for (SaatgutEntry entry : saatgutEntries)
		{
			if (entry.getSaatgutID().equals(saatgutID))
				return entry;
		}
		
		return null;
	}

	public boolean isEmpty()
	{
		return this.getSaatgutEntries().isEmpty();
	}

	public void setSaatgutEntries(ArrayList<SaatgutEntry> saatgutEntries)
	{
		this.saatgutEntries = saatgutEntries;
	}

	/**
	 * Liefert die IDs der Saatgut-Einträge als String-Array zurück.
	 * Die IDs werden dazu kommagetrennt aneinandergehängt und wieder aufgeteilt.
	 * @return String[]
	 */
	public String[] getSaatgutEntriesAsStringArray()
	{
		String saatgutString ="";
		int i = 0;
		for (SaatgutEntry entry : saatgutEntries)
		{
			if (i != 0)
				saatgutString += ",";
			
			saatgutString += entry.getSaatgutID();
			i++;
		}
		// An empty container yields a one-element array holding an empty string, because splitting
		// an empty string returns it unchanged.
		return saatgutString.split(",");
	}
	
}
