/*
 * JAXB root for a Kulturartengruppen document: each Eintrag child is read as an
 * XmlKulturartengruppenADV into the list that getList returns, while add and getByCode only
 * delegate to XmlCodeliste.
 */
package de.evvomex.invekos.gisap.dao.codeliste.xml;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Kulturartengruppen")
public class XmlCodelisteKulturartengruppenADV extends
		XmlCodeliste<XmlKulturartengruppenADV> {

	@Override
	public void add(XmlKulturartengruppenADV codelisteItem) {
		super.add(codelisteItem);
	}


	@Override
	public XmlKulturartengruppenADV getByCode(String code) {
		return super.getByCode(code);
	}

	@XmlElement(name = "Eintrag")
	@Override
	public List<XmlKulturartengruppenADV> getList() {
		return super.getList();
	}

}
