/*
 * Builds a plausibility-file entry for cross-checks tied to Anlagen IDs instead of sub-codes.
 * isAppropriate selects such a Querpruefung, and the Ja method copies field name, IDs, severity
 * and Ja text into a new entry bound to anlagenPlausiChecker.
 */
package de.evvomex.invekos.asdigital.sl.querplausis;

import de.evvomex.invekos.asdigital.ga.pruef.PlausifileExtensionEntry;
import de.evvomex.invekos.asdigital.querpruefungen.csv.Querpruefung;

public class AnlagenQuerpruefungenGaCreator implements QuerpruefungenGaCreator {
	
	
	public boolean isAppropriate(Querpruefung querpruefung) {
		
		String subCodes = querpruefung.getSubCodes();
		String anlagenIDs = querpruefung.getAnlageID();
		// Matches only when sub-codes are null (an empty string does not count as absent) and
		// Anlagen IDs are given.
		if ((subCodes == null) && (anlagenIDs != null)) {
			
			return true;
		}
		return false;
	}
	
	
	public PlausifileExtensionEntry createQuerpruefungGaForJaFall(Querpruefung querpruefung) {
		
		PlausifileExtensionEntry entry = new PlausifileExtensionEntry();
		
		entry.setGaValue(querpruefung.getFeldname());
		
		entry.setAnlagenIDs(querpruefung.getAnlageID());
		
		if (querpruefung.isAntragOkayWennJa()) {
			entry.setPlausiType("SOFT");
		}
		else {
			entry.setPlausiType("HART");
		}
		
		String anlagen = querpruefung.getAnlageID();
		// Commas become dots so that field "F" with IDs "A1,A2" yields the key "F,A1.A2", keeping
		// the comma as the key separator.
		if (anlagen != null) {
			anlagen = anlagen.replace(",", ".");
		}
	
		entry.setErrorMsg(querpruefung.getJaText());
		
		entry.setKeysForPruefEntry(querpruefung.getFeldname() + "," + anlagen );
		
		entry.setPruefmethode("anlagenPlausiChecker");
		
		return entry;
	}
	
	/**
	 * Returns null, so this kind of check yields no Nein entry.
	 */
	public PlausifileExtensionEntry createQuerpruefungGaForNeinFall(Querpruefung querpruefung) {
		return null;
	}
}
