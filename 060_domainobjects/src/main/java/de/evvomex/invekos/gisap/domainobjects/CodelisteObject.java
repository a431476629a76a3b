/*
 * Plain holder of one code list entry; toString gives its display text, e.g. "Winterweichweizen
 * (115)".
 */
package de.evvomex.invekos.gisap.domainobjects;

/**
 * Eintrag einer Codeliste: ein Code und seine Bezeichnung.
 */
public class CodelisteObject {

	private String code;
	private String bezeichnung;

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

	/**
	 * "Bezeichnung (Code)", the form CodelisteObjectFromStringParser reads back.
	 */
	@Override
	public String toString() {
		// An unset field prints as "null", e.g. "null (115)".
		return getBezeichnung() + " (" + getCode() + ")";
	}
}
