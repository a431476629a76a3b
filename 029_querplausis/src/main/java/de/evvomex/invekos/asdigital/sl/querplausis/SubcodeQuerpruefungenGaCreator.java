/*
 * Creates Ja and Nein GA entries for Querpruefungen that have subcodes, a GA field name and a
 * Kulisse but no Anlage ID. The entries are keyed by field name and subcodes only.
 */
package de.evvomex.invekos.asdigital.sl.querplausis;

import de.evvomex.invekos.asdigital.ga.pruef.PlausifileExtensionEntry;
import de.evvomex.invekos.asdigital.querpruefungen.csv.Querpruefung;

public class SubcodeQuerpruefungenGaCreator implements QuerpruefungenGaCreator {

	@Override
	public boolean isAppropriate(Querpruefung querpruefung) {
		String subcodes = querpruefung.getSubCodes();
		String gaFeldname = querpruefung.getFeldname();
		String kulisse = querpruefung.getKulisse();
		String anlageID = querpruefung.getAnlageID();

		// Accepts only when anlageID is null or empty, kulisse is non-empty, and subcodes and
		// field name are non-empty. For example, kulisse "UNDEFINED" with anlageID "", subcodes
		// "1" and field F is accepted.
		if (isGivenStringEmpty(anlageID) && (("UNDEFINED".equals(kulisse) || !isGivenStringEmpty(kulisse))) && !isGivenStringEmpty(subcodes)
				&& !isGivenStringEmpty(gaFeldname)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public PlausifileExtensionEntry createQuerpruefungGaForJaFall(Querpruefung querpruefung) {
		PlausifileExtensionEntry entry = new PlausifileExtensionEntry();
		boolean isDynamic = querpruefung.isDynamicPlausi();
		// Dynamic plausis are always SOFT. Only static ones take their type from
		// isAntragOkayWennJa.
		if (isDynamic) {
			entry.setPlausiType("SOFT");
		} else if (querpruefung.isAntragOkayWennJa()) {
			entry.setPlausiType("SOFT");
		} else {
			entry.setPlausiType("HART");
		}
		entry.setErrorMsg(querpruefung.getJaText());
		entry.setPruefmethode("subcodeQuerplausiCheckerJaFall");

		entry = setGeneralPlausifileExtensionEntryValues(entry, querpruefung);
		return entry;
	}

	@Override
	public PlausifileExtensionEntry createQuerpruefungGaForNeinFall(Querpruefung querpruefung) {
		PlausifileExtensionEntry entry = new PlausifileExtensionEntry();
		boolean isDynamic = querpruefung.isDynamicPlausi();
		// Same rule for the Nein case, using isAntragOkayWennNein.
		if (isDynamic) {
			entry.setPlausiType("SOFT");
		} else if (querpruefung.isAntragOkayWennNein()) {
			entry.setPlausiType("SOFT");
		} else {
			entry.setPlausiType("HART");
		}

		entry.setErrorMsg(querpruefung.getNeinText());
		entry.setPruefmethode("subcodeQuerplausiCheckerNeinFall");

		entry = setGeneralPlausifileExtensionEntryValues(entry, querpruefung);

		return entry;
	}

	/**
	 * Returns true for null or the empty string. A string of spaces counts as non-empty.
	 */
	public boolean isGivenStringEmpty(String param) {
		if (param != null && !param.isEmpty() && !"".equals(param)) {
			return false;
		}
		return true;
	}

	private PlausifileExtensionEntry setGeneralPlausifileExtensionEntryValues(PlausifileExtensionEntry entry, Querpruefung querpruefung) {
		String subcodes = querpruefung.getSubCodes();
		String gaFeldname = querpruefung.getFeldname();

		if (subcodes != null)
			subcodes = subcodes.replace(",", ";");

		entry.setGaValue(gaFeldname);
		entry.setSubCodes(subcodes);

		// For example, field F with subcodes "1,2" gives keys "F,1;2".
		entry.setKeysForPruefEntry(gaFeldname + "," + subcodes);
		return entry;
	}

}
