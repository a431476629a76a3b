/*
 * Converts the ID:MENGE text form into SaatgutEntrySL objects and merges a code-to-quantity map
 * into a SaatgutContainer. The string overload of createNewSaatgutEntry parses one entry and
 * delegates to the private factory. updateSaatgutContainerEntries updates quantities in place,
 * drops the entries missing from the map and appends new ones, then stores the list back in the
 * same container, which it returns.
 */
package de.evvomex.invekos.gisap.sl.saatgut;

import de.evvomex.invekos.gisap.ui.saatgut.SaatgutEntry;
import de.evvomex.invekos.gisap.ui.saatgut.container.SaatgutContainer;
import de.evvomex.invekos.gisap.ui.saatgut.container.SaatgutContainerUtil;

import java.util.ArrayList;
import java.util.Map;

public class SaatgutContainerUtilSL extends SaatgutContainerUtil {

	@Override
	public SaatgutEntry createNewSaatgutEntry(String saatgut) {
		// saatgut String entspricht hier folgendem Format: |SAATGUTID|:|SAATGUTMENGE|
		String[] saatgutEntry = saatgut.split(":");
		
		String saatgutID = saatgutEntry[0].trim();
		
		// Parsing " W1 : 30 " gives ID W1 and quantity 30. Text without a colon fails with
		// ArrayIndexOutOfBoundsException, and a non-integer quantity fails with
		// NumberFormatException.
		Integer saatgutMenge = Integer.valueOf(saatgutEntry[1].trim());
		
		return createNewSaatgutEntry(saatgutID, saatgutMenge);
	}

	@Override
	public SaatgutContainer updateSaatgutContainerEntries(SaatgutContainer container, Map<String, Integer> currentSelectedItems) {
		// A copy, so that removing entries does not disturb the iteration over the container.
		ArrayList<SaatgutEntry> updatedSaatgutEntries = new ArrayList<>(container.getSaatgutEntries());
		for (SaatgutEntry entry : container.getSaatgutEntries()) {
			// Every entry in the container must be a SaatgutEntrySL for this cast; entries whose
			// ID is mapped are changed in place, including to 0.
			SaatgutEntrySL entrySL = (SaatgutEntrySL)entry;
			if (currentSelectedItems.containsKey(entry.getSaatgutID())) {
				entrySL.setSaatgutMenge(currentSelectedItems.get(entry.getSaatgutID()));
			}
			else {
				updatedSaatgutEntries.remove(entry);
			}
		}
		
		// Example: a container holding A:3 and B:2 with the map {A=5, C=1} ends up with A:5
		// followed by C:1; B is dropped, and new codes mapped to 0 are still added.
		for (String saatgutID : currentSelectedItems.keySet()) {
			SaatgutEntry entry = container.getSaatgutEntryWithID(saatgutID);
			if (entry == null) {
				// Neues Saatgut in die Auswahlliste aufnehmen
				SaatgutEntry newEntry = createNewSaatgutEntry(saatgutID, currentSelectedItems.get(saatgutID));
				updatedSaatgutEntries.add(newEntry);
			}			
		}
		container.setSaatgutEntries(updatedSaatgutEntries);
		return container;
	}
	
	private SaatgutEntry createNewSaatgutEntry(String saatgutID, Integer saatgutMenge) {
		SaatgutEntrySL entry = new SaatgutEntrySL();
		entry.setSaatgutID(saatgutID);
		entry.setSaatgutMenge(saatgutMenge);
		return entry;
	}
	
}
