/*
 * Builds Ja and Nein plausibility-file entries for cross-checks defined by a Kulturgruppe and a
 * Kulisse without sub-codes. Both cases copy the field name and Kulisse and derive SOFT or HART
 * from the case's antragOkay flag. They share one four-part key and differ in text and checker
 * method.
 */
package de.evvomex.invekos.asdigital.sl.querplausis;

import de.evvomex.invekos.asdigital.ga.pruef.PlausifileExtensionEntry;
import de.evvomex.invekos.asdigital.querpruefungen.csv.Querpruefung;

public class KulturgruppenKulissenQuerpruefungenGaCreator implements QuerpruefungenGaCreator {
	
	public boolean isAppropriate(Querpruefung querpruefung) {
		
		String kulisse = querpruefung.getKulisse();
		String ktg = querpruefung.getKulturgruppe();
		String subcode = querpruefung.getSubCodes();
		// && binds tighter than ||, so this rejects a non-empty sub-code or a null or empty
		// Kulisse or Kulturgruppe; sub-code "" with group "G" and Kulisse "K" passes, while
		// sub-code "S1" is rejected.
		if (subcode != null && !subcode.isEmpty() || kulisse == null || ktg == null || ktg.isEmpty() || kulisse.isEmpty()) {
			return false;
		}
		
		return true;
	}
	
	
	
	public PlausifileExtensionEntry createQuerpruefungGaForJaFall(Querpruefung querpruefung) {
		PlausifileExtensionEntry entry = new PlausifileExtensionEntry();
		
		entry.setGaValue(querpruefung.getFeldname());
		
		entry.setKulisse(querpruefung.getKulisse());
		
		if (querpruefung.isAntragOkayWennJa()) {
			entry.setPlausiType("SOFT");
		}
		else {
			entry.setPlausiType("HART");
		}
		
		entry.setErrorMsg(querpruefung.getJaText());
		
		entry.setPruefmethode("ktgKulissePlausiCheckerJaFall");
		
		// Key parts are field, Kulturgruppe, Kulisse and threshold, e.g. "F,G,K,10"; the Nein case
		// builds the identical key.
		entry.setKeysForPruefEntry(querpruefung.getFeldname() + "," +  querpruefung.getKulturgruppe() + "," + querpruefung.getKulisse() + "," + querpruefung.getSchwellwert());
		
		return entry;
	}
	
	public PlausifileExtensionEntry createQuerpruefungGaForNeinFall(Querpruefung querpruefung) { 
		PlausifileExtensionEntry entry = new PlausifileExtensionEntry();
		
		entry.setGaValue(querpruefung.getFeldname());
		
		entry.setKulisse(querpruefung.getKulisse());
		
		if (querpruefung.isAntragOkayWennNein()) {
			entry.setPlausiType("SOFT");
		}
		else {
			entry.setPlausiType("HART");
		}
		
		entry.setErrorMsg(querpruefung.getNeinText());
		
		entry.setPruefmethode("ktgKulissePlausiCheckerNeinFall");
		
		entry.setKeysForPruefEntry(querpruefung.getFeldname() + "," + querpruefung.getKulturgruppe() + "," + querpruefung.getKulisse() +"," + querpruefung.getSchwellwert());
		
		return entry;
	}
}
