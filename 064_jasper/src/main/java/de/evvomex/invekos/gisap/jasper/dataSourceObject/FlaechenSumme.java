/*
 * Mutable bean for one row of the area-sum reports; the Jasper templates read its properties
 * through the getters. The values are boxed Doubles, so an unset area or share stays null instead
 * of 0.
 */
package de.evvomex.invekos.gisap.jasper.dataSourceObject;

/**
 * Eine Zeile der Flächensummen-Berichte: Code, Bezeichnung, Fläche in ha und Anteil an der LF.
 * Die Jasper-Vorlagen lesen die Felder über die Getter.
 */
public class FlaechenSumme {

	private String code;
	private String bezeichnung;
	private Double flaecheHa;
	private Double anteilLf;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getBezeichnung() {
		return bezeichnung;
	}

	public void setBezeichnung(String bezeichnung) {
		this.bezeichnung = bezeichnung;
	}

	public Double getFlaecheHa() {
		return flaecheHa;
	}

	public void setFlaecheHa(Double flaecheHa) {
		this.flaecheHa = flaecheHa;
	}

	public Double getAnteilLf() {
		return anteilLf;
	}

	public void setAnteilLf(Double anteilLf) {
		this.anteilLf = anteilLf;
	}
}
