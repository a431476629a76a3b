/*
 * Supplies the list of entries that PlausifileExtender appends to the pruef file.
 */
package de.evvomex.invekos.asdigital.ga.pruef;

import java.util.ArrayList;

public interface PlausifileExtensionEntryProvider {
	
	public ArrayList<PlausifileExtensionEntry> preparePlausifileExtensionEntries();

}
