/*
 * Carries one cross-check rule as read from one CSV row: the GA field it targets, an optional
 * Kulturgruppe, Kulisse, AUKM codes, subcodes and Anlage IDs, the yes/no texts and verdicts, a
 * size threshold, and the Antragsteller group it applies to. The getters for the optional code
 * columns, Kulisse and Kulturgruppe turn an empty string into null, so callers only have to test
 * for null. Gueltigkeit selects the Antragsteller group through the isFor... methods. A non-null
 * dynamicGaFeld marks the rule as dynamic rather than static.
 */
package de.evvomex.invekos.asdigital.querpruefungen.csv;

import de.evvomex.invekos.gisap.domainobjects.CodelisteObject;

public class Querpruefung extends CodelisteObject {

	private String feldname;
	private String kulturgruppe;
	private String kulisse;
	private String jaText;
	private String neinText;
	/**
	 * The reader sets this to true only when the CSV value is "1" or "j"; any other value gives
	 * false.
	 */
	private boolean antragOkayWennJa;
	private boolean antragOkayWennNein;
	/**
	 * Minimum area in square meters. The reader multiplies the CSV value, given in Ar, by 100, so
	 * 2.5 becomes 250.0. It uses 100.0 when the column is absent or reads "null".
	 */
	private Double schwellwert;
	private String gaPlausiType;
	private String gaPlausiText;
	/**
	 * The isFor... methods test this for "A", "H" or "NH". The reader stores "A" when the cell is
	 * empty or "null", and any other value matches none of the three methods.
	 */
	private String gueltigkeit;

	private String aukmCodes;
	private String subCodes;
	private String anlageID;

	/**
	 * These four flags change only through their setters. The CSV reader never calls those
	 * setters, so entries it builds keep false.
	 */
	private boolean ktgKulissePlausi;
	private boolean anlagenPlausi;
	private boolean subcodeAnlagenPlausi;
	private boolean aukmPlausi;

	private String dynamicGaFeld;

	/**
	 * The same empty-to-null rule applies to subcodes, Anlage ID, Kulturgruppe and Kulisse.
	 * Callers such as the codelist checker treat a null result as "no restriction given".
	 */
	public String getAukmCodes() {
		if (aukmCodes == null || aukmCodes.isEmpty() || "".equals(aukmCodes)) {
			return null;
		}
		return aukmCodes;
	}

	public void setAukmCodes(String aukmCodes) {
		this.aukmCodes = aukmCodes;
	}

	public String getSubCodes() {
		if (subCodes == null || subCodes.isEmpty() || "".equals(subCodes)) {
			return null;
		}
		return subCodes;
	}

	public void setSubCodes(String subCodes) {
		this.subCodes = subCodes;
	}

	public String getAnlageID() {
		if (anlageID == null || anlageID.isEmpty() || "".equals(anlageID)) {
			return null;
		}
		return anlageID;
	}

	public void setAnlageID(String anlageID) {
		this.anlageID = anlageID;
	}

	public String getFeldname() {
		return feldname;
	}

	public void setFeldname(String feldname) {
		this.feldname = feldname;
	}

	public String getKulturgruppe() {
		if (kulturgruppe == null || kulturgruppe.isEmpty() || "".equals(kulturgruppe)) {
			return null;
		}
		return kulturgruppe;
	}

	public void setKulturgruppe(String kulturgruppe) {
		this.kulturgruppe = kulturgruppe;
	}

	/**
	 * For an empty Kulisse cell the reader stores "UNDEFINED", so entries it builds return that
	 * marker here rather than null.
	 */
	public String getKulisse() {
		if (kulisse == null || kulisse.isEmpty() || "".equals(kulisse)) {
			return null;
		}
		return kulisse;
	}

	public void setKulisse(String kulisse) {
		this.kulisse = kulisse;
	}

	public String getJaText() {
		return jaText;
	}

	public void setJaText(String jaText) {
		this.jaText = jaText;
	}

	public String getNeinText() {
		return neinText;
	}

	public void setNeinText(String neinText) {
		this.neinText = neinText;
	}

	public boolean isAntragOkayWennJa() {
		return antragOkayWennJa;
	}

	public void setAntragOkayWennJa(boolean antragOkayWennJa) {
		this.antragOkayWennJa = antragOkayWennJa;
	}

	public boolean isAntragOkayWennNein() {
		return antragOkayWennNein;
	}

	public void setAntragOkayWennNein(boolean antragOkayWennNein) {
		this.antragOkayWennNein = antragOkayWennNein;
	}

	public Double getSchwellwert() {
		return schwellwert;
	}

	public void setSchwellwert(Double schwellwert) {
		this.schwellwert = schwellwert;
	}

	public void setGaPlausiType(String type) {
		this.gaPlausiType = type;
	}
	
	public String getGaPlausiType() {
		return gaPlausiType;
	}

	public void setGaPlausiText(String plausiText) {
		this.gaPlausiText = plausiText;
	}
	
	public String getGaPlausiText() {
		return gaPlausiText;
	}

	public void setGueltigkeit(String gueltigkeit) {
		this.gueltigkeit = gueltigkeit;
	}

	public String getGueltigkeit() {
		return gueltigkeit;
	}

	/**
	 * An entry whose Gueltigkeit is "A" is relevant to every Antragsteller, whatever the H/NH
	 * checks would say.
	 */
	public boolean isForAllAntragsteller() {
		return "A".equals(getGueltigkeit());
	}

	public boolean isForHeimatAntragstellerOnly() {
		return "H".equals(getGueltigkeit());
	}

	public boolean isForNichtHeimatAntragstellerOnly() {
		return "NH".equals(getGueltigkeit());
	}

	public void setKtgKulissenPlausi(boolean value) {
		ktgKulissePlausi = value;
	}

	public boolean isKtgKulissenPlausi() {
		return ktgKulissePlausi;
	}

	public void setAnlagenPlausi(boolean value) {
		anlagenPlausi = value;
	}

	public boolean getAnlagenPlausi() {
		return anlagenPlausi;
	}

	public void setSubcodeAnlagenPlausi(boolean value) {
		subcodeAnlagenPlausi = value;
	}
	
	public boolean getSubcodeAnlagenPlausi() {
		return subcodeAnlagenPlausi;
	}

	public void setAukmPlausi(boolean value) {
		aukmPlausi = value;
	}

	public boolean getAukmPlausi() {
		return aukmPlausi;
	}

	public void setDynamicGaFeld(String dynamicGaFeld) {
		this.dynamicGaFeld = dynamicGaFeld;
	}

	public String getDynamicGaFeld() {
		return dynamicGaFeld;
	}
	
	/**
	 * Exactly one of isDynamicPlausi and isStaticPlausi is true, decided only by whether
	 * dynamicGaFeld is null. An empty string still counts as dynamic.
	 */
	public boolean isDynamicPlausi() {
		if (dynamicGaFeld != null) {
			return true;
		}
		return false;
	}

	public boolean isStaticPlausi() {
		if (dynamicGaFeld == null) {
			return true;
		}
		return false;
	}

	
}
