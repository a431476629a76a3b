/*
 * One oevf entry, mapping lower-case id and text onto the inherited code and Bezeichnung;
 * propOrder puts id before text when written.
 */
package de.evvomex.invekos.gisap.dao.codeliste.xml;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlType(propOrder = { "id", "text" })
public class XmlOevf extends XmlObject {

	@XmlElement(name = "id")
	public String getId() {
		return super.getCode();
	}

	public void setId(String id) {
		super.setCode(id);
	}

	@XmlElement(name = "text")
	public String getText() {
		return super.getBezeichnung();
	}

	public void setText(String text) {
		super.setBezeichnung(text);
	}

}
