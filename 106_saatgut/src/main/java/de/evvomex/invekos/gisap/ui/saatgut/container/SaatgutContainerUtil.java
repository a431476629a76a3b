/*
 * Parses Saatgut strings into entries and containers, and brings a container's entries in line
 * with a map of selected IDs.
 */
package de.evvomex.invekos.gisap.ui.saatgut.container;

import de.evvomex.invekos.gisap.ui.saatgut.SaatgutEntry;

import java.util.ArrayList;
import java.util.Map;

public class SaatgutContainerUtil
{

	public SaatgutEntry createNewSaatgutEntry(String saatgut)
	{
		// Only the text before the first colon, trimmed, becomes the ID: " A1 : x" gives "A1".
		String saatgutEntry[] = saatgut.split(":");	
		String saatgutID = saatgutEntry[0].trim();
		SaatgutEntry entry = new SaatgutEntry();
		entry.setSaatgutID(saatgutID);
		return entry;
	}
	
	/**
	 * A value such as "A, B:x" becomes the entries A and B; a null or empty value becomes an empty
	 * container.
	 */
	public SaatgutContainer createContainerFromShapefile(String saatgutFromShapefile)
	{
		SaatgutContainer container = new SaatgutContainer();

		if(saatgutFromShapefile != null && !saatgutFromShapefile.isEmpty())
		{
			// Split all the saatgut entries in the string up and iterate over them:
			String saatgueter[] = saatgutFromShapefile.split(",");
			
			for (String saatgutEntry : saatgueter)
			{
				SaatgutEntry saatgut = createNewSaatgutEntry(saatgutEntry);
				container.addSaatgutEntry(saatgut);
			}
		}
		
		return container;
	}
	
	public SaatgutContainer updateSaatgutContainerEntries(SaatgutContainer container, Map<String, Integer> currentSelectedItems)
	{
		// The cast holds because the container stores an ArrayList, and edits go into that same
		// list; the loop below iterates a copy so that removing entries does not disturb the
		// iteration.
		ArrayList<SaatgutEntry> updatedSaatgutEntries = (ArrayList<SaatgutEntry>) container.getSaatgutEntries();
		
		// get rid of all the entries in the container that are no longer in the checklist / selectedItems
		for (SaatgutEntry entry : new ArrayList<SaatgutEntry>(container.getSaatgutEntries()))
		{
			if (!currentSelectedItems.containsKey(entry.getSaatgutID()))
				updatedSaatgutEntries.remove(entry);
		}
		
		// Adds an entry for each selected key not yet present, so entries [A, B] with keys {B, C}
		// become [B, C].
		for (String saatgutID : currentSelectedItems.keySet())
		{
			SaatgutEntry entry = container.getSaatgutEntryWithID(saatgutID);
			
			if (entry == null)
			{
				SaatgutEntry newEntry = createNewSaatgutEntry(saatgutID);
				updatedSaatgutEntries.add(newEntry);
			}
		}

		container.setSaatgutEntries(updatedSaatgutEntries);
		
		return container;
	}

}
