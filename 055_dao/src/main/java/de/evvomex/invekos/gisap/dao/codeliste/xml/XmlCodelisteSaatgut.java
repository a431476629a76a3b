/*
 * JAXB root for a Saatgut document whose Eintrag children become XmlSaatgut entries in the getList
 * list; the other overrides only delegate.
 */
package de.evvomex.invekos.gisap.dao.codeliste.xml;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Saatgut")
public class XmlCodelisteSaatgut extends XmlCodeliste<XmlSaatgut> {

	@Override
	public void add(XmlSaatgut codelisteItem) {
		super.add(codelisteItem);
	}

	@Override
	public XmlSaatgut getByCode(String code) {
		return super.getByCode(code);
	}

	@XmlElement(name = "Eintrag")
	@Override
	public List<XmlSaatgut> getList() {
		return super.getList();
	}

}
