/*
 * Hopfen row with only the inherited Schlag and Sorte, which it reports in that order as its
 * fields.
 */
package de.evvomex.invekos.asdigital.ga.hopfenhanf;

import de.evvomex.invekos.asdigital.ga.GaTabellenEntry;

import java.util.ArrayList;

public class HopfenEntry extends GaTabellenEntry {

	@Override
	public ArrayList<String> getAllFieldsForThisEntry() {
		ArrayList<String> result = new ArrayList<String>();
		result.add(getSchlag());
		result.add(getSorte());
		return result;
	}

}
