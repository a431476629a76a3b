/*
 * Base holder of the code and Bezeichnung shared by the entries of the XML code lists. Both
 * getters are marked XmlTransient, so JAXB does not bind these properties in this class.
 */
package de.evvomex.invekos.gisap.dao.codeliste.xml;

import javax.xml.bind.annotation.XmlTransient;

/**
 * Base of the entries read from the XML code lists: a code and its Bezeichnung. The subclasses
 * map them to their own element names, so these two properties are not mapped here.
 */
public class XmlObject {

	private String code;
	private String bezeichnung;

	@XmlTransient
	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	@XmlTransient
	public String getBezeichnung() {
		return bezeichnung;
	}

	public void setBezeichnung(String bezeichnung) {
		this.bezeichnung = bezeichnung;
	}
}
