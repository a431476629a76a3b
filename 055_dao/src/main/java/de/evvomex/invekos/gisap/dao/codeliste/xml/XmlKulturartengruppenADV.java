/*
 * One Kulturartengruppen entry: its ID and Text elements are stored as the inherited code and
 * Bezeichnung, so the base reader copies them without extra fields.
 */
package de.evvomex.invekos.gisap.dao.codeliste.xml;

import javax.xml.bind.annotation.XmlElement;

public class XmlKulturartengruppenADV extends XmlObject {


	public XmlKulturartengruppenADV() {
		super();
	}

	@XmlElement(name = "ID")
	public String getId() {
		return super.getCode();
	}

	public void setId(String id) {
		super.setCode(id);
	}

	@XmlElement(name = "Text")
	public String getText() {
		return super.getBezeichnung();
	}

	public void setText(String text) {
		super.setBezeichnung(text);
	}

}
