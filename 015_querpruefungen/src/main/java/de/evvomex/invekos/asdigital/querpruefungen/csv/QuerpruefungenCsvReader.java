/*
 * Maps one row of the Querpruefungen CSV, already split into values, onto a Querpruefung by column
 * position, after the base reader's own handling. Columns 0 to 10 must exist; columns 11 (minimum
 * size) and 12 (dynamic GA field) are optional. Empty or literal "null" cells become defaults or
 * null, so the Querpruefung getters see one consistent form.
 */
package de.evvomex.invekos.asdigital.querpruefungen.csv;

import de.evvomex.invekos.gisap.dao.codeliste.csv.CodelisteObjectReader;

public class QuerpruefungenCsvReader extends CodelisteObjectReader<Querpruefung> {

	public QuerpruefungenCsvReader() {
		super(new Querpruefung());
	}

	@Override
	protected void setNewDomainObject(Querpruefung newDomainObject, String[] csvValues) {

		super.setNewDomainObject(newDomainObject, csvValues);
		
		String feldname = csvValues[0];
		String kulturgruppe = csvValues[1];
		String kulisse = csvValues[2];
		String aukmCodes = csvValues[3];
		String subCodes = csvValues[4];
		String anlagenID = csvValues[5];
		String jaText = csvValues[6];
		String neinText = csvValues[7];
		String antragOkayWennJa = csvValues[8];
		String antragOkayWennNein = csvValues[9];
		String gueltigkeit = csvValues[10];
		String mindestgroesse = null;
		String dynamicGaFeld = null;
		// A row of exactly 11 values leaves both optional fields null. The threshold then falls
		// back to 100.0, and the rule stays static.
		if (csvValues.length >= 12) {
			mindestgroesse = csvValues[11];
		}
		if (csvValues.length >= 13) {
			dynamicGaFeld = csvValues[12];
		}

		
		newDomainObject.setFeldname(feldname);
		newDomainObject.setKulturgruppe(kulturgruppe);
		// An empty Kulisse cell is stored as "UNDEFINED" rather than null, so the entry still
		// carries a Kulisse marker.
		if (!"".equals(kulisse) && !kulisse.equals(null) && !kulisse.isEmpty()) {
			newDomainObject.setKulisse(kulisse);
		} else {
			newDomainObject.setKulisse("UNDEFINED");
		}
		newDomainObject.setJaText(jaText);
		newDomainObject.setNeinText(neinText);
		// Only "1" or "j" mean true. "0", "n", "J" or any other text gives false.
		newDomainObject.setAntragOkayWennJa(antragOkayWennJa.equals("1") || antragOkayWennJa.equals("j"));
		newDomainObject.setAntragOkayWennNein(antragOkayWennNein.equals("1") || antragOkayWennNein.equals("j"));

		// Both default branches give 100.0. A cell such as "3" is read as 3 Ar and stored as 300.0
		// square meters. A non-numeric cell makes Double.valueOf throw NumberFormatException.
		if (mindestgroesse == null) {
			newDomainObject.setSchwellwert(100.0);
		} else if ("null".equals(mindestgroesse) || mindestgroesse.isEmpty() || mindestgroesse == null) {
			newDomainObject.setSchwellwert(100.0);
		} else {
			/* note: Input in the csv is in Ar, input in the system 
			 * must be in square meters.
			 */
			Double minGroesseAr = Double.valueOf(mindestgroesse);
			Double minGroesseM2 = minGroesseAr * 100;
			newDomainObject.setSchwellwert(minGroesseM2);
		}

		// Ohne Angabe einer Gueltigkeit wird "A" (alle Antragsteller) gesetzt
		if ( ("null".equals(gueltigkeit)) || (gueltigkeit == null) || (gueltigkeit.isEmpty()) ) {
			newDomainObject.setGueltigkeit("A");
		} else {
			newDomainObject.setGueltigkeit(gueltigkeit);
		}

		// The three code columns store null for empty or "null" cells, which matches what the
		// Querpruefung getters return.
		if ( ("null".equals(aukmCodes)) || (aukmCodes == null) || (aukmCodes.isEmpty()) ) {
			newDomainObject.setAukmCodes(null);
		} else {
			newDomainObject.setAukmCodes(aukmCodes);
		}

		if ( ("null".equals(subCodes)) || (subCodes == null) || (subCodes.isEmpty()) ) {
			newDomainObject.setSubCodes(null);
		} else {
			newDomainObject.setSubCodes(subCodes);
		}

		if ( ("null".equals(anlagenID)) || (anlagenID == null) || (anlagenID.isEmpty()) ) {
			newDomainObject.setAnlageID(null);
		} else {
			newDomainObject.setAnlageID(anlagenID);
		}

		// Stored exactly as read, so a present but empty thirteenth cell still marks the rule as
		// dynamic.
		newDomainObject.setDynamicGaFeld(dynamicGaFeld);

	}

}
