/*
 * JAXB root for an oevfarten document, reading each lower-case oevf child as an XmlOevf into the
 * getList list; add and getByCode only delegate.
 */
package de.evvomex.invekos.gisap.dao.codeliste.xml;

import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "oevfarten")
public class XmlCodelisteOevf extends XmlCodeliste<XmlOevf> {

	@Override
	public void add(XmlOevf codelisteItem) {
		super.add(codelisteItem);
	}

	@Override
	public XmlOevf getByCode(String code) {
		return super.getByCode(code);
	}

	@XmlElement(name = "oevf")
	@Override
	public List<XmlOevf> getList() {
		return super.getList();
	}

}
