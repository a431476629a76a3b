/*
 * Creates Ja and Nein GA entries for Querpruefungen that name both subcodes and Anlage IDs. Each
 * case gets its own check method and message text. Both cases share the field, subcode, Anlage and
 * Schwellwert values through one helper.
 */
package de.evvomex.invekos.asdigital.sl.querplausis;

import de.evvomex.invekos.asdigital.ga.pruef.PlausifileExtensionEntry;
import de.evvomex.invekos.asdigital.querpruefungen.csv.Querpruefung;

public class SubcodeAnlagenQuerpruefungenGaCreator implements QuerpruefungenGaCreator {

	@Override
	public boolean isAppropriate(Querpruefung querplausi) {
		String subCodes = querplausi.getSubCodes();
		String anlagenIDs = querplausi.getAnlageID();

		// Only null counts as missing here, so empty strings are accepted.
		if (subCodes != null && anlagenIDs != null) {
			return true;
		}
		return false;
	}

	private PlausifileExtensionEntry setGeneralPlausifileExtensionEntryValues(PlausifileExtensionEntry entry, Querpruefung querplausi) {
		String subcodes = querplausi.getSubCodes();
		String anlagen = querplausi.getAnlageID();
		String gaFeldname = querplausi.getFeldname();

		// Commas are turned into semicolons so the comma remains the only separator between the
		// four key parts.
		if (subcodes != null)
			subcodes = subcodes.replace(",", ";");
		if (anlagen != null)
			anlagen = anlagen.replace(",", ";");

		entry.setGaValue(gaFeldname);
		entry.setSubCodes(subcodes);
		entry.setAnlagenIDs(anlagen);

		// For example, field F, subcodes "1,2", Anlagen "A" and Schwellwert 5 give keys
		// "F,1;2,A,5". A null part appears as "null".
		entry.setKeysForPruefEntry(gaFeldname + "," + subcodes + "," + anlagen + "," + querplausi.getSchwellwert());

		return entry;
	}

	@Override
	public PlausifileExtensionEntry createQuerpruefungGaForJaFall(Querpruefung querplausi) {
		PlausifileExtensionEntry entry = new PlausifileExtensionEntry();

		// SOFT when the application is acceptable on Ja, otherwise HART. The Nein method mirrors
		// this with isAntragOkayWennNein.
		if (querplausi.isAntragOkayWennJa()) {
			entry.setPlausiType("SOFT");
		} else {
			entry.setPlausiType("HART");
		}

		entry.setErrorMsg(querplausi.getJaText());
		entry.setPruefmethode("subcodeAnlagenPlausiCheckerJaFall");

		entry = setGeneralPlausifileExtensionEntryValues(entry, querplausi);

		return entry;
	}

	@Override
	public PlausifileExtensionEntry createQuerpruefungGaForNeinFall(Querpruefung querplausi) {
		PlausifileExtensionEntry entry = new PlausifileExtensionEntry();

		if (querplausi.isAntragOkayWennNein()) {
			entry.setPlausiType("SOFT");
		} else {
			entry.setPlausiType("HART");
		}

		entry.setErrorMsg(querplausi.getNeinText());
		entry.setPruefmethode("subcodeAnlagenPlausiCheckerNeinFall");
		entry = setGeneralPlausifileExtensionEntryValues(entry, querplausi);
		return entry;
	}

}
