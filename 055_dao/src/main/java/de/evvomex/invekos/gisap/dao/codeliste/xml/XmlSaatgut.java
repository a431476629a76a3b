/*
 * One Saatgut entry: ID and Text map to the inherited code and Bezeichnung, while Kurztext and a
 * list of KTA numbers go to fields of their own, which the base reader does not copy.
 */
package de.evvomex.invekos.gisap.dao.codeliste.xml;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

public class XmlSaatgut extends XmlObject {

	private String kurztext;
	/**
	 * From <Kulturarten><KTA>1</KTA><KTA>2</KTA></Kulturarten> this becomes [1, 2]; it stays null
	 * if the wrapper is absent.
	 */
	private ArrayList<Integer> kulturartenList;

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

	@XmlElement(name = "Kurztext")
	public String getKurztext() {
		return kurztext;
	}

	public void setKurztext(String text) {
		this.kurztext = text;
	}

	@XmlElementWrapper(name = "Kulturarten")
	@XmlElement(name = "KTA")
	public ArrayList<Integer> getKulturartenList() {
		return kulturartenList;
	}

	public void setKulturartenList(ArrayList<Integer> ktaList) {
		this.kulturartenList = ktaList;
	}

}
