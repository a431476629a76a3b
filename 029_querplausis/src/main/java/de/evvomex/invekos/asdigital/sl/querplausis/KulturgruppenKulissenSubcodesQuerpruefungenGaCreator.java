/*
 * Counterpart to the Kulturgruppe/Kulisse creator for checks that do carry sub-codes. Entries also
 * record the sub-codes, the key gains them as a fifth part, and a check marked dynamic is always
 * SOFT whatever its antragOkay flag says. Ja and Nein differ only in the flag, text and checker
 * method used.
 */
package de.evvomex.invekos.asdigital.sl.querplausis;

import com.google.inject.Inject;

import de.evvomex.invekos.asdigital.ga.GAInfo;
import de.evvomex.invekos.asdigital.ga.pruef.PlausifileExtensionEntry;
import de.evvomex.invekos.asdigital.querpruefungen.csv.Querpruefung;

public class KulturgruppenKulissenSubcodesQuerpruefungenGaCreator implements QuerpruefungenGaCreator {
	
	/**
	 * GA lookup supplied through Guice constructor injection.
	 */
	private GAInfo gaInfo;
	
	@Inject
	public KulturgruppenKulissenSubcodesQuerpruefungenGaCreator(GAInfo gaInfo) {
		this.gaInfo = gaInfo;
	}
	
	public boolean isAppropriate(Querpruefung querpruefung) {
		
		String kulisse = querpruefung.getKulisse();
		String ktg = querpruefung.getKulturgruppe();
		String subcode = querpruefung.getSubCodes();
		// Requires sub-code, Kulisse and Kulturgruppe all to be non-null and non-empty, so no
		// check matches both this creator and the one that demands an empty sub-code.
		if (subcode == null || subcode.isEmpty() || kulisse == null || ktg == null || ktg.isEmpty() || kulisse.isEmpty()) {
			return false;
		}
		
		return true;
	}
	
	
	
	public PlausifileExtensionEntry createQuerpruefungGaForJaFall(Querpruefung querpruefung) {
		PlausifileExtensionEntry entry = new PlausifileExtensionEntry();
		
		entry.setGaValue(querpruefung.getFeldname());
		
		entry.setKulisse(querpruefung.getKulisse());
		
		entry.setSubCodes(querpruefung.getSubCodes());
		
		boolean isDynamic = querpruefung.isDynamicPlausi();
		
		String dynamicGaFeld = querpruefung.getDynamicGaFeld();
		
		gaInfo.istFeldGefuelltInGA(dynamicGaFeld);
		
		// The dynamic flag is tested before the Ja flag, so only non-dynamic checks can end up
		// HART.
		if (isDynamic) {
			entry.setPlausiType("SOFT");
		}
		else if (querpruefung.isAntragOkayWennJa()) {
			entry.setPlausiType("SOFT");
		}
		else {
			entry.setPlausiType("HART");
		}
		
		entry.setErrorMsg(querpruefung.getJaText());
		
		entry.setPruefmethode("ktgKulisseSubcodesPlausiCheckerJaFall");
		
		// For field F, group G, Kulisse K, sub-code S1 and threshold 10 the key is "F,G,K,S1,10";
		// sub-codes are inserted unchanged.
		entry.setKeysForPruefEntry(querpruefung.getFeldname() + "," +  querpruefung.getKulturgruppe() + "," + querpruefung.getKulisse() + "," + querpruefung.getSubCodes() + "," + querpruefung.getSchwellwert());
		
		return entry;
	}
	
	public PlausifileExtensionEntry createQuerpruefungGaForNeinFall(Querpruefung querpruefung) { 
		PlausifileExtensionEntry entry = new PlausifileExtensionEntry();
		
		entry.setGaValue(querpruefung.getFeldname());
		
		entry.setKulisse(querpruefung.getKulisse());
		
		entry.setSubCodes(querpruefung.getSubCodes());
		
		boolean isDynamic = querpruefung.isDynamicPlausi();
		
		String dynamicGaFeld = querpruefung.getDynamicGaFeld();
		
		gaInfo.istFeldGefuelltInGA(dynamicGaFeld);
		
		// Same precedence as in the Ja case, but using the Nein flag.
		if (isDynamic) {
			entry.setPlausiType("SOFT");
		}
		else if (querpruefung.isAntragOkayWennNein()) {
			entry.setPlausiType("SOFT");
		}
		else {
			entry.setPlausiType("HART");
		}
		
		entry.setErrorMsg(querpruefung.getNeinText());
		
		entry.setPruefmethode("ktgKulisseSubcodesPlausiCheckerNeinFall");
		
		entry.setKeysForPruefEntry(querpruefung.getFeldname() + "," + querpruefung.getKulturgruppe() + "," + querpruefung.getKulisse() +"," + querpruefung.getSubCodes() + "," + querpruefung.getSchwellwert());
		
		return entry;
	}

}
