/*
 * Builds Ja and Nein plausibility-file entries for cross-checks that carry Aukm codes. Each case
 * sets SOFT or HART from its own antragOkay flag, along with its own text and checker method. A
 * shared helper then adds the field name, the codes and the key string.
 */
package de.evvomex.invekos.asdigital.sl.querplausis;

import de.evvomex.invekos.asdigital.ga.pruef.PlausifileExtensionEntry;
import de.evvomex.invekos.asdigital.querpruefungen.csv.Querpruefung;

public class AukmQuerpruefungenGaCreator implements QuerpruefungenGaCreator {


	public boolean isAppropriate(Querpruefung querpruefung) {
	
		if (querpruefung.getAukmCodes() != null) {
			return true;
		}
		return false;
	}
	
	/**
	 * Fills the fields common to both cases and returns the same entry instance. The entry keeps
	 * the codes unchanged, while the key gets them with commas turned into semicolons: field "F",
	 * codes "A,B" and threshold 5 give "F,A;B,5".
	 */
	private PlausifileExtensionEntry setGeneralPlausifileExtensionEntryValues(PlausifileExtensionEntry entry, Querpruefung querpruefung) {
		entry.setGaValue(querpruefung.getFeldname());
		entry.setAukmCodes(querpruefung.getAukmCodes());
		String aukmCodes = querpruefung.getAukmCodes();
		
		if (aukmCodes != null) {
			aukmCodes = aukmCodes.replace(",", ";");
		}
		
		
		entry.setKeysForPruefEntry(querpruefung.getFeldname() + "," + aukmCodes + "," + querpruefung.getSchwellwert());
		
		return entry; 
	}
	
	public PlausifileExtensionEntry createQuerpruefungGaForJaFall(Querpruefung querpruefung) {
		PlausifileExtensionEntry entry = new PlausifileExtensionEntry();
		
		// SOFT when the application is acceptable with a Ja answer, otherwise HART; the Nein
		// method mirrors this with its own flag.
		if (querpruefung.isAntragOkayWennJa()){
			entry.setPlausiType("SOFT");
		}
		else { 
			entry.setPlausiType("HART");
		}
		entry.setErrorMsg(querpruefung.getJaText());
		
		entry.setPruefmethode("aukmQuerplausiCheckerJaFall");
		
		entry = setGeneralPlausifileExtensionEntryValues(entry, querpruefung);
		
		return entry;
	}
	
	

	
	
	public PlausifileExtensionEntry createQuerpruefungGaForNeinFall(Querpruefung querpruefung) {
		PlausifileExtensionEntry entry = new PlausifileExtensionEntry();
		
		if (querpruefung.isAntragOkayWennNein()){
			entry.setPlausiType("SOFT");
		}
		else {
			entry.setPlausiType("HART");
		}
		
		entry.setErrorMsg(querpruefung.getNeinText());
		
		entry.setPruefmethode("aukmQuerplausiCheckerNeinFall");
		
		entry = setGeneralPlausifileExtensionEntryValues(entry, querpruefung);
	
		return entry;
	}

}
