/*
 * JAXB root for a Streifentypen document: each Streifentyp child becomes an XmlStreifentyp, the
 * type that CodelistenStreifentypReader casts entries to, while add and getByCode only delegate.
 */
package de.evvomex.invekos.gisap.dao.codeliste.xml;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Streifentypen")
public class XmlCodelisteStreifentyp extends XmlCodeliste<XmlStreifentyp> {

	@Override
	public void add(XmlStreifentyp codelisteItem) {
		super.add(codelisteItem);
	}

	@Override
	public XmlStreifentyp getByCode(String code) {
		return super.getByCode(code);
	}

	@XmlElement(name = "Streifentyp")
	@Override
	public List<XmlStreifentyp> getList() {
		return super.getList();
	}

}
