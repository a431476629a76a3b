/*
 * Holds the values of one extra check and joins some of them into a pipe-separated pruef file line
 * through getMergedPlausifileEntry. Only gaValue, pruefKeys, pruefmethode, errorMsg and plausiType
 * reach that line. Kulisse, aukmCodes, subcodes and anlagenIDs are stored only for their getters.
 */
package de.evvomex.invekos.asdigital.ga.pruef;

public class PlausifileExtensionEntry {
	
	private String gaValue;
	private String errorMsg;
	private String plausiType;
	private String kulisse;
	private String pruefKeys;
	private String pruefmethode;
	private String aukmCodes;
	private String subcodes;
	private String anlagenIDs;
	
	public void setGaValue(String gaVal) {
		this.gaValue = gaVal;
	}
	
	public String getGaValue() {
		return this.gaValue;
	}
	
	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	
	public String getErrorMsg() {
		return this.errorMsg;
	}
	
	public void setPlausiType(String type) {
		this.plausiType = type;
	}
	
	public String getPlausiType() {
		return this.plausiType;
	}
	
	public void setKulisse(String kulisse) {
		this.kulisse = kulisse;
	}
	
	public String getKulisse() {
		return this.kulisse;
	}
	
	public void setAukmCodes(String aukmCodes) {
		this.aukmCodes = aukmCodes;
	}
	
	public String getAukmCodes() {
		return this.aukmCodes;
	}
	
	public void setSubCodes(String subcodes) {
		this.subcodes = subcodes;
	}
	
	public String getSubCodes() {
		return this.subcodes;
	}
	
	public void setAnlagenIDs(String anlagenIds) {
		this.anlagenIDs = anlagenIds;
	}
	
	public String getAnlagenIDs() {
		return this.anlagenIDs;
	}
	
	/**
	 * These keys follow gaValue after a comma in the merged line, so a keys value may itself hold
	 * further commas.
	 */
	public void setKeysForPruefEntry(String keys) {
		this.pruefKeys = keys;
	}
	
	private String getKeysForPruefEntry() {
		return this.pruefKeys;
	}
	
	public void setPruefmethode(String methode) {
		this.pruefmethode = methode;
	}
	
	private String getPruefmethode() {
		return this.pruefmethode;
	}
	
	/**
	 * Fields other than the method are concatenated as they are, so a null one appears as the text
	 * null.
	 */
	public String getMergedPlausifileEntry() {
		String methode = this.getPruefmethode();
		// A null or empty method name falls back to the default, so the line always begins with a
		// method name.
		if(methode == null || methode.isEmpty() || "".equals(methode)) {
			methode = "extendedPlausipruefung";
		}
		//extendedPlausipruefung|37UHA,PFLANZEN,kulisse=kihz|Fehler kihz|WARNUNG
		return methode+"|"+gaValue+","+this.getKeysForPruefEntry()+"|"+this.errorMsg+"|"+this.plausiType;
	}

}
